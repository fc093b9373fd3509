/*
 * Carries the parameters handed to a newly opened screen, packed into an Android Parcel so it can
 * travel in an Intent or Bundle. writeToParcel writes nine strings and then one byte. The Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order, and the two lists
 * must stay in step or values land in the wrong fields.
 */
package com.oa8000.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于去新界面中附带数据模型
 */
public class WebviewDataModel implements Parcelable {

    private String operateType;

    private String data;

    private String value;// 搜索界面需要的参数

    private String model;

    private String selectData;// e-mail 地址部门名称只限用于邮件进入选择部门界面

    private String id;// e-mail 地址部门ID只限用于邮件进入选择部门界面


    private String mulChoiceFlag;//人员多选标志


    private String selectIdList;// 选中项， 以","分隔

    private String selectDeptList;// 选中项， 以","分隔

    private boolean showAllGroupFlag;// 是否显示全部群组

    public WebviewDataModel() {
        super();
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel; each readString takes the next
     * value in sequence, so a new field must be added at the same position here and there.
     */
    protected WebviewDataModel(Parcel in) {
        operateType = in.readString();
        data = in.readString();
        value = in.readString();
        model = in.readString();
        selectData = in.readString();
        id = in.readString();
        mulChoiceFlag = in.readString();
        selectIdList = in.readString();
        selectDeptList = in.readString();
        // The boolean travels as one byte: any nonzero byte reads back as true, and writeToParcel
        // only ever writes 1 or 0.
        showAllGroupFlag = in.readByte() != 0;
    }

    public boolean isShowAllGroupFlag() {
        return showAllGroupFlag;
    }

    public void setShowAllGroupFlag(boolean showAllGroupFlag) {
        this.showAllGroupFlag = showAllGroupFlag;
    }

    public String getSelectIdList() {
        return selectIdList;
    }

    public void setSelectIdList(String selectIdList) {
        this.selectIdList = selectIdList;
    }

    public String getSelectDeptList() {
        return selectDeptList;
    }

    public void setSelectDeptList(String selectDeptList) {
        this.selectDeptList = selectDeptList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMulChoiceFlag() {
        return mulChoiceFlag;
    }

    public void setMulChoiceFlag(String mulChoiceFlag) {
        this.mulChoiceFlag = mulChoiceFlag;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getSelectData() {
        return selectData;
    }

    public void setSelectData(String selectData) {
        this.selectData = selectData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Android calls createFromParcel to unmarshal a single instance and newArray to allocate a
     * null-filled typed array of the given size for parcelled arrays.
     */
    public static final Creator<WebviewDataModel> CREATOR = new Creator<WebviewDataModel>() {
        @Override
        public WebviewDataModel createFromParcel(Parcel in) {
            return new WebviewDataModel(in);
        }

        @Override
        public WebviewDataModel[] newArray(int size) {
            return new WebviewDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcelled content contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null markers and read back as null, so unset fields survive
        // the round trip unchanged.
        dest.writeString(operateType);
        dest.writeString(data);
        dest.writeString(value);
        dest.writeString(model);
        dest.writeString(selectData);
        dest.writeString(id);
        dest.writeString(mulChoiceFlag);
        dest.writeString(selectIdList);
        dest.writeString(selectDeptList);
        dest.writeByte((byte) (showAllGroupFlag ? 1 : 0));
    }
}
