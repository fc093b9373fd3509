/*
 * Describes one query field and carries it as a Parcelable. It holds its type, display settings,
 * link and condition strings, bracket strings, an integer query order, a field name, query and
 * plain values, an SQL search string, and two lists of selectable options. writeToParcel writes
 * sixteen fields and the protected constructor, reached through CREATOR, reads them in exactly
 * that sequence, rebuilding both option lists with TraceCustormViewSelectModel.CREATOR. That
 * sequence is not the declaration order, so the write and read methods, not the field list, decide
 * where each value sits in the parcel.
 */
package com.oa8000.trace.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TraceCustormViewQueryFieldsModel implements Parcelable {

    private String type;
    private String showType;
    private String text;
    private String link;
    private String condition;
    private String selectStyle;
    /**
     * l_Brackets and r_Brackets are plain strings stored exactly as the setters receive them.
     */
    private String l_Brackets;
    private String r_Brackets;
    /**
     * queryorder is the one int field and is parceled with writeInt and readInt.
     */
    private int queryorder;
    private String normalQuery;
    private String fieldName;
    /**
     * queryValue and value are separate strings with separate accessors; they are parceled one
     * after the other, queryValue first.
     */
    private String queryValue;
    private String value;
    private String sqlSearch;
    /**
     * values and sqlSelect hold elements of the same type but are separate lists. Each setter
     * stores the caller's list itself, so later changes to that list show through the getter.
     */
    private List<TraceCustormViewSelectModel> values;
    private List<TraceCustormViewSelectModel> sqlSelect;

    public List<TraceCustormViewSelectModel> getSqlSelect() {
        return sqlSelect;
    }

    public void setSqlSelect(List<TraceCustormViewSelectModel> sqlSelect) {
        this.sqlSelect = sqlSelect;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public List<TraceCustormViewSelectModel> getValues() {
        return values;
    }

    public void setValues(List<TraceCustormViewSelectModel> values) {
        this.values = values;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getSelectStyle() {
        return selectStyle;
    }

    public void setSelectStyle(String selectStyle) {
        this.selectStyle = selectStyle;
    }

    public String getL_Brackets() {
        return l_Brackets;
    }

    public void setL_Brackets(String l_Brackets) {
        this.l_Brackets = l_Brackets;
    }

    public String getR_Brackets() {
        return r_Brackets;
    }

    public void setR_Brackets(String r_Brackets) {
        this.r_Brackets = r_Brackets;
    }

    public int getQueryorder() {
        return queryorder;
    }

    public void setQueryorder(int queryorder) {
        this.queryorder = queryorder;
    }

    public String getNormalQuery() {
        return normalQuery;
    }

    public void setNormalQuery(String normalQuery) {
        this.normalQuery = normalQuery;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getQueryValue() {
        return queryValue;
    }

    public void setQueryValue(String queryValue) {
        this.queryValue = queryValue;
    }

    public String getSqlSearch() {
        return sqlSearch;
    }

    public void setSqlSearch(String sqlSearch) {
        this.sqlSearch = sqlSearch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.showType);
        // values is written third, right after showType, although it is declared near the end, and
        // the constructor reads it at the same third position. If this line were moved below
        // sqlSearch without moving the matching read, the constructor would take the bytes of the
        // text string as the list length.
        dest.writeTypedList(this.values);
        dest.writeString(this.text);
        dest.writeString(this.link);
        dest.writeString(this.condition);
        dest.writeString(this.selectStyle);
        dest.writeString(this.l_Brackets);
        dest.writeString(this.r_Brackets);
        dest.writeInt(this.queryorder);
        dest.writeString(this.normalQuery);
        dest.writeString(this.fieldName);
        dest.writeString(this.queryValue);
        dest.writeString(this.value);
        dest.writeString(this.sqlSearch);
        // sqlSelect is written last; a null list is written as a length of -1 and comes back as
        // null.
        dest.writeTypedList(this.sqlSelect);
    }

    /**
     * The public no-argument constructor leaves every string and list null and queryorder at 0.
     */
    public TraceCustormViewQueryFieldsModel() {
    }

    protected TraceCustormViewQueryFieldsModel(Parcel in) {
        this.type = in.readString();
        this.showType = in.readString();
        this.values = in.createTypedArrayList(TraceCustormViewSelectModel.CREATOR);
        this.text = in.readString();
        this.link = in.readString();
        this.condition = in.readString();
        this.selectStyle = in.readString();
        this.l_Brackets = in.readString();
        this.r_Brackets = in.readString();
        this.queryorder = in.readInt();
        this.normalQuery = in.readString();
        this.fieldName = in.readString();
        this.queryValue = in.readString();
        this.value = in.readString();
        this.sqlSearch = in.readString();
        this.sqlSelect = in.createTypedArrayList(TraceCustormViewSelectModel.CREATOR);
    }

    public static final Parcelable.Creator<TraceCustormViewQueryFieldsModel> CREATOR = new Parcelable.Creator<TraceCustormViewQueryFieldsModel>() {
        @Override
        public TraceCustormViewQueryFieldsModel createFromParcel(Parcel source) {
            return new TraceCustormViewQueryFieldsModel(source);
        }

        @Override
        public TraceCustormViewQueryFieldsModel[] newArray(int size) {
            return new TraceCustormViewQueryFieldsModel[size];
        }
    };
}
