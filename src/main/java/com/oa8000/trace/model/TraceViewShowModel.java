/*
 * Wraps the list of TraceCustomViewShowModel entries for display. The list starts empty rather
 * than null, but setShowlist can replace it with null.
 */
package com.oa8000.trace.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计变更流程前端展示Model
 * 
 */
public class TraceViewShowModel {

    private List<TraceCustomViewShowModel> showlist = new ArrayList<TraceCustomViewShowModel>();

    public List<TraceCustomViewShowModel> getShowlist() {
        return showlist;
    }

    public void setShowlist(List<TraceCustomViewShowModel> showlist) {
        this.showlist = showlist;
    }

}
