package com.oa8000.meeting.model;

import com.oa8000.base.model.OaBasePageModel;

/**
 * 会议回执列表
 *
 */
public class MeetingReceiptListModel extends OaBasePageModel<MeetingReceiptDetailListModel> {

}
