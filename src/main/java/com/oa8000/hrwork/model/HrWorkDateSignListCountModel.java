package com.oa8000.hrwork.model;

import com.oa8000.base.model.OaBasePageModel;

/**
 * 签到签退返回
 */
public class HrWorkDateSignListCountModel  extends OaBasePageModel<HrWorkDateSignModel> {
}
