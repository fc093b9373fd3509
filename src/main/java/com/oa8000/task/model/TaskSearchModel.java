/*
 * Holds the filter conditions of a task search as strings plus one int mark, all starting as ""
 * (the mark as -1), so an untouched condition is empty rather than null. It extends CommSearch,
 * whose getCombinedCondition yields an array from a receiveTime value; setReceiveTime copies its
 * first two slots into startTime and endTime, so setting receiveTime also overwrites both.
 * StateToInteger turns state into a number for callers. Parcelling writes and reads only the
 * fields declared here, in one fixed order; nothing from CommSearch is written.
 */
package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oa8000.base.common.CommSearch;
import com.oa8000.base.common.LoggerUtil;

public class TaskSearchModel extends CommSearch implements Parcelable {

    /**
     * Tag passed to LoggerUtil.e in setReceiveTime.
     */
    private static final String TAG = "InformationSearch";
    /**
     * Defaults to "", like the other string conditions, so a new model reads as empty rather than
     * null until set.
     */
    private String taskType = "";               //agged:已逾期/all：全部/hastask：有任务/untask:无任务
    /**
     * -1 is none of the marks 0 to 3 listed here, so an unset mark differs from 0.
     */
    private int taskMark = -1;                  //任务标记 1:已读/2:未读/3:置顶/0:无标记
    private String keyword = "";                //关键词
    private String keywordName = "";                //关键词名称
    private String keywordDouble = "";                //selected:二级关键词id

    private String important = "";                //taskImportance任务重要度
    private String importantId = "";                //selected:二级重要度id

    private String assignerDouble = "";                //selected:二级指派人id
    private String assignerName = "";                //指派人名称
    private String assigner = "";                //指派人
    private String category = "";                //分类（项目的id）
    private String categoryName = "";                //分类名称
    private String categoryDouble = "";                //selected:二级分类id
    private String state = "";                  //任务状态 UNRECEIVED("待接收"), RECEIVED("已接收"), INCOMPLETE("未完成"), FINISHED（COMPLETE）("已完成");
    private String stateName = "";                  //任务状态名称
    private String stateDouble = "";                  //selected:二级状态id
    private String performerDouble = "";                  //selected:二级执行人id
    private String performerName = "";                  //执行人名称
    private String performer = "";              //执行人
    private String title = "";                  //检索中搜索关键词
    private String receiveTime = "";            //搜索中的任务周期 最近一周 30 tian
    private String startTime = "";              //开始时间
    private String endTime = "";                //结束时间

    /**
     * Only calls the CommSearch no-argument constructor; every field keeps its initializer, e.g.
     * taskMark stays -1.
     */
    public TaskSearchModel() {
        super();
    }

    //转化成数字
    public Integer StateToInteger() {
        // Null and "" both return 9: "".equals(null) is false, and the null check then fails.
        // Otherwise Integer.valueOf parses the text, e.g. "2" gives 2, while text that is not a
        // whole number, such as "UNRECEIVED", throws NumberFormatException.
        if (!"".equals(state) && state != null) {
            return Integer.valueOf(state);
        } else {
            return 9;
        }
    }

    /**
     * Field initializers run first and are then replaced by the parcelled values, so a null that
     * was written comes back null, not "". importantId is read before important, the reverse of
     * their declaration order but the same as writeToParcel. setReceiveTime is not called, so
     * startTime and endTime are taken as written rather than recomputed.
     */
    protected TaskSearchModel(Parcel in) {
        taskType = in.readString();
        taskMark = in.readInt();
        keyword = in.readString();
        keywordName = in.readString();
        keywordDouble = in.readString();
        importantId = in.readString();
        important = in.readString();
        assignerDouble = in.readString();
        assignerName = in.readString();
        assigner = in.readString();
        category = in.readString();
        categoryName = in.readString();
        categoryDouble = in.readString();
        state = in.readString();
        stateName = in.readString();
        stateDouble = in.readString();
        performerDouble = in.readString();
        performerName = in.readString();
        performer = in.readString();
        title = in.readString();
        receiveTime = in.readString();
        startTime = in.readString();
        endTime = in.readString();
    }

    /**
     * Lets the framework rebuild a search model from a Parcel through the protected constructor;
     * newArray returns an array of nulls.
     */
    public static final Creator<TaskSearchModel> CREATOR = new Creator<TaskSearchModel>() {
        @Override
        public TaskSearchModel createFromParcel(Parcel in) {
            return new TaskSearchModel(in);
        }

        @Override
        public TaskSearchModel[] newArray(int size) {
            return new TaskSearchModel[size];
        }
    };

    public String getAssignerDouble() {
        return assignerDouble;
    }

    public void setAssignerDouble(String assignerDouble) {
        this.assignerDouble = assignerDouble;
    }

    public String getAssignerName() {
        return assignerName;
    }

    public void setAssignerName(String assignerName) {
        this.assignerName = assignerName;
    }

    public String getPerformerDouble() {
        return performerDouble;
    }

    public void setPerformerDouble(String performerDouble) {
        this.performerDouble = performerDouble;
    }

    public String getPerformerName() {
        return performerName;
    }

    public void setPerformerName(String performerName) {
        this.performerName = performerName;
    }

    public String getKeywordName() {
        return keywordName;
    }

    public void setKeywordName(String keywordName) {
        this.keywordName = keywordName;
    }

    public String getImportant() {
        return important;
    }

    public void setImportant(String important) {
        this.important = important;
    }

    public String getImportantId() {
        return importantId;
    }

    public void setImportantId(String importantId) {
        this.importantId = importantId;
    }

    public String getKeywordDouble() {
        return keywordDouble;
    }

    public void setKeywordDouble(String keywordDouble) {
        this.keywordDouble = keywordDouble;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryDouble() {
        return categoryDouble;
    }

    public void setCategoryDouble(String categoryDouble) {
        this.categoryDouble = categoryDouble;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStateDouble() {
        return stateDouble;
    }

    public void setStateDouble(String stateDouble) {
        this.stateDouble = stateDouble;
    }

    public int getTaskMark() {
        return taskMark;
    }

    public void setTaskMark(int taskMark) {
        this.taskMark = taskMark;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getReceiveTime() {
        return receiveTime;
    }


    /***********************************截取日期格式*********************************************/
    public void setReceiveTime(String receiveTime) {

        // Logs the incoming value, stores it and derives startTime and endTime from it, replacing
        // any earlier values; a later setStartTime or setEndTime call overrides them again.
        LoggerUtil.e(TAG, "date1===>" + receiveTime);
        this.receiveTime = receiveTime;
        // Slots 0 and 1 are read, so the returned array must have at least two entries.
        String[] times = getCombinedCondition(receiveTime);
        // A null slot becomes "" so the field keeps the class's empty-string default instead of
        // null.
        if (times[0] != null) {
            this.startTime = times[0];
        } else {
            this.startTime = "";
        }
        if (times[1] != null) {
            this.endTime = times[1];
        } else {
            this.endTime = "";
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getAssigner() {
        return assigner;
    }

    public void setAssigner(String assigner) {
        this.assigner = assigner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Does not touch receiveTime, so the two can disagree until setReceiveTime runs again.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPerformer() {
        return performer;
    }

    public void setPerformer(String performer) {
        this.performer = performer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them, with importantId before
     * important; a change on one side needs the same change on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskType);
        dest.writeInt(taskMark);
        dest.writeString(keyword);
        dest.writeString(keywordName);
        dest.writeString(keywordDouble);
        dest.writeString(importantId);
        dest.writeString(important);
        dest.writeString(assignerDouble);
        dest.writeString(assignerName);
        dest.writeString(assigner);
        dest.writeString(category);
        dest.writeString(categoryName);
        dest.writeString(categoryDouble);
        dest.writeString(state);
        dest.writeString(stateName);
        dest.writeString(stateDouble);
        dest.writeString(performerDouble);
        dest.writeString(performerName);
        dest.writeString(performer);
        dest.writeString(title);
        // All three time fields are written, so the reader gets the derived times without calling
        // getCombinedCondition.
        dest.writeString(receiveTime);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    /**
     * Prints only keyword, assigner, category, state, performer, title and the three time fields;
     * taskMark, taskType and the Name, Double and importance values are left out.
     */
    @Override
    public String toString() {
        return "TaskSearchModel{" +
                "keyword='" + keyword + '\'' +
                ", assigner='" + assigner + '\'' +
                ", category='" + category + '\'' +
                ", state='" + state + '\'' +
                ", performer='" + performer + '\'' +
                ", title='" + title + '\'' +
                ", receiveTime='" + receiveTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
