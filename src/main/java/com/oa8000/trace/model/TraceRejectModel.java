/*
 * Describes one rollback option: a link type, a display title, whether it is shown and whether it
 * is chosen. The only constructor takes all four values. setTitle, setShow and setChoice return
 * this for chaining, while setLinkType returns void.
 */
package com.oa8000.trace.model;

/**
 * 流程回退实体类
 *
 */

public class TraceRejectModel {

    private String linkType;
    private String title;
    /**
     * The boolean fields isShow and isChoice produce accessors named isShow and setShow, and
     * isChoice and setChoice.
     */
    private boolean isShow;
    private boolean isChoice;


    public TraceRejectModel(String linkType, String title, boolean isShow, boolean isChoice) {
        this.linkType = linkType;
        this.title = title;
        this.isShow = isShow;
        this.isChoice = isChoice;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getTitle() {
        return title;
    }

    public TraceRejectModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isShow() {
        return isShow;
    }

    public TraceRejectModel setShow(boolean show) {
        isShow = show;
        return this;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public TraceRejectModel setChoice(boolean choice) {
        isChoice = choice;
        return this;
    }
}
