package com.oa8000.information.model;

/**
 * 公告新闻:栏目vo
 *
 */
public class InformationCategoryModel {

    /**
     * 是否默认栏目
     */
    private boolean defaultFlg;
    /**
     * 栏目Id
     */
    private String classId;
    /**
     * 数据字典id
     */
    private String classDictDetailId;
    /**
     * 名称
     */
    private String className;

    /**
     * 获取是否默认栏目
     *
     * @return defaultFlg
     */
    public boolean isDefaultFlg() {
        // Defaults to false when never set, so a freshly built category counts as not default.
        return defaultFlg;
    }

    /**
     * 设置是否默认栏目
     *
     * @param defaultFlg
     */
    public void setDefaultFlg(boolean defaultFlg) {
        this.defaultFlg = defaultFlg;
    }

    /**
     * 获取栏目ID
     *
     * @return classId
     */
    public String getClassId() {
        // classId starts as null because no initializer is given. Callers that match on it must
        // handle null.
        return classId;
    }

    /**
     * 设置栏目ID
     *
     * @param classId
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * 获取数据字典id
     *
     * @return classDictDetailId
     */
    public String getClassDictDetailId() {
        // Separate from classId; a category can carry a dictionary detail id distinct from its own
        // id.
        return classDictDetailId;
    }

    /**
     * 设置数据字典id
     *
     * @param classDictDetailId
     */
    public void setClassDictDetailId(String classDictDetailId) {
        this.classDictDetailId = classDictDetailId;
    }

    /**
     * 获取栏目名称
     *
     * @return className
     */
    public String getClassName() {
        return className;
    }

    /**
     * 设置栏目名称
     *
     * @param className
     */
    public void setClassName(String className) {
        this.className = className;
    }
}
