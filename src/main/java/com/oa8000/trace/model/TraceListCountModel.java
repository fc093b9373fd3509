package com.oa8000.trace.model;

import com.oa8000.base.model.OaBasePageModel;

/**
 *
 * 流程总数的实体对象
 *
 */

public class TraceListCountModel extends OaBasePageModel<TraceListModel> {
}
