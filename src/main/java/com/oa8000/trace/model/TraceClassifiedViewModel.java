/*
 * Pairs a trace instance index id with a list of show models and a choose flag. showList starts as
 * an empty ArrayList, so getShowList returns a non-null list until setShowList replaces it. The
 * getter hands back the live list, so adding to it changes this object.
 */
package com.oa8000.trace.model;

import java.util.ArrayList;
import java.util.List;

public class TraceClassifiedViewModel {

    private String traceInstanceIndexId;

    private List<TraceCustomViewShowModel> showList = new ArrayList<>();

    private boolean chooseFlag;

    public String getTraceInstanceIndexId() {
        return traceInstanceIndexId;
    }

    public void setTraceInstanceIndexId(String traceInstanceIndexId) {
        this.traceInstanceIndexId = traceInstanceIndexId;
    }

    public boolean isChooseFlag() {
        return chooseFlag;
    }

    public void setChooseFlag(boolean chooseFlag) {
        this.chooseFlag = chooseFlag;
    }

    public List<TraceCustomViewShowModel> getShowList() {
        return showList;
    }

    public void setShowList(List<TraceCustomViewShowModel> showList) {
        this.showList = showList;
    }

}
