/*
 * Holds one item built from a server JSON object. It serves both function and module entries with
 * names in five languages and selectable list items with check, concern, count and pinyin values.
 * Instances are filled through the constructors or setters and read back through getters, with no
 * logic linking the fields. It implements Serializable, so its non-transient fields, including the
 * public isCheckFlg, are written when an instance is serialized.
 */
package com.oa8000.base.model;

import java.io.Serializable;

/**
 * JsonObject的Model
 */
public class ObjectModel implements Serializable {
    /**
     * Fixed version number for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 992656220784905172L;
    /**
     * 待办数量
     */
    private String count;
    /**
     * 关注标识(组织和人员Tab使用)
     */
    private boolean isConcernFlg;

    public ObjectModel() {
    }

    /**
     * Sets only the check flag and the display name in nameCn; every other field stays null or
     * false.
     */
    public ObjectModel(boolean flag, String name) {
        this.isCheckFlg = flag;
        this.nameCn = name;
    }

    /**
     * The name parameters arrive in the order Cn, En, Kn, Tw, Jp with moduleTypeId last, so
     * callers must pass Tw before Jp even though the body assigns Jp before Tw.
     */
    public ObjectModel(String functionId, String parentId, String moduleId,
                       String functionNameCn, String functionNameEn,
                       String functionNameKn, String functionNameTw,
                       String functionNameJp, String moduleTypeId) {
        super();
        this.functionId = functionId;
        this.parentId = parentId;
        this.moduleId = moduleId;
        this.moduleTypeId = moduleTypeId;
        this.nameCn = functionNameCn;
        this.nameEn = functionNameEn;
        this.nameKn = functionNameKn;
        this.nameJp = functionNameJp;
        this.nameTw = functionNameTw;
    }

    public boolean isConcernFlg() {
        return isConcernFlg;
    }

    public void setConcernFlg(boolean isConcernFlg) {
        this.isConcernFlg = isConcernFlg;
    }

    /**
     * 是否被选中
     */
    public boolean isCheckFlg;

    /**
     * The field of the same name is public, so callers can change the check state directly as well
     * as through setCheckFlg.
     */
    public boolean isCheckFlg() {
        return isCheckFlg;
    }

    public void setCheckFlg(boolean isCheckFlg) {
        this.isCheckFlg = isCheckFlg;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * 拼音属性字段
     */
    private String pinYin;
    /**
     * 存储从服务器返回的functionId字段
     */
    private String functionId;
    /**
     * 存储从服务器返回的parentId字段
     */
    private String parentId;
    /**
     * 存储从服务器返回的moduleId字段
     */
    private String moduleId;
    /**
     * 存储从服务器返回的moduleTypeId字段
     */
    private String moduleTypeId;
    /**
     * 存储从服务器返回的functionNameCn当前系统语言字段
     */
    private String nameCn;
    /**
     * 存储从服务器返回的functionNameCn英文字段
     */
    private String nameEn;
    /**
     * 存储从服务器返回的functionNameCn韩文字段
     */
    private String nameKn;
    /**
     * 存储从服务器返回的functionNameCn日文字段
     */
    private String nameJp;
    /**
     * 存储从服务器返回的functionNameCn繁体字段
     */
    private String nameTw;

    /**
     * 是否为改进设计中的职级树
     */
    private boolean rankFlg;

    /**
     * Reads and writes the pinYin field under the accessor name mPy; no accessor named after
     * pinYin exists.
     */
    public String getmPy() {
        return pinYin;
    }

    public void setmPy(String mpy) {
        pinYin = mpy;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleTypeId() {
        return moduleTypeId;
    }

    public void setModuleTypeId(String moduleTypeId) {
        this.moduleTypeId = moduleTypeId;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameKn() {
        return nameKn;
    }

    public void setNameKn(String nameKn) {
        this.nameKn = nameKn;
    }

    public String getNameJp() {
        return nameJp;
    }

    public void setNameJp(String nameJp) {
        this.nameJp = nameJp;
    }

    public String getNameTw() {
        return nameTw;
    }

    public void setNameTw(String nameTw) {
        this.nameTw = nameTw;
    }

    /**
     * Defaults to false, so an item counts as outside the rank tree unless setRankFlg(true) is
     * called.
     */
    public boolean isRankFlg() {
        return rankFlg;
    }

    public void setRankFlg(boolean rankFlg) {
        this.rankFlg = rankFlg;
    }
}
