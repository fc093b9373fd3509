/*
 * Describes one displayed field as a Parcelable that Android components can pass around: a name,
 * an integer type, the field name, display text, two style strings and a nested style model.
 * writeToParcel and the protected Parcel constructor handle the seven fields in the same order,
 * and CREATOR calls that constructor. That constructor is the only one declared, so other code
 * gets instances through CREATOR, from this package, or from a subclass.
 */
package com.oa8000.trace.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TraceCustomViewContentModel implements Parcelable {

    /**
     * The fields are public as well as having getters and setters, so they can be assigned
     * directly without going through the setters.
     */
    public String name;
    public int type;
    public String fieldName;
    public String showText;
    public String showStyle;
    public String finalStyle;
    public TraceCustomViewStyleModel style;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(String showStyle) {
        this.showStyle = showStyle;
    }

    public String getFinalStyle() {
        return finalStyle;
    }

    public void setFinalStyle(String finalStyle) {
        this.finalStyle = finalStyle;
    }

    public TraceCustomViewStyleModel getStyle() {
        return style;
    }

    public void setStyle(TraceCustomViewStyleModel style) {
        this.style = style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.fieldName);
        dest.writeString(this.showText);
        dest.writeString(this.showStyle);
        dest.writeString(this.finalStyle);
        // writeParcelable records the nested model's class name before its contents, and a null
        // style is written as a null marker that readParcelable turns back into null.
        dest.writeParcelable(this.style, flags);
    }

    protected TraceCustomViewContentModel(Parcel in) {
        this.name = in.readString();
        this.type = in.readInt();
        this.fieldName = in.readString();
        this.showText = in.readString();
        this.showStyle = in.readString();
        this.finalStyle = in.readString();
        // The class loader of TraceCustomViewStyleModel is passed so the nested class can be found
        // when the parcel is read.
        this.style = in.readParcelable(TraceCustomViewStyleModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<TraceCustomViewContentModel> CREATOR = new Parcelable.Creator<TraceCustomViewContentModel>() {
        @Override
        public TraceCustomViewContentModel createFromParcel(Parcel source) {
            return new TraceCustomViewContentModel(source);
        }

        @Override
        public TraceCustomViewContentModel[] newArray(int size) {
            return new TraceCustomViewContentModel[size];
        }
    };
}
