/*
 * Represents one selectable trace path with an id, a title and an int free-path flag. It can be
 * passed between Android components as a Parcelable. choiceFlg holds the click state alongside
 * these and is not part of the parcelled data.
 */
package com.oa8000.trace.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 流程路径实体类
 *
 */

public class TracePathIndexModel implements Parcelable {

    private String tracePathIndexId;                    //trace_path_index_id
    private String pathTitle;                           //path_title
    /**
     * This is kept as an int, and no particular values are checked here.
     */
    private int useFreePathFlg;                         //use_free_path_flg
    private boolean choiceFlg;                          //点击标识

    /**
     * Reads the id, then the title, then the int flag, in the same order writeToParcel writes
     * them. Changing one side without the other puts values into the wrong fields.
     */
    protected TracePathIndexModel(Parcel in) {
        tracePathIndexId = in.readString();
        pathTitle = in.readString();
        useFreePathFlg = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. newArray returns an
     * array filled with nulls.
     */
    public static final Creator<TracePathIndexModel> CREATOR = new Creator<TracePathIndexModel>() {
        @Override
        public TracePathIndexModel createFromParcel(Parcel in) {
            return new TracePathIndexModel(in);
        }

        @Override
        public TracePathIndexModel[] newArray(int size) {
            return new TracePathIndexModel[size];
        }
    };

    public String getTracePathIndexId() {
        return tracePathIndexId;
    }

    public void setTracePathIndexId(String tracePathIndexId) {
        this.tracePathIndexId = tracePathIndexId;
    }

    public String getPathTitle() {
        return pathTitle;
    }

    public void setPathTitle(String pathTitle) {
        this.pathTitle = pathTitle;
    }

    public int getUseFreePathFlg() {
        return useFreePathFlg;
    }

    public void setUseFreePathFlg(int useFreePathFlg) {
        this.useFreePathFlg = useFreePathFlg;
    }

    /**
     * The getter for this boolean uses the get prefix rather than is.
     */
    public boolean getChoiceFlg() {
        return choiceFlg;
    }

    public void setChoiceFlg(boolean choiceFlg) {
        this.choiceFlg = choiceFlg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads, so any new field must be added at the
        // same position there.
        dest.writeString(tracePathIndexId);
        dest.writeString(pathTitle);
        dest.writeInt(useFreePathFlg);
    }
}
