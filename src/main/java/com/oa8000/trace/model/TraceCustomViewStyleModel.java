/*
 * Holds the display style of a custom-view field as raw strings: height, width, left and right
 * padding, color and font size. Nothing here parses or validates them. The fields are public and
 * also reachable through getters, and only padding and font size have setters. Instances travel as
 * Parcelable using a fixed six-field order.
 */
package com.oa8000.trace.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自定义视图显示字段的样式：高、宽、左右内边距、字体颜色和字号（如 "16pt"）
 */
public class TraceCustomViewStyleModel implements Parcelable {

    /**
     * Public, so callers may assign these directly besides the three setters; any of them can be
     * null.
     */
    public String height;
    public String width;
    public String paddingLeft;
    public String paddingRight;
    public String color;
    /**
     * Stored with its unit, for example the comment's "16pt", so a reader must strip the unit
     * before using the number.
     */
    public String fontSize;

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    public String getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(String paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public String getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(String paddingRight) {
        this.paddingRight = paddingRight;
    }

    public String getColor() {
        return color;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six writes must stay in the same order as the reads in the Parcel constructor, or
        // values land in the wrong fields.
        dest.writeString(this.height);
        dest.writeString(this.width);
        dest.writeString(this.paddingLeft);
        dest.writeString(this.paddingRight);
        dest.writeString(this.color);
        dest.writeString(this.fontSize);
    }

    public TraceCustomViewStyleModel() {
    }

    /**
     * Mirrors writeToParcel field for field.
     */
    protected TraceCustomViewStyleModel(Parcel in) {
        this.height = in.readString();
        this.width = in.readString();
        this.paddingLeft = in.readString();
        this.paddingRight = in.readString();
        this.color = in.readString();
        this.fontSize = in.readString();
    }

    /**
     * Required by Parcelable to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<TraceCustomViewStyleModel> CREATOR = new Parcelable.Creator<TraceCustomViewStyleModel>() {
        @Override
        public TraceCustomViewStyleModel createFromParcel(Parcel source) {
            return new TraceCustomViewStyleModel(source);
        }

        @Override
        public TraceCustomViewStyleModel[] newArray(int size) {
            return new TraceCustomViewStyleModel[size];
        }
    };
}
