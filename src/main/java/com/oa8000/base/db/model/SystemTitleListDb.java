/*
 * Holds one server-supplied title as a row of system_title_list. Each row has a title name, a
 * module key and a program id, plus one value column per language: simplified and traditional
 * Chinese, Korean, Japanese and English. Reading the value for a language means calling the
 * matching getter; the class does no lookup or fallback between languages.
 */
package com.oa8000.base.db.model;

import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Id;
import com.velvaza.ezchat.comm.db.annotation.Table;

/**
 * 服务器下发的多语言标题
 */
@Table(name = "system_title_list")
public class SystemTitleListDb {

    /**
     * Row key; 0 until it is set.
     */
    @Id
    @Column(name = "_id")
    private int _id;

    @Column(name = "item_name")
    private String itemName;  //标题名

    @Column(name = "module_key")
    private String moduleKey;  //模块

    @Column(name = "program_id")
    private String programId;  //程序id

    @Column(name = "item_value_cn")
    private String itemValueCn;  //简体中文

    @Column(name = "item_value_tw")
    private String itemValueTw;  //繁体中文

    @Column(name = "item_value_kn")
    private String itemValueKn;  //韩文

    @Column(name = "item_value_jp")
    private String itemValueJp;  //日文

    @Column(name = "item_value_en")
    private String itemValueEn;  //英文

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Module key and program id have setters only; this class has no getter for either.
     */
    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    /**
     * Each language getter returns only its own column, so an empty or null value is not replaced
     * by another language.
     */
    public String getItemValueCn() {
        return itemValueCn;
    }

    public void setItemValueCn(String itemValueCn) {
        this.itemValueCn = itemValueCn;
    }

    public String getItemValueTw() {
        return itemValueTw;
    }

    public void setItemValueTw(String itemValueTw) {
        this.itemValueTw = itemValueTw;
    }

    public String getItemValueKn() {
        return itemValueKn;
    }

    public void setItemValueKn(String itemValueKn) {
        this.itemValueKn = itemValueKn;
    }

    public String getItemValueJp() {
        return itemValueJp;
    }

    public void setItemValueJp(String itemValueJp) {
        this.itemValueJp = itemValueJp;
    }

    public String getItemValueEn() {
        return itemValueEn;
    }

    public void setItemValueEn(String itemValueEn) {
        this.itemValueEn = itemValueEn;
    }
}
