/*
 * Wraps the login-time server requests and copies their answers into static fields on App, which
 * later requests and screens read. doLoginInit fills server info and partner flags,
 * doLoginFragmentInit and checkHttp only choose the transport mode and DOCODEFLAG, and doLogin
 * sends the credentials. htIMInit calls the chat init endpoint directly through OkHttp and
 * rewrites the returned addresses with IPValue. Results go back through ServiceCallback or
 * OnRegisterListener. doLogin reads App.oppoPushFlag and IPValue splits App.BASE_DOMAIN and
 * App.BASE_IP, so the init call and those fields must be set first.
 */
package com.oa8000.login.service;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.velvaza.ezchat.bean.HttpHeadersBean;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseServerInfo;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.okhttp.ApiDns;
import com.oa8000.base.proxy.BaseActivityInterface;
import com.oa8000.base.service.BaseService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.service.ServiceErrorCallback;
import com.oa8000.base.soap.AbSoapParams;
import com.oa8000.util.VersionControl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录相关请求
 */
public class LoginService extends BaseService {

    /**
     * 上下文对象
     */
    protected Context mContext;

    /**
     * The constructor's context cast to BaseActivityInterface. Every onError handler here calls
     * alert on it, so a caller whose requests can fail must pass an activity that implements the
     * interface.
     */
    private BaseActivityInterface activityInterface;

    public LoginService(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        // The cast failure is caught, so a plain Context still builds the service, but
        // activityInterface then stays null.
        try {
            activityInterface = (BaseActivityInterface) mContext;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends "{}" to DoLoginInit. After any successful response the callback gets true, even when
     * the body is not valid JSON, because the catch only logs. After onError it gets false.
     */
    public void doLoginInit(final ServiceCallback callback){
        final AbSoapParams params = new AbSoapParams();
        params.setShowError(true);
        getString("DoLoginInitService","DoLoginInit", "{}", new ServiceErrorCallback<String>() {
            @Override
            public void setResult(String result) {
                LoggerUtil.e("doLoginInit","===========result>"+result.toString());
                // serverInfo is built from the raw string before the JSONObject parse, so it is
                // replaced even when the parse below fails.
                App.serverInfo = OaBaseServerInfo.getInstance(result);
                try {
                    JSONObject initJson = new JSONObject(result);

                    App.serverInfo.setServerVersion(OaBaseTools.getJasonValue(initJson,"systemVersion",""));
                    App.chatUploadFileFlag = OaBaseTools.getJasonValue(initJson,"chatUploadFileFlag", "0");
                    // Every partner flag compares the same "partner" value with a different
                    // constant, so at most one of these booleans is true. A missing key defaults
                    // to "0", which matches none of them.
                    App.ISDALIANJIANTOU = OaBaseTools.getJasonValue(initJson,"partner","0").equals("JTfLAG");
                    App.ISXIEHEYIYUAN = OaBaseTools.getJasonValue(initJson,"partner","0").equals("XIEHEFlag");
                    App.shijikunpeng = OaBaseTools.getJasonValue(initJson,"partner","0").equals("SHJKPFlag");
                    // doLogin checks this int for 1 on OPPO devices, so this request has to finish
                    // before doLogin for the value to count.
                    App.oppoPushFlag = OaBaseTools.getJasonIntValue(initJson,"oppoPushFlag");
                    App.ISZLSFLAG = OaBaseTools.getJasonValue(initJson,"partner","0").equals("ZLSFlag");
                    App.ISSHANGHAISHIJIAN = OaBaseTools.getJasonValue(initJson,"partner","0").equals("SJSYFlag");
                    App.userChatFlag = OaBaseTools.getJasonBooleanValue(initJson,"userChatFlag");

                    App.appVersion = OaBaseTools.getJasonValue(initJson,"appVersion");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.setResult(true);
            }

            @Override
            public void onError(String result) {
                activityInterface.alert(result);
                callback.setResult(false);
            }
        },params);
    }

    /**
     * Sends the same DoLoginInit request through getDoLoginInitString, with "CN" added as a param.
     * Both paths pass a raw string to the callback, the response on success and the error text on
     * failure, so the caller must tell them apart itself.
     */
    public void doLoginFragmentInit(final ServiceCallback strResultCallback){
        AbSoapParams params = new AbSoapParams();
        params.addParam("CN");
        params.setShowError(true);
        getDoLoginInitString("DoLoginInitService","DoLoginInit", "{}", new ServiceErrorCallback<String>() {
            @Override
            public void setResult(String result) {
                LoggerUtil.e("doLoginInit2","===========result>"+result.toString());
                try {
                    JSONObject obj = new JSONObject(result);
                    //获取http条件
                    String jasonValue = OaBaseTools.getJasonValue(obj,"mobileHttpFlag","0");
                    // Only the exact string "1" selects "http". A missing key defaults to "0", and
                    // any other value, for example "true", falls back to "webservice".
                    if ("1".equals(jasonValue)) {
                        App.HTTP_MARK = "http";
                    } else {
                        App.HTTP_MARK = "webservice";
                    }
                    // When the response has no doCodeFlag, the default is "1".
                    App.DOCODEFLAG = OaBaseTools.getJasonValue(obj,"doCodeFlag","1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                strResultCallback.setResult(result);
            }

            @Override
            public void onError(String result) {
                activityInterface.alert(result);
                strResultCallback.setResult(result);
            }
        },params);
    }

    /**
     * Builds the JSON body and sends it to DoLogin, and strResultCallback gets the result
     * unprocessed. If a put throws JSONException it is only logged, and the body built so far is
     * still sent.
     */
    public void doLogin(String loginId, String password, String deviceUUID, String languageType, String deviceToken, boolean isShowLoginDialog, final ServiceCallback strResultCallback){
        // 封装请求参数
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("loginId", loginId);
            paramJson.put("password", password);
            paramJson.put("languageType", languageType);
            paramJson.put("deviceUUID", deviceUUID);
            paramJson.put("deviceToken", deviceToken);
            paramJson.put("loginType", 0);
            paramJson.put("version", "9.0");
            paramJson.put("loginEquipment", "phone");
            // mobielFirm is added only when get804VersionRank() is true. On OPPO devices it
            // carries the manufacturer name only when App.oppoPushFlag is 1, and an empty string
            // otherwise. Every other manufacturer sends its upper-cased name, for example
            // "XIAOMI".
            if(VersionControl.get804VersionRank()){
                if("OPPO".equals(android.os.Build.MANUFACTURER.toUpperCase())){
                    if(App.oppoPushFlag == 1){
                        paramJson.put("mobielFirm", android.os.Build.MANUFACTURER.toUpperCase());
                    }else{
                        paramJson.put("mobielFirm", "");
                    }
                }else{
                    paramJson.put("mobielFirm", android.os.Build.MANUFACTURER.toUpperCase());
                }
                LoggerUtil.e("XIAOMI","============mobielFirm>"+android.os.Build.MANUFACTURER.toUpperCase());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 封装请求参数
        AbSoapParams params = new AbSoapParams();
        // The loading indicator is switched on first and then off again when isShowLoginDialog is
        // false. When it is true, the text is the localized loginWaitTip.
        params.setShowLoadingFlag(true);
        if(isShowLoginDialog){
            params.setLoadingText(getMessage(R.string.loginWaitTip));
        }else{
            params.setShowLoadingFlag(false);
        }
        getString( "DoLoginService","DoLogin", paramJson.toString(), strResultCallback,params);
    }


    /**
     * 初始化聊天接口等
     */
    public void htIMInit(final OnRegisterListener listener) {
        // Sends a GET with a new client that retries on connection failure and resolves hosts
        // through ApiDns. enqueue runs both callbacks on an OkHttp worker thread, not the main
        // thread, so the listener must not touch views directly.
        String url = App.BASE_DOMAIN + "/OAapp/HtIMInitService.do";
        Request request;
        request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient client = new OkHttpClient();
        client = client.newBuilder()
                .retryOnConnectionFailure(true)
                .dns(new ApiDns())
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the listener gets only the exception message.
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null) {
                    if (response.code() == 200) {
                        Gson gson = new Gson();
                        // A response body can be read only once, so it is stored in data and then
                        // parsed twice: by Gson for code and msg, and by JSONObject for the
                        // addresses.
                        String data = response.body().string();
                        Log.e("data===", data);
                        HttpHeadersBean headersBean = null;
                        try {
                            headersBean = gson.fromJson(data, new TypeToken<HttpHeadersBean>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(data);
                            // "im" and "push" are nested JSON strings. The "public" address of
                            // each is rewritten by IPValue, and the DNS lookups inside it are
                            // blocking, which is acceptable on this worker thread.
                            JSONObject imJson = new JSONObject(OaBaseTools.getJasonValue(jsonObject,"im"));
                            JSONObject pushJson = new JSONObject(OaBaseTools.getJasonValue(jsonObject,"push"));

                            App.chatIMPublicIp = IPValue(OaBaseTools.getJasonValue(imJson,"public"),false);
                            App.chatPushPublicIp = IPValue(OaBaseTools.getJasonValue(pushJson,"public"),true);

                            // isNewChatOk is set only when both nested objects parse. A failure
                            // here does not change what the listener is told below.
                            App.isNewChatOk = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only headersBean decides the outcome. A null bean (the Gson parse
                        // failed) reports a fixed failure text, a code other than 1 reports the
                        // server's msg, and code 1 reports success with an empty string.
                        if (headersBean == null) {
                            listener.onFailed("解析返回数据失败");
                        } else {
                            if (headersBean.getCode() != 1) {
                                listener.onFailed(headersBean.getMsg());
                            } else {
                                listener.onSuccess("");
                            }
                        }
                    } else {
                        // A non-200 status reports the HTTP status message.
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }

    /**
     * 将对面传过来的内网地址转换成外网地址
     * @param IP 服务器返回IP
     * @return 返回外网地址
     */
    public String IPValue(String IP,boolean isPush){
        String temIP = "";
        if(IP.contains("0.0.0.0")){

            try {
                String InIP = IP.replace("0.0.0.0", "");
                temIP = isPush ? InetAddress.getByName(App.BASE_IP.split(":")[0]).getHostAddress()+ InIP : (!IP.contains("http") ? (IP.replace("0.0.0.0", App.BASE_DOMAIN.split(":")[0]+":"+App.BASE_DOMAIN.split(":")[1])) : IP.replace("0.0.0.0",App.BASE_IP));
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            return temIP;
        }else{
            try {
                // Push values longer than 2 characters are treated as host:port. The host is
                // resolved by DNS and the port is put back. Shorter values and all non-push values
                // are returned unchanged, and a failed lookup also leaves IP unchanged.
                IP = isPush ? ((IP.length()>2) ? (InetAddress.getByName(IP.split(":")[0]).getHostAddress()+":"+ IP.split(":")[1]) : IP) : IP;
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
        return IP;
    }

    public void fetchUserSettingForPhone(final String param, final ServiceCallback strResultCallback) {
        // 封装请求参数
        AbSoapParams params = new AbSoapParams();
        params.addParam("");

        // An empty param selects the getString overload without a JSON body. null takes the else
        // branch, because "".equals(null) is false.
        if("".equals(param)){
            getString("hrService", "fetchUserSettingForPhone", strResultCallback, params);
        }else{
            getString("hrService", "fetchUserSettingForPhone", param, strResultCallback, params);
        }
    }

    /**
     * 发送http状态
     */
    public void checkHttp(final ServiceCallback<Boolean> callback){
        // 封装请求参数
        AbSoapParams params = new AbSoapParams();
        params.setShowError(true);
        // Same request and flag handling as doLoginFragmentInit, but it reports only true on
        // success and false on error instead of the raw string.
        getDoLoginInitString("DoLoginInitService", "DoLoginInit", "{}", new ServiceErrorCallback<String>() {
            @Override
            public void setResult(String result) {
                LoggerUtil.e("doLoginInit1","===========result>"+result.toString());
                try {
                    JSONObject obj = new JSONObject(result);
                    //获取http条件
                    String httpValue = OaBaseTools.getJasonValue(obj,"mobileHttpFlag","0");
                    if ("1".equals(httpValue)) {
                        App.HTTP_MARK = "http";
                    } else {
                        App.HTTP_MARK = "webservice";
                    }
                    App.DOCODEFLAG = OaBaseTools.getJasonValue(obj,"doCodeFlag","1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.setResult(true);
            }

            @Override
            public void onError(String result) {
                activityInterface.alert(result);
                callback.setResult(false);
            }
        },params);
    }
}
