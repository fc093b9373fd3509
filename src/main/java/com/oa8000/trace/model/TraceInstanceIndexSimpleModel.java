/*
 * Holds a compact view of one trace instance. TraceListModel.getSimpleModel builds it from a list
 * row by copying the ids, type, title, title text and state. htmlFileName, cooFlag and the waiting
 * flag are not filled by that method and keep their defaults unless set separately.
 */
package com.oa8000.trace.model;

/**
 * 流程信息简单实体类
 *
 */

public class TraceInstanceIndexSimpleModel {

    private String traceInstanceIndexId;            //流程id
    private String traceHandoutViewListId;          //传阅列表id
    /**
     * This is typed as Object even though getSimpleModel passes in a String, so readers must cast
     * it or call toString on it.
     */
    private Object externalModulesId;               //外部业务id
    private String traceTitle;                      //流程标题
    private String htmlFileName;                    //文件开放单流入口

    private String traceTitleText;                  //相对地址
    /**
     * The explicit 0 matches the int default, so traceMark stays 0 when it is never set.
     */
    private int traceMark = 0;                      //流程类型
    private int cooFlag = 0;                        //flg
    /**
     * This is a boxed Integer, so null means no state was given, unlike the int fields, which
     * default to 0.
     */
    private Integer currentTraceState;              //当前流程状态
    /**
     * A boolean field named isWaitFlg gets accessors named isWaitFlg and setWaitFlg, not
     * isIsWaitFlg.
     */
    private boolean isWaitFlg;                      //是否是代办

    public boolean isWaitFlg() {
        return isWaitFlg;
    }

    public void setWaitFlg(boolean waitFlg) {
        isWaitFlg = waitFlg;
    }

    public String getTraceInstanceIndexId() {
        return traceInstanceIndexId;
    }

    public void setTraceInstanceIndexId(String traceInstanceIndexId) {
        this.traceInstanceIndexId = traceInstanceIndexId;
    }

    public String getTraceHandoutViewListId() {
        return traceHandoutViewListId;
    }

    public void setTraceHandoutViewListId(String traceHandoutViewListId) {
        this.traceHandoutViewListId = traceHandoutViewListId;
    }

    public Object getExternalModulesId() {
        return externalModulesId;
    }

    public void setExternalModulesId(Object externalModulesId) {
        this.externalModulesId = externalModulesId;
    }

    public String getTraceTitle() {
        return traceTitle;
    }

    public void setTraceTitle(String traceTitle) {
        this.traceTitle = traceTitle;
    }

    public String getTraceTitleText() {
        return traceTitleText;
    }

    public void setTraceTitleText(String traceTitleText) {
        this.traceTitleText = traceTitleText;
    }

    public String getHtmlFileName() {
        return htmlFileName;
    }

    public void setHtmlFileName(String htmlFileName) {
        this.htmlFileName = htmlFileName;
    }

    public int getTraceMark() {
        return traceMark;
    }

    public void setTraceMark(int traceMark) {
        this.traceMark = traceMark;
    }

    public int getCooFlag() {
        return cooFlag;
    }

    public void setCooFlag(int cooFlag) {
        this.cooFlag = cooFlag;
    }

    public Integer getCurrentTraceState() {
        return currentTraceState;
    }

    public void setCurrentTraceState(Integer currentTraceState) {
        this.currentTraceState = currentTraceState;
    }

}
