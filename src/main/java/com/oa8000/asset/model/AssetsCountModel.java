/*
 * A page-result model whose items are AssetsListItemModel entries, adding nothing to
 * OaBasePageModel.
 */
package com.oa8000.asset.model;

import com.oa8000.base.model.OaBasePageModel;

public class AssetsCountModel extends OaBasePageModel<AssetsListItemModel> {
}
