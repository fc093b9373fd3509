/*
 * Holds one displayed entry of a custom-view record: a field name, its value and its title. It can
 * be passed between components as a Parcelable, and strip rows read its value for display.
 */
package com.oa8000.trace.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自定义视图中一条数据的一个显示项：字段名、字段值和字段标题
 */
public class TraceCustomViewShowModel implements Parcelable {

    /** 字段名 */
    private String key = "";
    /** 字段值 */
    private String value = "";
    /** 字段标题 */
    private String showText = "";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor; moving one field
        // would shift every later one on read.
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeString(this.showText);
    }

    public TraceCustomViewShowModel() {
    }

    /**
     * Reads the three strings in the order writeToParcel wrote them.
     */
    protected TraceCustomViewShowModel(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
        this.showText = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TraceCustomViewShowModel> CREATOR = new Parcelable.Creator<TraceCustomViewShowModel>() {
        @Override
        public TraceCustomViewShowModel createFromParcel(Parcel source) {
            return new TraceCustomViewShowModel(source);
        }

        @Override
        public TraceCustomViewShowModel[] newArray(int size) {
            return new TraceCustomViewShowModel[size];
        }
    };
}
