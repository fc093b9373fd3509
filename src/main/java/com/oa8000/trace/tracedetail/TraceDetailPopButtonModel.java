/*
 * Holds one bottom button's label, image resource id and the callback to run for it, with plain
 * getters and setters.
 */
package com.oa8000.trace.tracedetail;

/**
 * 流程详情底部按钮实体类
 */
public class TraceDetailPopButtonModel {

    private String buttonName ;
    private int buttonImg ;
    private ButtonClickCallback buttonClickCallback ;

    /**
     * All three values are stored as given, with no checks; the setters can replace each of them
     * later.
     */
    public TraceDetailPopButtonModel(String buttonName, int buttonImg, ButtonClickCallback buttonClickCallback) {
        this.buttonName = buttonName;
        this.buttonImg = buttonImg;
        this.buttonClickCallback = buttonClickCallback;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public int getButtonImg() {
        return buttonImg;
    }

    public void setButtonImg(int buttonImg) {
        this.buttonImg = buttonImg;
    }

    public ButtonClickCallback getButtonClickCallback() {
        return buttonClickCallback;
    }

    public void setButtonClickCallback(ButtonClickCallback buttonClickCallback) {
        this.buttonClickCallback = buttonClickCallback;
    }

    /**
     * The callback takes no arguments, so any data it needs must be captured when the model is
     * built.
     */
    public interface ButtonClickCallback{
        void buttonClickCallback();
    }
}
