/*
 * Groups design-change templates under one category: an id, a title, the list of
 * TraceTemplateModel entries in it, and a chosen flag that starts false. The title is exposed
 * through two accessor pairs, getCategoryTitle/setCategoryTitle and
 * getTraceCategoryName/setTraceCategoryName, and both read and write the same categoryTitle field.
 */
package com.oa8000.trace.model;

import java.util.List;

public class TraceTemplateCategoryModel {

    private boolean isChoosedFlg = false;

    /* 设计变更分类ID */
    private String traceCategoryId;

    /* 设计变更分类名称 */
    private String categoryTitle;

    /**
     * Stays null until setTemplateModelList is called, because neither constructor creates the
     * list.
     */
    private List<TraceTemplateModel> templateModelList;

    public TraceTemplateCategoryModel() {
        super();
    }

    public TraceTemplateCategoryModel(String traceCategoryId, String categoryTitle) {
        this.traceCategoryId = traceCategoryId;
        this.categoryTitle = categoryTitle;
    }

    public String getTraceCategoryId() {
        return traceCategoryId;
    }

    public void setTraceCategoryId(String traceCategoryId) {
        this.traceCategoryId = traceCategoryId;
    }

    /**
     * Alias over categoryTitle that gives it the same property name TraceTemplateModel uses.
     */
    public String getTraceCategoryName() {
        return categoryTitle;
    }

    public void setTraceCategoryName(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public List<TraceTemplateModel> getTemplateModelList() {
        return templateModelList;
    }

    public void setTemplateModelList(List<TraceTemplateModel> templateModelList) {
        this.templateModelList = templateModelList;
    }

    public boolean isChoosedFlg() {
        return isChoosedFlg;
    }

    public void setChoosedFlg(boolean isChoosedFlg) {
        this.isChoosedFlg = isChoosedFlg;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

}
