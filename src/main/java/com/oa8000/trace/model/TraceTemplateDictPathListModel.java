/*
 * Holds a path count next to a list of TracePathIndexModel entries, and its setters return this so
 * calls can be chained. The count is stored separately from the list, so nothing here keeps
 * pathCount equal to the list's size.
 */
package com.oa8000.trace.model;

import java.util.List;

/**
 * 设计变更流程模板判断Model
 * 
 */
public class TraceTemplateDictPathListModel {

    private int pathCount;
    /**
     * Null unless it is passed to the two-argument constructor or to setPathJsonAry.
     */
    private List<TracePathIndexModel> pathJsonAry;

    public TraceTemplateDictPathListModel() {
        super();
    }

    public TraceTemplateDictPathListModel(int pathCount, List<TracePathIndexModel> pathJsonAry) {
        this.pathCount = pathCount;
        this.pathJsonAry = pathJsonAry;
    }

    public int getPathCount() {
        return pathCount;
    }

    public TraceTemplateDictPathListModel setPathCount(int pathCount) {
        this.pathCount = pathCount;
        return this;
    }

    public List<TracePathIndexModel> getPathJsonAry() {
        return pathJsonAry;
    }

    public TraceTemplateDictPathListModel setPathJsonAry(List<TracePathIndexModel> pathJsonAry) {
        this.pathJsonAry = pathJsonAry;
        return this;
    }

}
