/*
 * Holds one path entry for Android components to pass around as a Parcelable: a title, a detail
 * id, a user message, a wait-select string, two flags, and a name and id string. writeToParcel
 * writes four strings and then the two flags, and CREATOR rebuilds an instance through the
 * protected Parcel constructor. nameStr and iDStr are set only through their setters and are not
 * written to the parcel, so a copy rebuilt from a parcel has them null.
 */
package com.oa8000.trace.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConcurrentTracePathModel implements Parcelable {

    private String waitSelectUserStr;
    private String tracePathDetailId;
    private String pathTitle;
    private String currentTracePathDetailUserMsg;
    private boolean showSelectUserFlg;
    private String nameStr;
    private String iDStr;

    /**
     * isShowSelectUserFlg and getShowSelectUserFlg return the same field, so either accessor gives
     * the same value.
     */
    public boolean isShowSelectUserFlg() {
        return showSelectUserFlg;
    }

    /**
     * isChoiceFlg returns the same field as getChoiceFlg.
     */
    public boolean isChoiceFlg() {
        return choiceFlg;
    }

    /**
     * choiceFlg is declared after its first accessor and starts false; it is parceled as a single
     * byte, 1 for true and 0 for false, and read back as true for any non-zero byte.
     */
    private boolean choiceFlg;

    public String getNameStr() {
        return nameStr;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }

    public String getiDStr() {
        return iDStr;
    }

    public void setiDStr(String iDStr) {
        this.iDStr = iDStr;
    }

    public boolean getChoiceFlg() {
        return choiceFlg;
    }

    public void setChoiceFlg(boolean choiceFlg) {
        this.choiceFlg = choiceFlg;
    }

    public String getWaitSelectUserStr() {
        return waitSelectUserStr;
    }

    public void setWaitSelectUserStr(String waitSelectUserStr) {
        this.waitSelectUserStr = waitSelectUserStr;
    }

    public String getTracePathDetailId() {
        return tracePathDetailId;
    }

    public void setTracePathDetailId(String tracePathDetailId) {
        this.tracePathDetailId = tracePathDetailId;
    }

    public String getPathTitle() {
        return pathTitle;
    }

    public void setPathTitle(String pathTitle) {
        this.pathTitle = pathTitle;
    }

    public String getCurrentTracePathDetailUserMsg() {
        return currentTracePathDetailUserMsg;
    }

    public void setCurrentTracePathDetailUserMsg(String currentTracePathDetailUserMsg) {
        this.currentTracePathDetailUserMsg = currentTracePathDetailUserMsg;
    }

    public boolean getShowSelectUserFlg() {
        return showSelectUserFlg;
    }

    public void setShowSelectUserFlg(boolean showSelectUserFlg) {
        this.showSelectUserFlg = showSelectUserFlg;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parceled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings are written first and in this order, and the Parcel constructor reads
        // them in the same sequence, so a new field has to go at the same position in both
        // methods.
        dest.writeString(waitSelectUserStr);
        dest.writeString(tracePathDetailId);
        dest.writeString(pathTitle);
        dest.writeString(currentTracePathDetailUserMsg);
        dest.writeInt(showSelectUserFlg ? 1 : 0);
        dest.writeByte((byte) (choiceFlg ? 1 : 0));
    }

    protected ConcurrentTracePathModel(Parcel in) {
        waitSelectUserStr = in.readString();
        tracePathDetailId = in.readString();
        pathTitle = in.readString();
        currentTracePathDetailUserMsg = in.readString();
        showSelectUserFlg = in.readByte() != 0;
        choiceFlg = in.readByte() != 0;
    }

    /**
     * CREATOR is the static factory that the Android Parcel machinery looks up to rebuild
     * instances; it delegates to the protected Parcel constructor.
     */
    public static final Creator<ConcurrentTracePathModel> CREATOR = new Creator<ConcurrentTracePathModel>() {
        @Override
        public ConcurrentTracePathModel createFromParcel(Parcel in) {
            return new ConcurrentTracePathModel(in);
        }

        @Override
        public ConcurrentTracePathModel[] newArray(int size) {
            return new ConcurrentTracePathModel[size];
        }
    };

}
