/*
 * Sends the personal-settings requests to the remote services: password change, training sign-in
 * and sign-up, pickup records, personal and client settings, phone unlock settings, QR-code user
 * lookup, password rules and avatar upload. Every method follows one pattern. It builds an
 * AbSoapParams, adds its arguments as unnamed values in a fixed order, then passes a service name,
 * a remote method name, the caller's callback and the params to the inherited getString. Three
 * calls go to hrService and the other seven go to mobileService. No state is kept between calls.
 */
package com.oa8000.my.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

/**
 * 我的（个人设置）相关请求
 */
public class MyPageService extends OaMainService {
    /**
     * 移动端服务
     */
    private static final String mobileService = "mobileService";
    /**
     * 人事服务
     */
    private static final String hrService = "hrService";

    /**
     * Only the context goes to the base class. No default service name is set, so each method
     * names its service in its own getString call.
     */
    public MyPageService(Context context) {
        super(context);
    }

    /**
     * 修改密码
     */
    public void savePassWordChange(String currPwd, String newPwd, String repeatPwd, String userId, String userPwd,
                                   String userCode, String userSex, ServiceCallback serviceCallback) {
        // The seven values are added without names, so the remote side tells them apart only by
        // position and the addParam order must stay as shown.
        AbSoapParams params = new AbSoapParams();
        params.addParam(currPwd);
        params.addParam(newPwd);
        params.addParam(repeatPwd);
        params.addParam(userId);
        params.addParam(userPwd);
        params.addParam(userCode);
        params.addParam(userSex);
        getString(mobileService, "savePassWordChange", serviceCallback, params);
    }

    /**
     * 培训签到
     */
    public void trainSignIn(String schemeId, String signIdType, ServiceCallback serviceCallback) {
        // trainSignIn and trainApply are sent to hrService rather than mobileService.
        AbSoapParams params = new AbSoapParams();
        params.addParam(schemeId);
        params.addParam(signIdType);
        getString(hrService, "trainSignIn", serviceCallback, params);
    }

    /**
     * 培训报名
     */
    public void trainApply(String schemeId, ServiceCallback serviceCallback) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(schemeId);
        getString(hrService, "trainApply", serviceCallback, params);
    }

    /**
     * 用户拾取记录
     */
    public void registerPickUp(String userId, String registerNo, ServiceCallback serviceCallback) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(userId);
        params.addParam(registerNo);
        getString(mobileService, "registerPickUp", serviceCallback, params);
    }

    /**
     * 保存个人设置
     */
    public void doSavePersonalSetting(String personMsgReceive, ServiceCallback serviceCallback) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(personMsgReceive);
        getString(mobileService, "doSavePersonalSetting", serviceCallback, params);
    }

    /**
     * 修改客户端设置（是否接收推送）
     */
    public void updateClientSetup(String id, ServiceCallback serviceCallback) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(id);
        getString(mobileService, "updateClientSetup", serviceCallback, params);
    }

    /**
     * 保存手机端指纹、手势等设置
     */
    public void saveUserSettingForPhone(String loginName, String judgePhone, String setFinger, String setLock,
                                        String attendanceSetting, String form, ServiceCallback serviceCallback) {
        // Six settings values in this fixed order, sent to hrService like the training calls.
        AbSoapParams params = new AbSoapParams();
        params.addParam(loginName);
        params.addParam(judgePhone);
        params.addParam(setFinger);
        params.addParam(setLock);
        params.addParam(attendanceSetting);
        params.addParam(form);
        getString(hrService, "saveUserSettingForPhone", serviceCallback, params);
    }

    /**
     * 二维码名片获取人员信息
     */
    public void getUserInfoByQrcode(String userName, String userCode, ServiceCallback serviceCallback) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(userName);
        params.addParam(userCode);
        getString(mobileService, "getUserInfoByQrcode", serviceCallback, params);
    }

    /**
     * 获取密码规则
     */
    public void fetchPassWordSetting(String form, ServiceCallback serviceCallback) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(form);
        getString(mobileService, "fetchPassWordSetting", serviceCallback, params);
    }

    /**
     * 上传个人头像
     */
    public void uploadPersonalHeaderImg(ServiceCallback serviceCallback, String fileList, String otherData) {
        // The callback comes first in this method's signature, unlike the others, but it is still
        // passed to getString in the usual slot.
        AbSoapParams params = new AbSoapParams();
        params.addParam(fileList);
        params.addParam(otherData);
        getString(mobileService, "uploadPersonalHeaderImg", serviceCallback, params);
    }
}
