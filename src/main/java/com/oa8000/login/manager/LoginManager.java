/*
 * Wraps the login service calls used by the login screens and hands each result to a
 * ManagerCallback. Most methods create a fresh LoginService and pass its result through unchanged.
 * login also fills the global App.userInfo from the reply, loads the user's menu rank and, when
 * chat is enabled, runs the chat service setup before reporting back. fetchUserSettingForPhone
 * turns the reply into a RecognizeModel tagged with the caller's login id.
 */
package com.oa8000.login.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velvaza.ezchat.listener.OnRegisterListener;
import com.oa8000.App;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.UserInfo;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.model.ChatSetup;
import com.oa8000.base.model.ClientSetup;
import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.login.recognition.model.RecognizeModel;
import com.oa8000.login.service.LoginService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录manager
 */
public class LoginManager extends OaBaseManager {

    public LoginManager(Context mContext) {
        super(mContext);
    }

    /**
     * 获取服务器的通讯方式(http/webservice)
     */
    public void checkHttp(final ManagerCallback<Boolean> callback) {
        // The service's Boolean is forwarded as is; nothing is done between the two callbacks.
        new LoginService(mContext).checkHttp(new ServiceCallback<Boolean>() {
            @Override
            public void setResult(Boolean result) {
                callback.setResult(result);
            }
        });
    }

    /**
     * 登录初始化，读取服务器设置
     */
    public void doLoginInit(final ManagerCallback<Boolean> callback) {
        new LoginService(mContext).doLoginInit(new ServiceCallback<Boolean>() {
            @Override
            public void setResult(Boolean result) {
                callback.setResult(result);
            }
        });
    }

    /**
     * 选择服务器时的初始化，返回服务器设置
     */
    public void doLoginFragmentInit(final ManagerCallback<String> callback) {
        new LoginService(mContext).doLoginFragmentInit(new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                callback.setResult(result);
            }
        });
    }

    /**
     * 登录：保存用户信息，加载功能权限，开启聊天时初始化聊天服务地址，之后返回登录结果
     */
    public void login(final String loginId, String password, final String deviceUUID, final String languageType,
                      final String deviceToken, boolean isShowLoginDialog, final ManagerCallback<String> callback) {
        // Kept in a final local so the nested callbacks can call htIMInit on this same service
        // instance after the login reply arrives.
        final LoginService loginService = new LoginService(mContext);
        loginService.doLogin(loginId, password, deviceUUID, languageType, deviceToken, isShowLoginDialog,
                new ServiceCallback<String>() {
                    @Override
                    public void setResult(final String result) {
                        try {
                            // Parses the raw reply. A JSONException is only printed, so the menu
                            // rank load and the callback below still run even when parsing fails.
                            JSONObject json = new JSONObject(result);
                            App.userInfo = UserInfo.login(json, loginId, deviceUUID, deviceToken, languageType);
                            // Must come after the line above, because the setup beans are stored
                            // on the UserInfo just created; both are read from the clientSetup and
                            // chatSetup keys of the same reply.
                            App.userInfo.clientSetup = OaBaseTools.toBean(
                                    OaBaseTools.getJasonValue(json, "clientSetup"), ClientSetup.class);
                            App.userInfo.chatSetup = OaBaseTools.toBean(
                                    OaBaseTools.getJasonValue(json, "chatSetup"), ChatSetup.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 加载用户功能权限
                        new OaMainService(mContext).getUserMenuRankForPhone(new ManagerCallback() {
                            @Override
                            public void setResult(Object rank) {
                                // The rank arrives as an Object and is turned into its string form
                                // before loading, so a null rank becomes the string "null".
                                loadUserMenuRankForPhone(String.valueOf(rank));
                                // With chat turned off, the login result is returned at once, on
                                // whichever thread the rank callback runs.
                                if (!App.userChatFlag) {
                                    callback.setResult(result);
                                    return;
                                }
                                // 聊天服务地址，完成后回到主线程返回登录结果
                                loginService.htIMInit(new OnRegisterListener() {
                                    @Override
                                    public void onSuccess(String sessionId) {
                                        returnResult();
                                    }

                                    @Override
                                    public void onFailed(String errorMsg) {
                                        returnResult();
                                    }

                                    private void returnResult() {
                                        // Posting to the main looper makes the caller's callback
                                        // run on the UI thread, whichever thread the listener
                                        // itself uses.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.setResult(result);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * 获取用户的指纹、面容、手势登录设置
     */
    public void fetchUserSettingForPhone(final String loginId, String param, final ManagerCallback<RecognizeModel> callback) {
        new LoginService(mContext).fetchUserSettingForPhone(param, new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                // The reply JSON is mapped onto RecognizeModel. The login id is then set from the
                // caller's argument, not from the reply.
                RecognizeModel model = OaBaseTools.toBean(result, RecognizeModel.class);
                model.setLoginId(loginId);
                callback.setResult(model);
            }
        });
    }
}
