/*
 * Holds the session identity built from a login response. login copies the token and user fields
 * from the JSON, plus the login id, device values and language passed by the caller.
 * getUserInfoStr writes the token, login id, device UUID and language back out as JSON. The
 * private constructor means instances come only from login.
 */
package com.oa8000.base.common;

import com.oa8000.base.model.ChatSetup;
import com.oa8000.base.model.ClientSetup;
import com.oa8000.base.model.UserUser;

import org.json.JSONObject;

/**
 * 用户信息
 *
 */
public class UserInfo {

    private String token;
    private String deviceUUID;


    private String languageType;

    private String deviceToken;

    //设置参照
    public ClientSetup clientSetup;
    //参照信息
    public ChatSetup chatSetup;
    private UserUser appUser ;

    private UserInfo(){

    }

    /**
     * When the response has no token key, token becomes null. clientSetup and chatSetup are not
     * filled here and stay null.
     */
    public static UserInfo login(JSONObject json, String loginId, String deviceUUID, String deviceToken, String languageType){
        UserInfo userInfo = new UserInfo();

        userInfo.token = OaBaseTools.getJasonValue(json,"token",null);
        userInfo.setDeviceUUID(deviceUUID);
        userInfo.languageType = languageType;
        userInfo.deviceToken = deviceToken;

		userInfo.token = OaBaseTools.getJasonValue(json,"token",null);
        userInfo.appUser = new UserUser();
        userInfo.appUser.setUserId(OaBaseTools.getJasonValue(json,"userId"));   //userId 人
        userInfo.appUser.setLoginId(loginId);   //登录ID

        userInfo.appUser.setUserName(OaBaseTools.getJasonValue(json,"userName"));   //用户名称
        userInfo.appUser.setHeadImg(OaBaseTools.getJasonValue(json,"headImg"));   //头像

        userInfo.appUser.setCompanyId(OaBaseTools.getJasonValue(json,"companyId"));
        userInfo.appUser.setCompanyName(OaBaseTools.getJasonValue(json,"companyName"));   //公司名称
        userInfo.appUser.setDeptId(OaBaseTools.getJasonValue(json,"deptId"));
        userInfo.appUser.setDeptName(OaBaseTools.getJasonValue(json,"deptName"));   //部门名称
        userInfo.appUser.setPostId(OaBaseTools.getJasonValue(json,"postId"));   //岗位
        userInfo.appUser.setPostName(OaBaseTools.getJasonValue(json,"postName"));
        userInfo.appUser.setMobilePhone(OaBaseTools.getJasonValue(json,"mobilePhone"));   //手机

        return userInfo;
    }
	/**
	 * Reads appUser, which only login creates.
	 */
	public String getLoginId(){
		return appUser.getLoginId();
	}
	/**
	 * token  loginId deviceUUID languageType
	 * @return
	 */
    public String getUserInfoStr(){
        // org.json's put with a null value drops the key. A missing token or deviceUUID is
        // therefore left out of the output rather than written as null.
        JSONObject json = new JSONObject();
        try {
            json.put("token",token);
            json.put("loginId", appUser.getLoginId());
            json.put("deviceUUID", deviceUUID);
            json.put("languageType", languageType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public String getEncodeUserInfoStr(){
       // Produces the same four fields as getUserInfoStr, passed through
       // OaBaseTools.replaceSpecialDexAndEncode.
       return OaBaseTools.replaceSpecialDexAndEncode(this.getUserInfoStr());
    }

    public UserUser getAppUser() {
        return appUser;
    }
    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }
}
