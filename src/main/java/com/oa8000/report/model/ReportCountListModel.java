package com.oa8000.report.model;

import com.oa8000.base.model.OaBasePageModel;

/**
 *  文档分页类
 */
public class ReportCountListModel extends OaBasePageModel<ReportListModel> {
}
