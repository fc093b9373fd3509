/*
 * Holds one choice of a custom-view query dropdown, with room for three different value and label
 * pairs. Which pair is filled depends on where the choice came from, so a reader has to check each
 * pair. It is passed around as Parcelable, writing all six strings in a fixed order.
 */
package com.oa8000.trace.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自定义视图查询条件的下拉选项。
 * 选项来源不同，字段也不同：key/name、list_value/list_text 或 objValue/objName，只有一组有值。
 */
public class TraceCustormViewSelectModel implements Parcelable {

    /**
     * None of these is given a default, so every pair not filled stays null.
     */
    private String key;
    private String name;
    private String list_value;
    private String list_text;
    private String objValue;
    private String objName;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getList_value() {
        return list_value;
    }

    public String getList_text() {
        return list_text;
    }

    public String getObjValue() {
        return objValue;
    }

    /**
     * Only the obj pair has setters here; the other two pairs have getters only and are left unset
     * by the shown code unless the Parcel constructor fills them.
     */
    public void setObjValue(String objValue) {
        this.objValue = objValue;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as well, so an unfilled pair comes back as null after the round
        // trip.
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.list_value);
        dest.writeString(this.list_text);
        dest.writeString(this.objValue);
        dest.writeString(this.objName);
    }

    public TraceCustormViewSelectModel() {
    }

    /**
     * The read order must match writeToParcel exactly.
     */
    protected TraceCustormViewSelectModel(Parcel in) {
        this.key = in.readString();
        this.name = in.readString();
        this.list_value = in.readString();
        this.list_text = in.readString();
        this.objValue = in.readString();
        this.objName = in.readString();
    }

    /**
     * Required by Parcelable for unmarshalling.
     */
    public static final Parcelable.Creator<TraceCustormViewSelectModel> CREATOR = new Parcelable.Creator<TraceCustormViewSelectModel>() {
        @Override
        public TraceCustormViewSelectModel createFromParcel(Parcel source) {
            return new TraceCustormViewSelectModel(source);
        }

        @Override
        public TraceCustormViewSelectModel[] newArray(int size) {
            return new TraceCustormViewSelectModel[size];
        }
    };
}
