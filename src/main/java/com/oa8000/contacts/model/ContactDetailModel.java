/*
 * Holds one contact's detail fields with no checks: each setter stores its value as given, null
 * included, and each getter returns it unchanged. The strings stay null until set, and the
 * frequent-contact flag starts false.
 */
package com.oa8000.contacts.model;

/**
 * 联系人详细信息
 */
public class ContactDetailModel {
    // 人员id
    private String id;
    // 姓名
    private String name;
    // 部门
    private String depart;
    // 手机
    private String phone;
    // 单位
    private String company;
    // 办公电话
    private String wire;
    // 个人邮箱
    private String personalEmail;
    // 工作邮箱
    private String businessEmail;
    // 是否常用联系人
    private boolean frequentContacts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getWire() {
        return wire;
    }

    public void setWire(String wire) {
        this.wire = wire;
    }

    public String getPersonalEmail() {
        return personalEmail;
    }

    public void setPersonalEmail(String personalEmail) {
        this.personalEmail = personalEmail;
    }

    public String getBusinessEmail() {
        return businessEmail;
    }

    public void setBusinessEmail(String businessEmail) {
        this.businessEmail = businessEmail;
    }

    public boolean isFrequentContacts() {
        return frequentContacts;
    }

    /**
     * Only stores the flag; nothing in this class adds the contact to or removes it from any list.
     */
    public void setFrequentContacts(boolean frequentContacts) {
        this.frequentContacts = frequentContacts;
    }
}
