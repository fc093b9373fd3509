/*
 * Holds a name and a value as two strings with getters and setters, parcelling name first and
 * value second. There is no no-argument constructor; instances come from a Parcel through CREATOR
 * or the protected constructor.
 */
package com.oa8000.task.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TraceCustomViewSelectModel implements Parcelable {
    private String objName;
    private String objValue;

    /**
     * Reads objName then objValue, the order writeToParcel uses; swapping the order on either side
     * would swap the two strings.
     */
    protected TraceCustomViewSelectModel(Parcel in) {
        objName = in.readString();
        objValue = in.readString();
    }

    /**
     * createFromParcel hands the parcel to the protected constructor; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<TraceCustomViewSelectModel> CREATOR = new Creator<TraceCustomViewSelectModel>() {
        @Override
        public TraceCustomViewSelectModel createFromParcel(Parcel in) {
            return new TraceCustomViewSelectModel(in);
        }

        @Override
        public TraceCustomViewSelectModel[] newArray(int size) {
            return new TraceCustomViewSelectModel[size];
        }
    };

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public String getObjValue() {
        return objValue;
    }

    public void setObjValue(String objValue) {
        this.objValue = objValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objName);
        dest.writeString(objValue);
    }
}
