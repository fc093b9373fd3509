/*
 * Holds the description of one filter entry for the navigation search: a key, a title, a
 * searchType string from the SEARCH_TYPE_ constants, and the option data the entry offers. Option
 * data sits in one of three lists (SearchInitModel entries, trace templates or trace template
 * categories), and which lists are filled depends on the constructor used. Other code reads the
 * fields back through plain getters and setters. Nothing here checks that searchType matches the
 * list that was filled.
 */
package com.oa8000.component.navigation.search;

import com.oa8000.trace.model.TraceTemplateCategoryModel;
import com.oa8000.trace.model.TraceTemplateModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择项model
 *
 */
public class SearchModel {

    /**文本类型*/
    public static final String SEARCH_TYPE_TEXT = "text";
    /**类型*/
    public static final String SEARCH_TYPE_CATEGORY = "category";
    /**多选类型*/
    public static final String SEARCH_TYPE_CATEGORY_MULTIPLE = "categoryMultiple";
    /**多选类型（流程）(包含全部)*/
    public static final String SEARCH_TYPE_PROCESS = "processjobs";
    /**多个选中类型*/
    public static final String SEARCH_TYPE_CATEGORY_MULTIPLE_NAME = "categoryMultipleName";
    public static final String SEARCH_TYPE_TRACE_CATEGORY_MULTIPLE_NAME = "categoryTraceMultipleName";
    public static final String SEARCH_TYPE_PERSON_NAME = "personName";
    /**选项 （筛选用）*/
    public static final String SEARCH_TYPE_CATEGORY_MULTIPLE_NAME_ID = "categoryMultipleNameAndId";
    /**日期输入*/
    public static final String SEARCH_TYPE_DATE = "date";
    /**时间输入*/
    public static final String SEARCH_TYPE_TIME = "time";
    /**价格输入*/
    public static final String SEARCH_TYPE_PRICE = "price";
    /**名字输入*/
    public static final String SEARCH_TYPE_NAME = "name";
    /**人员*/
    public static final String SEARCH_TYPE_PERSON = "person";
    /**部门*/
    public static final String SEARCH_TYPE_DEPT = "dept";
    /**职务*/
    public static final String SEARCH_TYPE_POST = "post";
    /**职务名称*/
    public static final String SEARCH_TYPE_POST_NAME = "postname";
    /**部门名称*/
    public static final String SEARCH_TYPE_DEPT_NAME = "deptname";
    /**多个选中类型*/
    public static final String SEARCH_TYPE_CHOICE = "choice";

    /**
     * 标题
     */
    private String title;

    /**
     * 搜索框类型
     */
    private String searchType;

    /**
     * 搜索框key
     */

    private String key;

    /**
     * 初始化列表
     */

    private List<SearchInitModel> initModelList = new ArrayList<SearchInitModel>();

    /**
     * 第二不显示名字
     */

    private String secondName = "";


    /**
     * 选择列表
     */

    private List<TraceTemplateModel> traceSinlgleList;

    /**
     * Trace template categories offered by the entry; stays null unless a constructor taking
     * categoryModelList, or the setter, fills it.
     */
    private List<TraceTemplateCategoryModel> categoryModelList;


    /**
     * Leaves title, key and searchType null, initModelList as an empty list, secondName as "" and
     * both trace lists null until the setters are called.
     */
    public SearchModel() {
    }

    /**
     * Replaces the default empty initModelList with the caller's list, so a null argument makes
     * getInitModelList return null; both trace lists stay null.
     */
    public SearchModel(String key, String title, String searchType,List<SearchInitModel> initModelList) {
        this.title = title;
        this.searchType = searchType;
        this.key = key;
        this.initModelList = initModelList;
    }

    /**
     * Fills traceSinlgleList and keeps the default empty initModelList, since the assignment to
     * initModelList reads the field itself; categoryModelList stays null.
     */
    public SearchModel(String key, String title, String searchType,List<TraceTemplateModel> traceSinlgleList,String secondName) {
        this.title = title;
        this.searchType = searchType;
        this.key = key;
        this.initModelList = initModelList;
        this.traceSinlgleList = traceSinlgleList;
    }

    /**
     * Same as the four-argument form, but also sets categoryModelList; secondName keeps its ""
     * default and traceSinlgleList stays null.
     */
    public SearchModel(String key, String title, String searchType,List<SearchInitModel> initModelList ,List<TraceTemplateCategoryModel> categoryModelList) {
        this.title = title;
        this.searchType = searchType;
        this.key = key;
        this.initModelList = initModelList;
        this.categoryModelList = categoryModelList;
    }

    /**
     * Only constructor that sets secondName; traceSinlgleList stays null.
     */
    public SearchModel(String key, String title, String searchType,List<SearchInitModel> initModelList ,List<TraceTemplateCategoryModel> categoryModelList, String secondName) {
        this.title = title;
        this.searchType = searchType;
        this.key = key;
        this.initModelList = initModelList;
        this.secondName = secondName;
        this.categoryModelList = categoryModelList;
    }

    /**
     * Returns "" unless a constructor or the setter stored another value, including null.
     */
    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<SearchInitModel> getInitModelList() {
        return initModelList;
    }

    public void setInitModelList(List<SearchInitModel> initModelList) {
        this.initModelList = initModelList;
    }

    public List<TraceTemplateModel> getTraceSinlgleList() {
        return traceSinlgleList;
    }

    public void setTraceSinlgleList(List<TraceTemplateModel> traceSinlgleList) {
        this.traceSinlgleList = traceSinlgleList;
    }

    public List<TraceTemplateCategoryModel> getCategoryModelList() {
        return categoryModelList;
    }

    public void setCategoryModelList(List<TraceTemplateCategoryModel> categoryModelList) {
        this.categoryModelList = categoryModelList;
    }
}
