/*
 * Carries one selection's settings and results (chooseContent, selected names and ids, user and
 * department id lists, randomCode and two flags) between Android components as a Parcelable.
 * writeToParcel flattens the fields into a Parcel, and CREATOR rebuilds an object from that Parcel
 * through the protected constructor. That constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.oa8000.main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ComponentModel implements Parcelable {
    /**
     * Android finds this static CREATOR by name when it unmarshals the class. createFromParcel
     * hands the Parcel to the reading constructor. newArray returns an array of the requested size
     * with every slot null.
     */
    public static final Parcelable.Creator<ComponentModel> CREATOR = new Parcelable.Creator<ComponentModel>() {
        @Override
        public ComponentModel createFromParcel(Parcel parcel) {
            return new ComponentModel(parcel);
        }

        @Override
        public ComponentModel[] newArray(int size) {
            return new ComponentModel[size];
        }
    };
    private String chooseContent;
    private boolean isMoreSelect;
    private boolean isNeedReturnValue;
    private String randomCode;
    private String selectedDeptIdList;
    private String selectedId;
    private String selectedName;
    private String selectedUserIdList;

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    public ComponentModel() {
    }

    /**
     * The reads mirror writeToParcel one for one. Two swapped string reads would silently exchange
     * values. A misplaced byte read would shift every later field. The Parcel's order, not the
     * order the fields are declared in, decides the layout.
     */
    protected ComponentModel(Parcel parcel) {
        this.chooseContent = parcel.readString();
        // The boolean travels as a single byte, and any nonzero byte reads back as true.
        this.isMoreSelect = parcel.readByte() != 0;
        this.selectedName = parcel.readString();
        this.selectedId = parcel.readString();
        this.selectedUserIdList = parcel.readString();
        this.selectedDeptIdList = parcel.readString();
        this.isNeedReturnValue = parcel.readByte() != 0;
        this.randomCode = parcel.readString();
    }

    public String getChooseContent() {
        return this.chooseContent;
    }

    public void setChooseContent(String chooseContent) {
        this.chooseContent = chooseContent;
    }

    public boolean isMoreSelect() {
        return this.isMoreSelect;
    }

    public void setMoreSelect(boolean isMoreSelect) {
        this.isMoreSelect = isMoreSelect;
    }

    public String getSelectedName() {
        return this.selectedName;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public String getSelectedId() {
        return this.selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public String getSelectedUserIdList() {
        return this.selectedUserIdList;
    }

    public void setSelectedUserIdList(String selectedUserIdList) {
        this.selectedUserIdList = selectedUserIdList;
    }

    public String getSelectedDeptIdList() {
        return this.selectedDeptIdList;
    }

    public void setSelectedDeptIdList(String selectedDeptIdList) {
        this.selectedDeptIdList = selectedDeptIdList;
    }

    public boolean isNeedReturnValue() {
        return this.isNeedReturnValue;
    }

    public void setNeedReturnValue(boolean isNeedReturnValue) {
        this.isNeedReturnValue = isNeedReturnValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order is the wire layout that the Parcel constructor reads back. Keep the two
        // in step when adding or moving a field.
        parcel.writeString(this.chooseContent);
        // The boolean is written as 1 or 0 because it is stored as one byte.
        parcel.writeByte(this.isMoreSelect ? (byte) 1 : (byte) 0);
        parcel.writeString(this.selectedName);
        parcel.writeString(this.selectedId);
        parcel.writeString(this.selectedUserIdList);
        parcel.writeString(this.selectedDeptIdList);
        parcel.writeByte(this.isNeedReturnValue ? (byte) 1 : (byte) 0);
        parcel.writeString(this.randomCode);
    }
}
