package com.oa8000.component.dropdown;

import java.io.Serializable;

/**
 * 下拉选项：显示值、实际值及图标
 */
public class DropDownModel implements Serializable {

    private String showValue;
    private String realValue;
    /** 图标资源ID */
    private int imageId;

    public DropDownModel() {
    }

    public DropDownModel(String showValue, String realValue) {
        this.showValue = showValue;
        this.realValue = realValue;
    }

    public DropDownModel(String showValue, String realValue, int imageId) {
        this(showValue, realValue);
        this.imageId = imageId;
    }

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public String getRealValue() {
        return realValue;
    }

    public void setRealValue(String realValue) {
        this.realValue = realValue;
    }

    public int getImageId() {
        return imageId;
    }
}
