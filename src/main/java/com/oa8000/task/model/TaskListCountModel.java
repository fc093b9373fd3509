/*
 * Binds OaBasePageModel's type parameter to TaskListModel and declares no members of its own.
 */
package com.oa8000.task.model;

import com.oa8000.base.model.OaBasePageModel;

public class TaskListCountModel extends OaBasePageModel<TaskListModel> {


}
