/*
 * Holds one strip entry, a list of show models, a selected flag and a content string, and is
 * Parcelable so the list can travel with it. writeToParcel writes the list, then the flag as a
 * byte, then the string, and the protected constructor used by CREATOR reads them in that order.
 * The public no-argument constructor creates an instance whose list and string are null and whose
 * flag is false.
 */
package com.oa8000.trace.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TraceCustomViewStripModel implements Parcelable {

    private List<TraceCustomViewShowModel> showList;

    private boolean selectedFlg;

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<TraceCustomViewShowModel> getShowList() {
        return showList;
    }

    public void setShowList(List<TraceCustomViewShowModel> showList) {
        this.showList = showList;
    }

    public boolean isSelectedFlg() {
        return selectedFlg;
    }

    public void setSelectedFlg(boolean selectedFlg) {
        this.selectedFlg = selectedFlg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first and is written with writeTypedList. Its elements are rebuilt through
        // TraceCustomViewShowModel.CREATOR, so that class has to remain Parcelable.
        dest.writeTypedList(this.showList);
        dest.writeByte(this.selectedFlg ? (byte) 1 : (byte) 0);
        dest.writeString(this.content);
    }

    public TraceCustomViewStripModel() {
    }

    protected TraceCustomViewStripModel(Parcel in) {
        this.showList = in.createTypedArrayList(TraceCustomViewShowModel.CREATOR);
        this.selectedFlg = in.readByte() != 0;
        this.content = in.readString();
    }

    public static final Parcelable.Creator<TraceCustomViewStripModel> CREATOR = new Parcelable.Creator<TraceCustomViewStripModel>() {
        @Override
        public TraceCustomViewStripModel createFromParcel(Parcel source) {
            return new TraceCustomViewStripModel(source);
        }

        @Override
        public TraceCustomViewStripModel[] newArray(int size) {
            return new TraceCustomViewStripModel[size];
        }
    };
}
