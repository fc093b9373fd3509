package com.oa8000.hrwork.model;

import com.oa8000.base.model.OaBasePageModel;

/**
 * 签到中心model
 */
public class HrWorkSignCenterListCountModel extends OaBasePageModel<HrWorkSignCenterModel> {
}
