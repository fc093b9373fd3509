/*
 * Pairs one template with the category it was picked from, so a selection carries both. Both
 * references start null and the setters store them as given.
 */
package com.oa8000.trace.model;

public class TraceTemplateSelModel {

    private TraceTemplateCategoryModel categoryModel;

    private TraceTemplateModel model;

    public TraceTemplateCategoryModel getCategoryModel() {
        return categoryModel;
    }

    public void setCategoryModel(TraceTemplateCategoryModel categoryModel) {
        this.categoryModel = categoryModel;
    }

    public TraceTemplateModel getModel() {
        return model;
    }

    public void setModel(TraceTemplateModel model) {
        this.model = model;
    }

}
