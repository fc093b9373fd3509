/*
 * Thin asynchronous bridge between screens and MyPageService for personal-page actions: password
 * change, training sign-in and sign-up, pick-up records, personal and phone settings, client
 * version, QR-code user lookup and password settings. Every public method builds a new
 * MyPageService on the manager's context. It passes its arguments through in the same order and
 * wraps the caller's ManagerCallback in a ServiceCallback<String>. That wrapper hands the
 * service's string result on unchanged. No state is kept between calls, so the methods can be
 * called in any order.
 */
package com.oa8000.my.manager;

import android.content.Context;

import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.my.service.MyPageService;

public class MyPageManager extends OaBaseManager {
    private static final String TAG = "MyPageManager";

    public MyPageManager(Context mContext) {
        super(mContext);
    }

    /**
     * 保存时指密码修改
     * @param currPwd
     * @param newPwd
     * @param repeatPwd
     * @param userId
     * @param userPwd
     * @param callback
     */
    public void savePassWordChange(String currPwd, String newPwd, String repeatPwd, String userId,
                            String userPwd, String userCode, String userSex, final ManagerCallback callback) {
        // A new service is created per call, so no connection or cache carries over from one
        // request to the next.
        MyPageService myPageService = new MyPageService(mContext);
        // All eight strings, including userCode and userSex, go to the service in the order
        // received; the manager does no checks of its own, such as whether newPwd matches
        // repeatPwd.
        myPageService.savePassWordChange(currPwd, newPwd, repeatPwd, userId,
                userPwd, userCode, userSex, new ServiceCallback<String>() {
					@Override
					public void setResult(String obj) {
						// The callback is invoked without a null check, so callers must pass a
						// non-null ManagerCallback; it receives the raw response string and must
						// parse it itself.
						callback.setResult(obj);
					}
				});
    }
    /**
     * 培训签到
     * @param schemeId
     * @param signIdType
     * @param callback
     */
    public void trainSignIn(String schemeId, String signIdType, final ManagerCallback callback) {
        MyPageService myPageService = new MyPageService(mContext);
        myPageService.trainSignIn(schemeId, signIdType,new ServiceCallback<String>() {
					@Override
					public void setResult(String obj) {
						callback.setResult(obj);
					}
				});
    }

    /**
     * 培训报名
     * @param schemeId
     * @param callback
     */
    public void trainApply(String schemeId,final ManagerCallback callback) {
        MyPageService myPageService = new MyPageService(mContext);
        myPageService.trainApply(schemeId, new ServiceCallback<String>() {
					@Override
					public void setResult(String obj) {
						callback.setResult(obj);
					}
				});
    }

    /**
     * 用户拾取记录
     * @param userId
     * @param registerNo
     * @param callback
     */
    public void registerPickUp(String userId, String registerNo, final ManagerCallback callback) {
        MyPageService myPageService = new MyPageService(mContext);
        myPageService.registerPickUp(userId, registerNo,new ServiceCallback<String>() {
					@Override
					public void setResult(String obj) {
						callback.setResult(obj);
					}
				});
    }

    /**
     * 保存个人设置
     * @param personMsgReceive
     * @param callback
     */
    public void doSavePersonalSetting(String personMsgReceive, final ManagerCallback callback) {
        MyPageService myPageService = new MyPageService(mContext);
        myPageService.doSavePersonalSetting(personMsgReceive,new ServiceCallback<String>() {
					@Override
					public void setResult(String obj) {
						callback.setResult(obj);
					}
				});
    }

    /**
     * 版本修改
     * @param id
     * @param callback
     */
    public void updateClientSetup(String id, final ManagerCallback callback) {
        MyPageService myPageService = new MyPageService(mContext);
        // The id is forwarded as-is; any meaning it has for the version update is decided by the
        // service.
        myPageService.updateClientSetup(id,new ServiceCallback<String>() {
					@Override
					public void setResult(String obj) {
						callback.setResult(obj);
					}
				});
    }


    /**
     * 保存手机UserSetting
     *
     * @param loginName
     * @param judgePhone
     * @param setFinger
     * @param setLock
     * @param attendanceSetting
     * @param form
     * @param callback
     */
    public void saveUserSettingForPhone(String loginName, String judgePhone, String setFinger, String setLock,
                                        String attendanceSetting, String form, final ManagerCallback callback) {
        MyPageService myPageService = new MyPageService(mContext);
        // CreateGestureActivity calls this with judgePhone "1" and the pattern's number string in
        // setLock, leaving the other strings empty, so each setting slot can be sent on its own.
        myPageService.saveUserSettingForPhone(loginName, judgePhone, setFinger, setLock,
                attendanceSetting, form,new ServiceCallback<String>() {
					@Override
					public void setResult(String obj) {
						callback.setResult(obj);
					}
				});
    }

    /**
     * Looks up a user from the name and code read from a QR code, forwarding both to the service
     * and passing its string result back unchanged.
     */
    public void getUserInfoByQrcode(String userName, String userCode, final ManagerCallback callback) {
        MyPageService myPageService = new MyPageService(mContext);
        myPageService.getUserInfoByQrcode(userName,userCode,new ServiceCallback<String>() {
					@Override
					public void setResult(String obj) {
						callback.setResult(obj);
					}
				});
    }

    /**
     * Fetches the password settings for the given form and hands the service's string response to
     * the callback as-is.
     */
    public void fetchPassWordSetting(String form, final ManagerCallback callback) {
        MyPageService myPageService = new MyPageService(mContext);
        myPageService.fetchPassWordSetting(form,new ServiceCallback<String>() {
					@Override
					public void setResult(String obj) {
						callback.setResult(obj);
					}
				});
    }

}
