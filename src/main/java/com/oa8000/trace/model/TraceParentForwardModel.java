/*
 * Holds one page of forwarding records from a paged query. It carries the total row count, the
 * number of pages, the current page number and the TraceForwardingModel rows on that page.
 */
package com.oa8000.trace.model;

import java.util.List;

/**
 * 流程转发父列表
 *
 *
 */

public class TraceParentForwardModel {

    private int queryTotalCount;                        //清单总条数
    private int pageCount;                              //总页数
    private int pageNum;                                //当前页

    /**
     * The field name starts with a capital letter, but its accessors are getPageList and
     * setPageList. The setter stores the given list reference, so later changes to that list show
     * through getPageList.
     */
    private List<TraceForwardingModel> PageList;        //流程转发的清单信息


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

    public List<TraceForwardingModel> getPageList() {
        return PageList;
    }

    public void setPageList(List<TraceForwardingModel> pageList) {
        PageList = pageList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
