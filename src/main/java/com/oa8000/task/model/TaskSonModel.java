/*
 * Bundles a navigation title, a TaskListCountModel of totals and a clicked position into one
 * object with plain getters and setters. It is not Parcelable and sets no defaults: title and
 * countModel start null, position starts at 0.
 */
package com.oa8000.task.model;

public class TaskSonModel {
    /**
     * 桥梁对象，其中的属性位列表界面导航页使用
     */


    private String navigationTitle;     //导航名称
    /**
     * Stays null until setCountModel is called; nothing in this class creates one.
     */
    private TaskListCountModel countModel;  //各种情况下的总数
    private int position;           //点击的位置

    public String getNavigationTitle() {
        return navigationTitle;
    }

    public void setNavigationTitle(String navigationTitle) {
        this.navigationTitle = navigationTitle;
    }

    public TaskListCountModel getCountModel() {
        return countModel;
    }

    public void setCountModel(TaskListCountModel countModel) {
        this.countModel = countModel;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
