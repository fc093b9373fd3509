package com.oa8000.office.model;

import com.oa8000.base.model.OaBasePageModel;

/**
 * 办公用品列表分页数据
 */
public class OfficeListCountModel extends OaBasePageModel<OfficeListModel> {
}
