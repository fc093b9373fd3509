/*
 * Parcelable holder for the per-user login options passed between the login screens under the
 * "recognizeModel" extra: the "1" or "0" flags that enable fingerprint, face and gesture login,
 * the gesture pattern string, avatar attachments, the login id and the user name.
 */
package com.oa8000.login.recognition.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oa8000.base.model.file.FileModel;

import java.util.List;

/**
 * 登录校验验证model
 */
public class RecognizeModel implements Parcelable {

    //用户名
    private String userName;
    //loginId
    private String loginId;

    //指纹开关 1表示可使用 0 表示不可
    private String isFinger;
    //脸部开关 1表示可使用 0 表示不可
    private String isFace;
    //手势开关 1表示可使用 0 表示不可
    private String isGesture;

    //手势密码串
    private String guestureStr;
    //手势人员头像
    private List<FileModel> attachmentList;

    public RecognizeModel() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them (isFinger, isFace, isGesture,
     * guestureStr, attachmentList, loginId, userName), which differs from the declaration order;
     * adding or moving a field means changing both methods together.
     */
    protected RecognizeModel(Parcel in) {
        isFinger = in.readString();
        isFace = in.readString();
        isGesture = in.readString();
        guestureStr = in.readString();
        // attachmentList is rebuilt with FileModel.CREATOR, matching writeTypedList on the write
        // side.
        attachmentList = in.createTypedArrayList(FileModel.CREATOR);
        loginId = in.readString();
        userName = in.readString();
    }

    /**
     * Required by the Parcelable contract so an intent extra can be turned back into a model, as
     * getParcelableExtra does in GestureLoginActivity.
     */
    public static final Creator<RecognizeModel> CREATOR = new Creator<RecognizeModel>() {
        @Override
        public RecognizeModel createFromParcel(Parcel in) {
            return new RecognizeModel(in);
        }

        @Override
        public RecognizeModel[] newArray(int size) {
            return new RecognizeModel[size];
        }
    };

    public String getIsFinger() {
        return isFinger;
    }

    public void setIsFinger(String isFinger) {
        this.isFinger = isFinger;
    }

    public String getIsFace() {
        return isFace;
    }

    public void setIsFace(String isFace) {
        this.isFace = isFace;
    }

    public String getIsGesture() {
        return isGesture;
    }

    public void setIsGesture(String isGesture) {
        this.isGesture = isGesture;
    }

    public String getGuestureStr() {
        return guestureStr;
    }

    public void setGuestureStr(String guestureStr) {
        this.guestureStr = guestureStr;
    }

    public List<FileModel> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<FileModel> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isFinger);
        dest.writeString(isFace);
        dest.writeString(isGesture);
        dest.writeString(guestureStr);
        dest.writeTypedList(attachmentList);
        dest.writeString(loginId);
        dest.writeString(userName);
    }
}
