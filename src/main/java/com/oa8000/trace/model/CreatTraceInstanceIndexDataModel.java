/*
 * Carries five values: an index id, a template title, template content, an HTML file name and an
 * integer page flag. Every setter stores its argument and returns this, so a caller can fill the
 * object in one chained expression, for example new
 * CreatTraceInstanceIndexDataModel().setTraceInstanceIndexId(id).setTemplateTitle(title).
 */
package com.oa8000.trace.model;

public class CreatTraceInstanceIndexDataModel {

    private String traceInstanceIndexId;

    private String templateTitle;

    /**
     * openPageFlg is a plain int that the setter stores without checks; it is 0 until a set call.
     */
    private int openPageFlg;

    private String htmlFileName;

    private String templateContent;

    public String getTraceInstanceIndexId() {
        return traceInstanceIndexId;
    }

    public CreatTraceInstanceIndexDataModel setTraceInstanceIndexId(String traceInstanceIndexId) {
        this.traceInstanceIndexId = traceInstanceIndexId;
        return this;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public CreatTraceInstanceIndexDataModel setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
        return this;
    }

    public int getOpenPageFlg() {
        return openPageFlg;
    }

    public CreatTraceInstanceIndexDataModel setOpenPageFlg(int openPageFlg) {
        this.openPageFlg = openPageFlg;
        return this;
    }

    public String getHtmlFileName() {
        return htmlFileName;
    }

    public CreatTraceInstanceIndexDataModel setHtmlFileName(String htmlFileName) {
        this.htmlFileName = htmlFileName;
        return this;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public CreatTraceInstanceIndexDataModel setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
        return this;
    }

}
