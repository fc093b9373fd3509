/*
 * Pairs a list of view item models with a JSON object of view data and a selection flag. The
 * fields are package-private, so code in the same package can read them without the accessors.
 */
package com.oa8000.trace.model;

import java.util.List;

import org.json.JSONObject;

/**
 * 流程宏控件和数据结合的实体类
 *
 */

public class TraceMarcoViewWithDataModel {

    List<TraceMarcoViewItemModel> itemModelList;
    JSONObject ViewData;
    /**
     * This starts false, and its getter is named getSelectedFlg rather than isSelectedFlg.
     */
    boolean SelectedFlg = false;


    public boolean getSelectedFlg() {
        return SelectedFlg;
    }

    public void setSelectedFlg(boolean selectedFlg) {
        SelectedFlg = selectedFlg;
    }

    public JSONObject getViewData() {
        return ViewData;
    }

    public void setViewData(JSONObject viewData) {
        ViewData = viewData;
    }

    public List<TraceMarcoViewItemModel> getItemModelList() {
        return itemModelList;
    }

    public void setItemModelList(List<TraceMarcoViewItemModel> itemModelList) {
        this.itemModelList = itemModelList;
    }



}
