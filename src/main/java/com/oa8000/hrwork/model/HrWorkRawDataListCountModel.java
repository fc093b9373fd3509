package com.oa8000.hrwork.model;

import com.oa8000.base.model.OaBasePageModel;

/**
 * 原始数据
 */
public class HrWorkRawDataListCountModel  extends OaBasePageModel<HrWorkRawDataModel> {
}
