/*
 * Holds one address-book person as a row of the contact table. It extends SimpleUserUser, so it
 * can be passed wherever that type is expected. It stores ids, names, department, company, sex,
 * e-mail, phone, address and head image as strings and adds no logic of its own.
 */
package com.oa8000.base.db.model;

import com.oa8000.base.model.SimpleUserUser;
import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Id;
import com.velvaza.ezchat.comm.db.annotation.Table;

/**
 * 通讯录人员，也是头像缓存（UserCache）的一项
 */
@Table(name = "contact")
public class ContactDb extends SimpleUserUser {

    /**
     * Row key; 0 until it is set.
     */
    @Id
    @Column(name = "_id")
    private int _id;

    @Column(name = "user_id")
    private String userId;  //用户id

    @Column(name = "user_name")
    private String userName;  //人员名称

    @Column(name = "dept_name")
    private String deptName;  //部门名称

    @Column(name = "personnel_company")
    private String personnelCompany;  //所属公司

    @Column(name = "sex")
    private String sex;  //性别

    @Column(name = "business_email")
    private String businessEmail;  //商务邮箱

    @Column(name = "personal_email")
    private String personalEmail;  //私人邮箱

    @Column(name = "personal_address")
    private String personalAddress;  //通讯地址

    @Column(name = "business_tel")
    private String businessTel;  //商务固话

    @Column(name = "personnel_mobile")
    private String personnelMobile;  //手机

    @Column(name = "head_img")
    private String headImg;  //头像

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * getUserId and getUserName are declared here and read this class's own fields.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * Company and sex have no getter in this class, and neither do the address, business phone and
     * mobile fields below.
     */
    public void setPersonnelCompany(String personnelCompany) {
        this.personnelCompany = personnelCompany;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBusinessEmail() {
        return businessEmail;
    }

    public void setBusinessEmail(String businessEmail) {
        this.businessEmail = businessEmail;
    }

    public String getPersonalEmail() {
        return personalEmail;
    }

    public void setPersonalEmail(String personalEmail) {
        this.personalEmail = personalEmail;
    }

    public void setPersonalAddress(String personalAddress) {
        this.personalAddress = personalAddress;
    }

    public void setBusinessTel(String businessTel) {
        this.businessTel = businessTel;
    }

    public void setPersonnelMobile(String personnelMobile) {
        this.personnelMobile = personnelMobile;
    }

    /**
     * Returns the head image value exactly as stored, or null if it was never set.
     */
    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
