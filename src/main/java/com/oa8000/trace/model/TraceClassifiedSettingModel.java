/*
 * Stores the settings of one field entry, a set of strings plus three boolean display states. The
 * strings are a value, display text, field and table names, format and alignment strings, width,
 * order, sort field and show type. It implements Serializable, so an instance can be written whole
 * with Java serialization, for example as an Intent extra. Every field is a String or a boolean,
 * so all of them take part in that serialization.
 */
package com.oa8000.trace.model;

import java.io.Serializable;

public class TraceClassifiedSettingModel implements Serializable{

    private String value;
    private String text;
    private String fieldName;
    private String tableName;
    private String format;
    private String alignFmt;
    /**
     * fomat and format are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    private String fomat;
    private String showWidth;
    /**
     * showWidth and showOrder are held as strings, so a caller that needs them as numbers has to
     * parse them.
     */
    private String showOrder;
    private String sortfield;
    private String showType;
    /**
     * isChoosed starts false and is written by setChoosed and read by isChoosed.
     */
    private boolean isChoosed;
    /**
     * showSortImg is explicitly false at construction, the same start value as the field hidden
     * declared further down.
     */
    private boolean showSortImg = false;

    public boolean isShowSortImg() {
        return showSortImg;
    }

    public void setShowSortImg(boolean showSortImg) {
        this.showSortImg = showSortImg;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * hidden is declared after its accessors and starts false.
     */
    private boolean hidden;

    public String getSortfield() {
        return sortfield;
    }

    public void setSortfield(String sortfield) {
        this.sortfield = sortfield;
    }

    public String getShowWidth() {
        return showWidth;
    }

    public void setShowWidth(String showWidth) {
        this.showWidth = showWidth;
    }

    public String getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(String showOrder) {
        this.showOrder = showOrder;
    }

    public String getFomat() {
        return fomat;
    }

    public void setFomat(String fomat) {
        this.fomat = fomat;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAlignFmt() {
        return alignFmt;
    }

    public void setAlignFmt(String alignFmt) {
        this.alignFmt = alignFmt;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
