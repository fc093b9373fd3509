package com.oa8000.information.model;

import com.oa8000.base.model.OaBasePageModel;

/**
 * 公告新闻分页列表
 */
public class InformationListCountModel extends OaBasePageModel<InformationReceiveModel> {
}
