/*
 * Maps a contact row of tbl_contact, adding phone, department name and department id columns to
 * the fields inherited from TblOtherSide, with declared column lengths of 24, 100 and 24.
 */
package com.velvaza.ezchat.proxy.db;

import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Table;

/**
 * 联系人数据库映射
 */
@Table(name = "tbl_contact")
public class TblContactDb extends TblOtherSide {

    /**
     * 手机号
     */
    @Column(name = "phone", length = 24)
    private String phone;

    /**
     * 部门名称
     */
    @Column(name = "org_name", length = 100)
    private String orgName;

    /**
     * 部门id
     */
    @Column(name = "org_id", length = 24)
    private String orgId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
