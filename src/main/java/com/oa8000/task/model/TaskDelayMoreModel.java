/*
 * Describes one entry of a selectable list: an int image resource, a title, an action mark string,
 * and a data string that is filled in later. setImage and setName return the same object so calls
 * can be chained, while setActionMark and setData return nothing and must end a chain.
 */
package com.oa8000.task.model;

/*
延时问题+ 更多 
*/
public class TaskDelayMoreModel {

    /**图标资源*/
    private int image;
    /**标题*/
    private String name = "";
    /**动作标识*/
    private String actionMark = "";
    /**回调带回来的值*/
    private String data = "";


    /**
     * The constructor does not set data, so it stays an empty string until setData is called.
     */
    public TaskDelayMoreModel(int image, String name, String actionMark){
        this.image = image;
        this.name = name;
        this.actionMark = actionMark;
    }



    public int getImage() {
        return image;
    }

    public TaskDelayMoreModel setImage(int image) {
        this.image = image;
        return this;
    }

    public String getName() {
        return name;
    }

    public TaskDelayMoreModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getActionMark() {
        return actionMark;
    }

    public void setActionMark(String actionMark) {
        this.actionMark = actionMark;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
