package com.oa8000.task.model;

import com.oa8000.base.model.OaBasePageModel;

/**
 * 関連タスク一覧Model
 */
public class TaskAssociatedListModel extends OaBasePageModel<TaskAssociatedModel> {
}
