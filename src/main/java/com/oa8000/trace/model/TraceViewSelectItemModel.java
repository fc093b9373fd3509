/*
 * Wraps one row of tree or view data as an org.json JSONObject, with the text to display and UI
 * state: chosen, open and shown flags and a level. level starts at 0 and every flag starts false
 * until set.
 */
package com.oa8000.trace.model;

import org.json.JSONObject;

public class TraceViewSelectItemModel {

    private String showValue;

    /**
     * Holds the JSONObject reference itself, so changes made to that object elsewhere show through
     * getModel.
     */
    private JSONObject model;

    private boolean chooseFlg;

    private boolean openFlg;

    private int level = 0;

    private boolean showFlg = false;

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public JSONObject getModel() {
        return model;
    }

    public void setModel(JSONObject model) {
        this.model = model;
    }

    public boolean isChooseFlg() {
        return chooseFlg;
    }

    public void setChooseFlg(boolean chooseFlg) {
        this.chooseFlg = chooseFlg;
    }

    public boolean isOpenFlg() {
        return openFlg;
    }

    public void setOpenFlg(boolean openFlg) {
        this.openFlg = openFlg;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isShowFlg() {
        return showFlg;
    }

    public void setShowFlg(boolean showFlg) {
        this.showFlg = showFlg;
    }

}
