/*
 * Holds one navigation title entry: its shown name, a selected flag, an int mark and two function
 * ids, each readable and writable through plain accessors. The five constructors fill different
 * subsets of these fields. Any field a constructor does not take keeps its Java default, so
 * modelMark reads 0, the flag reads false and the ids read null.
 */
package com.oa8000.component.navigation;

public class NavigationTitleModel {


    private boolean isSelectedFlg;
    private String titleName;
    private String functionId;
    private int modelMark;
    private String functionId2;

    public NavigationTitleModel(String titleName, boolean isSelectedFlg) {
        this.titleName = titleName;
        this.isSelectedFlg = isSelectedFlg;
    }

    public NavigationTitleModel() {
    }

    /**
     * Same as the five-argument form, but functionId2 stays null.
     */
    public NavigationTitleModel(String titleName, int modelMark, boolean isSelectedFlg, String functionId) {
        this.titleName = titleName;
        this.modelMark = modelMark;
        this.isSelectedFlg = isSelectedFlg;
        this.functionId = functionId;
    }

    public NavigationTitleModel(String titleName, int modelMark, boolean isSelectedFlg, String functionId, String functionId2) {
        this.titleName = titleName;
        this.modelMark = modelMark;
        this.isSelectedFlg = isSelectedFlg;
        this.functionId = functionId;
        this.functionId2 = functionId2;
    }

    /**
     * Both function ids stay null with this form.
     */
    public NavigationTitleModel(String titleName, int modelMark, boolean isSelectedFlg) {
        this.titleName = titleName;
        this.isSelectedFlg = isSelectedFlg;
        this.modelMark = modelMark;
    }

    public String getFunctionId2() {
        return functionId2;
    }

    public void setFunctionId2(String functionId2) {
        this.functionId2 = functionId2;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public boolean isSelectedFlg() {
        return isSelectedFlg;
    }

    /**
     * The flag's getter follows boolean-property naming, so it is isSelectedFlg rather than
     * getIsSelectedFlg.
     */
    public void setSelectedFlg(boolean selectedFlg) {
        isSelectedFlg = selectedFlg;
    }

    public int getModelMark() {
        return modelMark;
    }

    public void setModelMark(int modelMark) {
        this.modelMark = modelMark;
    }


}
