package com.oa8000.internalmail.model;

import com.oa8000.base.model.OaBasePageModel;

/**
 * 获取总数Model
 */
public class InternalMailListCountModel extends OaBasePageModel<InternalMailModel> {
}
