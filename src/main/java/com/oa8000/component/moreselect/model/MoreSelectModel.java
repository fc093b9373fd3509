/*
 * One option of the multi-select list, passed between screens as a Parcelable or Serializable. key
 * identifies the option and text is shown. selected is the only field that can change after
 * construction.
 */
package com.oa8000.component.moreselect.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 多项选择的一项：键、显示文字及是否选中
 */
public class MoreSelectModel implements Parcelable, Serializable {

    private String key;
    private String text;
    private boolean selected;

    public MoreSelectModel(String key, String text, boolean selected) {
        this.key = key;
        this.text = text;
        this.selected = selected;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: key, text, then selected as a byte.
     * Changing one order without the other would swap or corrupt values.
     */
    protected MoreSelectModel(Parcel in) {
        key = in.readString();
        text = in.readString();
        selected = in.readByte() != 0;
    }

    public static final Creator<MoreSelectModel> CREATOR = new Creator<MoreSelectModel>() {
        @Override
        public MoreSelectModel createFromParcel(Parcel in) {
            return new MoreSelectModel(in);
        }

        @Override
        public MoreSelectModel[] newArray(int size) {
            return new MoreSelectModel[size];
        }
    };

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(text);
        // The boolean travels as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
