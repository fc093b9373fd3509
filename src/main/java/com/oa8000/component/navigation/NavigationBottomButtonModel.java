/*
 * A data holder for one batch action button, with the label and image drawn in a slot of
 * NavigationBatchOperationLayout, an identifier string and an optional functionId.
 */
package com.oa8000.component.navigation;

public class NavigationBottomButtonModel {

    public NavigationBottomButtonModel(String buttonName, String modelMark, int picture) {
        this.buttonName = buttonName;
        this.modelMark = modelMark;
        this.picture = picture;
    }
    /**
     * Only this constructor or setFunctionId assigns functionId; with the three-argument
     * constructor it stays null.
     */
    public NavigationBottomButtonModel(String buttonName, String modelMark, int picture,String functionId) {
        this.buttonName = buttonName;
        this.modelMark = modelMark;
        this.picture = picture;
        this.functionId = functionId;
    }

    private String functionId;

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    /**
     * Set as the slot's text in setBatchOperationButtonList.
     */
    private String buttonName;//title的名字

    public String getModelMark() {
        return modelMark;
    }

    public void setModelMark(String modelMark) {
        this.modelMark = modelMark;
    }

    private String modelMark;//标识

    public int getPicture() {
        return picture;
    }

    public void setPicture(int picture) {
        this.picture = picture;
    }

    /**
     * A drawable resource id, passed to setImageResource for the slot image.
     */
    private int picture;

    public String getFunctionId() {
        return functionId;
    }

    /**
     * Returns this so calls can be chained after construction.
     */
    public NavigationBottomButtonModel setFunctionId(String functionId) {
        this.functionId = functionId;
        return this;
    }
}
