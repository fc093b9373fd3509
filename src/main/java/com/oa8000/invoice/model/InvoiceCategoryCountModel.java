/*
 * Page model whose rows are InvoiceCategoryModel entries; all paging fields come from
 * OaBasePageModel.
 */
package com.oa8000.invoice.model;

import com.oa8000.base.model.OaBasePageModel;

public class InvoiceCategoryCountModel extends OaBasePageModel<InvoiceCategoryModel> {

}
