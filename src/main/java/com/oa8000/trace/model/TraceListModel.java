/*
 * Holds one row of a trace list page and extends OaBasePageListModel with the row's ids, title,
 * document number, people, times, step, path, type, priority and several flags. Most setters
 * return this, so a row can be filled by chaining calls. The rest, such as setEnd_time and
 * setCurrent_trace_state, return void and can only close a chain. getSimpleModel copies a subset
 * of the fields into a new TraceInstanceIndexSimpleModel.
 */
package com.oa8000.trace.model;

import com.oa8000.base.model.OaBasePageListModel;

/**
 *流程列表实体类
 *
 */

public class TraceListModel extends OaBasePageListModel {

    /**
     * The setter stores the given UserHeadData reference as is, so changes made to that object
     * later show through getUserHeadData.
     */
    private UserHeadData userHeadData;
    private int index;
    private int modelFlg;

    /**
     * isJinji is declared below its accessors and starts false, so rows that never call setJinji
     * read as false.
     */
    public boolean isJinji() {
        return isJinji;
    }

    public void setJinji(boolean jinji) {
        isJinji = jinji;
    }

    private boolean isJinji = false;

    //流程列表id
    private String trace_instance_index_id;

    //流程外部业务id
    private String external_modules_id;

    //流程在传阅列表中的id
    private String trace_handout_view_list_id;
    public String getTrace_instance_index_id() {
        return trace_instance_index_id;
    }
    /**
     * Returning this lets a caller write setTrace_instance_index_id(id).setTrace_title(t) and fill
     * a row in one expression. Because the return type is not void, java.beans introspection does
     * not treat this method as a property setter.
     */
    public TraceListModel setTrace_instance_index_id(String trace_instance_index_id) {
        this.trace_instance_index_id = trace_instance_index_id;
        return this;
    }


    public String getForwardId() {
        return forwardId;
    }

    public void setForwardId(String forwardId) {
        this.forwardId = forwardId;
    }

    /**
     * This field is declared after its accessors and stays null until setForwardId is called.
     */
    private String forwardId;


    //流程文号
    private String doc_num;


    public UserHeadData getUserHeadData() {
        return userHeadData;
    }

    public void setUserHeadData(UserHeadData userHeadData) {
        this.userHeadData = userHeadData;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getModelFlg() {
        return modelFlg;
    }

    public void setModelFlg(int modelFlg) {
        this.modelFlg = modelFlg;
    }

    public String getDoc_num() {
        return doc_num;
    }

    public TraceListModel setDoc_num(String doc_num) {
        this.doc_num = doc_num;
        return this;
    }



    //流程标题
    private String trace_title;

    public String getTrace_title() {
        return trace_title;
    }

    public TraceListModel setTrace_title(String trace_title) {
        this.trace_title = trace_title;
        return this;
    }


    //流程完成标识
    private int directory;
    public int getDirectory() {
        return directory;
    }

    /**
     * Directory is an int, so a row with no value set reads as 0.
     */
    public TraceListModel setDirectory(int directory) {
        this.directory = directory;
        return this;
    }

    //流程类型
    private int trace_mark;

    public int getTrace_mark() {
        return trace_mark;
    }

    public TraceListModel setTrace_mark(int trace_mark) {
        this.trace_mark = trace_mark;
        return this;
    }

    //发起人id
    private String create_user_id;
    public String getCreate_user_id() {
        return create_user_id;
    }

    public TraceListModel setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
        return this;
    }

    //相对路径地址
    private String trace_title_text;

    public String getTrace_title_text() {
        return trace_title_text;
    }

    public TraceListModel setTrace_title_text(String trace_title_text) {
        this.trace_title_text = trace_title_text;
        return this;
    }

    //流程完成时间
    private String end_time;

    //流程开始时间
    private String trace_start_time;

    //流程发起人姓名
    private String create_user_name;
    //流程发送人
    private String user_name;
    //当前流程所在的步
    private String current_step_title;
    //当前流程所在的路径
    private String path_title;
    //流程的附加信息
    private String more_info;
    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTrace_start_time() {
        return trace_start_time;
    }

    public TraceListModel setTrace_start_time(String trace_start_time) {
        this.trace_start_time = trace_start_time;
        return this;
    }

    public String getCreate_user_name() {
        return create_user_name;
    }

    public TraceListModel setCreate_user_name(String create_user_name) {
        this.create_user_name = create_user_name;
        return this;
    }

    public String getUser_name() {
        return user_name;
    }

    public TraceListModel setUser_name(String user_name) {
        this.user_name = user_name;
        return this;
    }

    public String getCurrent_step_title() {
        return current_step_title;
    }

    public TraceListModel setCurrent_step_title(String current_step_title) {
        this.current_step_title = current_step_title;
        return this;
    }

    public String getPath_title() {
        return path_title;
    }

    public TraceListModel setPath_title(String path_title) {
        this.path_title = path_title;
        return this;
    }

    public String getMore_info() {
        return more_info;
    }

    public TraceListModel setMore_info(String more_info) {
        this.more_info = more_info;
        return this;
    }

    //优先级
    private int trace_priority = 0;

    public int getTrace_priority() {
        return trace_priority;
    }

    /**
     * The default of 0 applies to every row whose priority is never set.
     */
    public TraceListModel setTrace_priority(int trace_priority) {
        this.trace_priority = trace_priority;
        return this;
    }

    //html流程
    private boolean isHtmlFlg;
    public boolean isHtmlFlg() {
        return isHtmlFlg;
    }

    /**
     * This setter can be chained, while the waiting flag's setter on the simple model returns
     * void.
     */
    public TraceListModel setHtmlFlg(boolean htmlFlg) {
        isHtmlFlg = htmlFlg;
        return this;
    }

    //发送时间间隔
    private int intervalDays;
    public int getIntervalDays() {
        return intervalDays;
    }

    public TraceListModel setIntervalDays(int intervalDays) {
        this.intervalDays = intervalDays;
        return this;
    }

    /**
     * This is an unlabelled int flag with a default of 0, and setFlag returns this for chaining.
     */
    private int flag;
    public int getFlag() {
        return flag;
    }

    public TraceListModel setFlag(int flag) {
        this.flag = flag;
        return this;
    }


    // 当前流程状态
    private Integer current_trace_state;

    public Integer getCurrent_trace_state() {
        return current_trace_state;
    }

    public void setCurrent_trace_state(Integer current_trace_state) {
        this.current_trace_state = current_trace_state;
    }

    public String getTrace_handout_view_list_id() {
        return trace_handout_view_list_id;
    }

    public void setTrace_handout_view_list_id(String trace_handout_view_list_id) {
        this.trace_handout_view_list_id = trace_handout_view_list_id;
    }

    public String getExternal_modules_id() {
        return external_modules_id;
    }

    public void setExternal_modules_id(String external_modules_id) {
        this.external_modules_id = external_modules_id;
    }

    /**
     * getSimpleModel does not copy this template id into the simple model.
     */
    private String trace_template_dict_id;

    public String getTrace_template_dict_id() {
        return trace_template_dict_id;
    }

    public void setTrace_template_dict_id(String trace_template_dict_id) {
        this.trace_template_dict_id = trace_template_dict_id;
    }


    /**
     * 转换实体对象
     */
    public TraceInstanceIndexSimpleModel getSimpleModel() {
        // A new object is built on each call, so setting fields on the result never changes this
        // row. doc_num, the people fields, the times, the priority and the flags are not carried
        // over.
        TraceInstanceIndexSimpleModel simpleModel = new TraceInstanceIndexSimpleModel();
        simpleModel.setTraceInstanceIndexId(this.trace_instance_index_id);
        // The String id is stored into the Object-typed externalModulesId, so getExternalModulesId
        // on the result returns this same String.
        simpleModel.setExternalModulesId(this.external_modules_id);
        simpleModel.setTraceHandoutViewListId(this.trace_handout_view_list_id);
        simpleModel.setTraceMark(this.trace_mark);
        simpleModel.setTraceTitle(this.trace_title);
        simpleModel.setTraceTitleText(this.trace_title_text);
        simpleModel.setCurrentTraceState(this.current_trace_state);
        return simpleModel;
    }
}
