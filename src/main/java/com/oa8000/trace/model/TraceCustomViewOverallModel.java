/*
 * Holds a whole custom view definition and is Parcelable, so its nested lists travel with it: an
 * integer style mark, a model name, a list of query conditions and two lists of content fields.
 * writeToParcel writes the int, the string and then the three lists, and the protected constructor
 * reads them back in that order. Each list element is rebuilt through
 * TraceCustomViewSearchModel.CREATOR or TraceCustomViewContentModel.CREATOR. The public
 * no-argument constructor leaves every list null until a setter fills it.
 */
package com.oa8000.trace.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TraceCustomViewOverallModel implements Parcelable {

    /**
     * The fields are public, so besides the setters they can be assigned directly.
     */
    public int styleMark;
    public String modelName;
    public List<TraceCustomViewSearchModel> queryCondition;
    public List<TraceCustomViewContentModel> phoneFieldListSecond;
    public List<TraceCustomViewContentModel> phoneFieldList;

    public int getStyleMark() {
        return styleMark;
    }

    public void setStyleMark(int styleMark) {
        this.styleMark = styleMark;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public List<TraceCustomViewSearchModel> getQueryCondition() {
        return queryCondition;
    }

    public void setQueryCondition(List<TraceCustomViewSearchModel> queryCondition) {
        this.queryCondition = queryCondition;
    }

    public List<TraceCustomViewContentModel> getPhoneFieldListSecond() {
        return phoneFieldListSecond;
    }

    public void setPhoneFieldListSecond(List<TraceCustomViewContentModel> phoneFieldListSecond) {
        this.phoneFieldListSecond = phoneFieldListSecond;
    }

    public List<TraceCustomViewContentModel> getPhoneFieldList() {
        return phoneFieldList;
    }

    public void setPhoneFieldList(List<TraceCustomViewContentModel> phoneFieldList) {
        this.phoneFieldList = phoneFieldList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.styleMark);
        dest.writeString(this.modelName);
        // writeTypedList writes a null list as a length of -1, and createTypedArrayList returns
        // null for it. So null lists stay null, while empty lists come back as new empty
        // ArrayLists.
        dest.writeTypedList(this.queryCondition);
        dest.writeTypedList(this.phoneFieldListSecond);
        dest.writeTypedList(this.phoneFieldList);
    }

    public TraceCustomViewOverallModel() {
    }

    protected TraceCustomViewOverallModel(Parcel in) {
        this.styleMark = in.readInt();
        this.modelName = in.readString();
        // Each list must be read with the CREATOR of the type it was written with: queryCondition
        // with the search model's CREATOR, the two field lists with the content model's CREATOR.
        this.queryCondition = in.createTypedArrayList(TraceCustomViewSearchModel.CREATOR);
        this.phoneFieldListSecond = in.createTypedArrayList(TraceCustomViewContentModel.CREATOR);
        this.phoneFieldList = in.createTypedArrayList(TraceCustomViewContentModel.CREATOR);
    }

    public static final Parcelable.Creator<TraceCustomViewOverallModel> CREATOR = new Parcelable.Creator<TraceCustomViewOverallModel>() {
        @Override
        public TraceCustomViewOverallModel createFromParcel(Parcel source) {
            return new TraceCustomViewOverallModel(source);
        }

        @Override
        public TraceCustomViewOverallModel[] newArray(int size) {
            return new TraceCustomViewOverallModel[size];
        }
    };
}
