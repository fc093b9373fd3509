/*
 * Carries a trace's id, title, sender name, start time, a flag and a page mark between Android
 * components by implementing Parcelable. A Parcel is read back in sequence with no field names, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 * Instances are built either from a Parcel through CREATOR or empty through the public constructor
 * and then filled with setters.
 */
package com.oa8000.trace.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 包装流程实体类
 *
 *
 */

public class TraceOtherViewModel implements Parcelable{


    private String traceInstanceIndexId;            //流程id
    private String traceTitle;                      //流程标题
    private int flag;

    private String user_name;                       //流程发送人姓名
    private String trace_start_time;                //流程发起时间
    private String create_user_id;                  //流程发起人ID
    private int pageMark;                                //页面标识

    /**
     * Reads fields in the order writeToParcel writes them: id, title, flag, user name, start time,
     * page mark. Reordering either side shifts every later value into the wrong field.
     */
    protected TraceOtherViewModel(Parcel in) {
        traceInstanceIndexId = in.readString();
        traceTitle = in.readString();
        flag = in.readInt();
        user_name = in.readString();
        trace_start_time = in.readString();
        pageMark = in.readInt();
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances. createFromParcel delegates to the
     * protected constructor, and newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<TraceOtherViewModel> CREATOR = new Creator<TraceOtherViewModel>() {
        @Override
        public TraceOtherViewModel createFromParcel(Parcel in) {
            return new TraceOtherViewModel(in);
        }

        @Override
        public TraceOtherViewModel[] newArray(int size) {
            return new TraceOtherViewModel[size];
        }
    };

    public String getTraceInstanceIndexId() {
        return traceInstanceIndexId;
    }

    public void setTraceInstanceIndexId(String traceInstanceIndexId) {
        this.traceInstanceIndexId = traceInstanceIndexId;
    }

    public String getTraceTitle() {
        return traceTitle;
    }

    public void setTraceTitle(String traceTitle) {
        this.traceTitle = traceTitle;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTrace_start_time() {
        return trace_start_time;
    }

    public void setTrace_start_time(String trace_start_time) {
        this.trace_start_time = trace_start_time;
    }

    public int getPageMark() {
        return pageMark;
    }

    public void setPageMark(int pageMark) {
        this.pageMark = pageMark;
    }

    /**
     * This no-argument constructor lets code build an instance directly and then fill it through
     * the setters.
     */
    public TraceOtherViewModel() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and ints are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints alternate here, so any new field must be added at the same position in
        // the Parcel constructor.
        dest.writeString(traceInstanceIndexId);
        dest.writeString(traceTitle);
        dest.writeInt(flag);
        dest.writeString(user_name);
        dest.writeString(trace_start_time);
        dest.writeInt(pageMark);
    }

}
