package com.oa8000.component.time.model;

/**
 * 网页日期控件传来的设置
 */
public class DateAndTimeModel {

    /** 0年月日 1年月日时分 2时分 3年月 */
    private int dateType;

    /**
     * There is no setter here. If dateType is never filled, it stays 0, the year-month-day type.
     */
    public int getDateType() {
        return dateType;
    }
}
