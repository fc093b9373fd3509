/*
 * Wraps one page of the already-read list: the total count, the page count, the current page and
 * the TraceUndertakeAlreadyReadViewHistoryModel rows. Only the default constructor exists, so
 * every value is filled through setters.
 */
package com.oa8000.trace.model;

import java.util.List;

/**
 *
 * 流程已阅阅读清单
 *
 */

public class TraceParentUndertakeAlreadyReadViewHistoryModel {

    private int queryTotalCount;                        //查询的所有人员个数
    private int pageCount;                              //分页
    /**
     * The field name is capitalised, but its accessors are getPageList and setPageList, and the
     * list stays null until one is set.
     */
    private List<TraceUndertakeAlreadyReadViewHistoryModel> PageList;                       //page
    private int pageNum;                                //页面


    public int getQueryTotalCount() {
        return queryTotalCount;
    }

    public void setQueryTotalCount(int queryTotalCount) {
        this.queryTotalCount = queryTotalCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<TraceUndertakeAlreadyReadViewHistoryModel> getPageList() {
        return PageList;
    }

    public void setPageList(List<TraceUndertakeAlreadyReadViewHistoryModel> pageList) {
        PageList = pageList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
