package com.oa8000.meeting.model;

import com.oa8000.base.model.OaBasePageModel;

/**
 * 会议列表画面
 *
 */
public class MeetingListCountModel extends OaBasePageModel<MeetingModel> {

}
