/*
 * Describes one column of a template view for list display. It holds the data key to read, the
 * label to show, a type hint, a sort field, a format, an alignment, a width, a hidden flag and a
 * display order. All values are Strings except the two booleans, and nothing here parses or checks
 * them.
 */
package com.oa8000.trace.model;

/**
 * 模板信息实体类
 *
 */

public class TraceMarcoViewShowFieldModel {

    private String value;                           //需要的字段名称
    private String text;                            //显示的字段名称

    /**
     * setType accepts any string, not only the three names in the comment.
     */
    private String type;                            //number、date、string
    private String sortfield;
    private String format;                          //格式化
    private String alignFmt;

    private String fieldName;                       //名称
    /**
     * The width is kept as text, so callers must parse it before using it as a number.
     */
    private String showWidth;                       //指定显示在列表中时的宽度
    /**
     * This defaults to false, so a field is shown unless setHidden(true) is called.
     */
    private boolean hidden = false;                 //表单是否隐藏
    /**
     * The order is held as a String, so sorting numerically needs parsing first, because text
     * order places "10" before "2".
     */
    private String showOrder;               //列表显示顺序
    /**
     * This flag changes only through setNoShowOrderFlag, and nothing here derives it from
     * showOrder.
     */
    private boolean noShowOrderFlag = false;  //如果顺序号为0,标记为false,不排序


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSortfield() {
        return sortfield;
    }

    public void setSortfield(String sortfield) {
        this.sortfield = sortfield;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getAlignFmt() {
        return alignFmt;
    }

    public void setAlignFmt(String alignFmt) {
        this.alignFmt = alignFmt;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getShowWidth() {
        return showWidth;
    }

    public void setShowWidth(String showWidth) {
        this.showWidth = showWidth;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(String showOrder) {
        this.showOrder = showOrder;
    }

    public boolean isNoShowOrderFlag() {
        return noShowOrderFlag;
    }

    public void setNoShowOrderFlag(boolean noShowOrderFlag) {
        this.noShowOrderFlag = noShowOrderFlag;
    }
}
