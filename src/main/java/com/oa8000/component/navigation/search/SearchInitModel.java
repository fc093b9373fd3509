/*
 * One choice for a search condition: the value shown, the real value behind it, and whether it is
 * chosen.
 */
package com.oa8000.component.navigation.search;

/**
 * 搜索条件的可选项：显示值、实际值及是否选中
 */
public class SearchInitModel implements java.io.Serializable {

    /**
     * Both strings start as "" rather than null, so a new instance returns empty text until it is
     * set.
     */
    private String realValue = "";
    private String showValue = "";
    private boolean choosedFlg;

    public String getRealValue() {
        return realValue;
    }

    public void setRealValue(String realValue) {
        this.realValue = realValue;
    }

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public boolean isChoosedFlg() {
        return choosedFlg;
    }

    public void setChoosedFlg(boolean choosedFlg) {
        this.choosedFlg = choosedFlg;
    }
}
