/*
 * Wraps one page of circulation reading history: the total, the page count, the current page and
 * the TraceHandoutReadHistoryModel rows. It can be created empty and filled through setters, or
 * filled all at once through the four-argument constructor.
 */
package com.oa8000.trace.model;

import java.util.List;

/**
 * 传阅阅读历史父实体类
 */
public class TraceParentHandoutReadHistoryModel {

    private int queryTotalCount;                        //查询的所有人员个数
    private int pageCount;
    private List<TraceHandoutReadHistoryModel> PageList;//分页
    private int pageNum;                                //页面


    public TraceParentHandoutReadHistoryModel() {
    }

    /**
     * The first two arguments, queryTotalCount and pageCount, are adjacent ints, so passing them
     * in swapped order still compiles but stores wrong values.
     */
    public TraceParentHandoutReadHistoryModel(int queryTotalCount, int pageCount, List<TraceHandoutReadHistoryModel> pageList, int pageNum) {
        this.queryTotalCount = queryTotalCount;
        this.pageCount = pageCount;
        // The caller's list is kept by reference, so later changes to that list show through
        // getPageList.
        PageList = pageList;
        this.pageNum = pageNum;
    }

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

    public List<TraceHandoutReadHistoryModel> getPageList() {
        return PageList;
    }

    public void setPageList(List<TraceHandoutReadHistoryModel> pageList) {
        PageList = pageList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
