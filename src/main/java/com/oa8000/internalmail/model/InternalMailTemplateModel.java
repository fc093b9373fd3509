/*
 * Describes one internal mail template as a plain bean: id and name start as empty strings and the
 * default mark as false, while templateContent starts null until set. The boolean is exposed as
 * the property default through isDefault and setDefault.
 */
package com.oa8000.internalmail.model;

/**
 * 站内信模板Model
 */
public class InternalMailTemplateModel {
    /**
     * 模板ID
     */
    private String mailTemplateId = "";
    /**
     * 模板名称
     */
    private String templateName = "";
    /**
     * 是否默认模板
     */
    private boolean isDefault = false;
    /**
     * 模板内容
     */
    private String templateContent;

    public String getTemplateContent() {
        return templateContent;
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }

    public String getMailTemplateId() {
        return mailTemplateId;
    }

    public void setMailTemplateId(String mailTemplateId) {
        this.mailTemplateId = mailTemplateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
