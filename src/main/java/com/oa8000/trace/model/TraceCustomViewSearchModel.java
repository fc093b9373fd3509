/*
 * Describes one search condition as a Parcelable that Android components can pass around. It holds
 * a name, a fast-query flag, a condition type, tip text, an order number, show and select style
 * strings and a list of query fields. writeToParcel and the protected Parcel constructor, reached
 * through CREATOR, handle the eight fields in declaration order, rebuilding each query field
 * through TraceCustormViewQueryFieldsModel.CREATOR. That constructor is the only one declared, so
 * new instances come from CREATOR, this package or a subclass.
 */
package com.oa8000.trace.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TraceCustomViewSearchModel implements Parcelable {

    private String name;
    private boolean fastQuery;
    private String conType;
    private String tipText;
    /**
     * order is the one int field here and is parceled with writeInt and readInt.
     */
    private int order;
    private String showType;
    private String selectStyle;
    private List<TraceCustormViewQueryFieldsModel> queryFields;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getSelectStyle() {
        return selectStyle;
    }

    public void setSelectStyle(String selectStyle) {
        this.selectStyle = selectStyle;
    }

    public List<TraceCustormViewQueryFieldsModel> getQueryFields() {
        return queryFields;
    }

    public void setQueryFields(List<TraceCustormViewQueryFieldsModel> queryFields) {
        this.queryFields = queryFields;
    }

    public boolean isFastQuery() {
        return fastQuery;
    }

    public void setFastQuery(boolean fastQuery) {
        this.fastQuery = fastQuery;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConType() {
        return conType;
    }

    public void setConType(String conType) {
        this.conType = conType;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.fastQuery ? (byte) 1 : (byte) 0);
        dest.writeString(this.conType);
        dest.writeString(this.tipText);
        dest.writeInt(this.order);
        dest.writeString(this.showType);
        dest.writeString(this.selectStyle);
        // A null queryFields list is written as a length of -1 and read back as null.
        dest.writeTypedList(this.queryFields);
    }

    protected TraceCustomViewSearchModel(Parcel in) {
        this.name = in.readString();
        // Any non-zero byte reads as true, so the 1 written for a fast query gives back true and
        // the 0 gives false.
        this.fastQuery = in.readByte() != 0;
        this.conType = in.readString();
        this.tipText = in.readString();
        this.order = in.readInt();
        this.showType = in.readString();
        this.selectStyle = in.readString();
        this.queryFields = in.createTypedArrayList(TraceCustormViewQueryFieldsModel.CREATOR);
    }

    public static final Creator<TraceCustomViewSearchModel> CREATOR = new Creator<TraceCustomViewSearchModel>() {
        @Override
        public TraceCustomViewSearchModel createFromParcel(Parcel source) {
            return new TraceCustomViewSearchModel(source);
        }

        @Override
        public TraceCustomViewSearchModel[] newArray(int size) {
            return new TraceCustomViewSearchModel[size];
        }
    };
}
