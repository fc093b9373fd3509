/*
 * Plain holder for one page of a paged result: the total hit count, the page count, the current
 * page number and that page's items, each read and written through its own accessor.
 */
package com.oa8000.base.model;

import java.util.List;

/**
 * 分页列表的返回数据
 *
 * @param <T> 列表项类型
 */
public class OaBasePageModel<T> {

    /**
     * Each value is stored as given; pageCount is not derived from queryTotalCount here.
     */
    private int queryTotalCount;    //查询的总条数
    private int pageCount;          //总页数
    private int pageNum;            //当前页
    private List<T> PageList;       //当前页的数据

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

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<T> getPageList() {
        return PageList;
    }

    public void setPageList(List<T> pageList) {
        PageList = pageList;
    }
}
