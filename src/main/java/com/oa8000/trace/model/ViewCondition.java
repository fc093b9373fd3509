/*
 * Serializable holder for one list of TraceClassifiedSettingModel show-field settings, null until
 * setShowFields is called; TraceTemplateModel keeps it as its viewCondition.
 */
package com.oa8000.trace.model;

import java.io.Serializable;
import java.util.List;

public class ViewCondition implements Serializable {

    private List<TraceClassifiedSettingModel> showFields;

    public List<TraceClassifiedSettingModel> getShowFields() {
        return showFields;
    }

    public void setShowFields(List<TraceClassifiedSettingModel> showFields) {
        this.showFields = showFields;
    }

}
