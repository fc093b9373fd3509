/*
 * A page model whose items are MeetingUseMessageModel entries; it adds no members of its own.
 */
package com.oa8000.meeting.model;

import com.oa8000.base.model.OaBasePageModel;

public class MeetingUseMessageCountModel extends OaBasePageModel<MeetingUseMessageModel> {
}
