package com.oa8000.component.singleSelectUser.model;

import com.oa8000.component.selectuser.model.SelectModel;

/**
 * 单选人员的数据，与多选人员的SelectModel相同
 */
public class SingleSelectModel extends SelectModel {
}
