/*
 * Sends service requests to the OA backend and routes each decoded result back to a caller's
 * ServiceCallback. A subclass calls getString, which puts the service name, method and encoded
 * user info into an AbSoapParams and may open a loading dialog on the host activity.
 * commonRequestDispatch then picks a plain HTTP JSON post or a SOAP call based on App.HTTP_MARK.
 * Both paths decode the reply and read "type" and "info" from its JSON: "0" treats info as an
 * error, "-1" kicks the user off, and any other value passes info to setResult. Failures go to
 * ServiceErrorCallback.onError when the callback implements it, otherwise to the activity's alert
 * and onError, while file upload and download go straight through OkhttpUtil.
 */
package com.oa8000.base.service;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.AppUtil;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseServerInfo;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.OaPubDateManager;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.base.exception.OaSocketTimeoutException;
import com.oa8000.base.okhttp.CallBackUtil;
import com.oa8000.base.okhttp.OkhttpUtil;
import com.oa8000.base.okhttp.ProgressCall;
import com.oa8000.base.proxy.BaseActivityInterface;
import com.oa8000.base.soap.AbSoapClient;
import com.oa8000.base.soap.AbSoapListener;
import com.oa8000.base.soap.AbSoapParams;
import com.oa8000.base.soap.ServiceDataObjectModel;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

/**
 * 所有service的基类
 */
public class BaseService {
    /**
     * 定义用于日志输出的标签
     */
    private static final String TAG = "BaseService";
    /**
     * 定义wsdl文件名
     */
    private static final String wsdlName = "WSClientInterface80";
    /**
     * 对应的调用方法名
     */
    private static final String serviceOperationName = "doClient";
    /**
     * 对应的文件上传方法名
     */
    private static final String uploadServiceOperationName = "uploadFile";
    /**
     * 业务webservice的url
     */
    protected String url = App.BASE_DOMAIN + "/OAapp/WebObjects/OAapp.woa/ws/";
    /**
     * http方式访问的url
     */
    private String httpUrl = App.BASE_DOMAIN + "/OAapp/HtEntranceService.do";
    /**
     * http方式上传文件的url
     */
    private String httpUploadUrl = App.BASE_DOMAIN + "/OAapp/jsp/sendfile.jsp";
    /**
     * http方式下载文件的url
     */
    private String httpDownloadUrl = App.BASE_DOMAIN + "/OAapp/jsp/downloadStreamFront.jsp";
    /**
     * Used for the network check, toasts, message lookup through getMessage and the download
     * folder path; a null context skips the network check in the HTTP paths.
     */
    protected Context mContext;
    protected OaBaseServerInfo sysInfo;
    /**
     * Holds the context only when it implements BaseActivityInterface; otherwise it stays null,
     * and the UI steps that test it for null (loading dialog, alert, onError, kickOff) are
     * skipped.
     */
    private BaseActivityInterface activityInterface;
    /**
     * When false, a null reply or a reply that fails JSON parsing is dropped with no onError or
     * alert; it does not silence "type" 0 errors, kick-offs or network failures.
     */
    private boolean showErrorFlag = true;

    /**
     * A context that is not a BaseActivityInterface makes the cast throw ClassCastException, which
     * is caught and printed so construction still succeeds with activityInterface left null; a
     * null context casts to null without throwing.
     */
    protected BaseService(Context context) {
        this.mContext = context;

        try {
            activityInterface = (BaseActivityInterface) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the one-argument constructor, but also sets showErrorFlag, so a caller can pass
     * false to suppress the null-reply and parse-failure messages.
     */
    protected BaseService(Context context, boolean errorFlag) {
        this.mContext = context;
        this.showErrorFlag = errorFlag;
        try {
            activityInterface = (BaseActivityInterface) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience overload that takes the user info from App.userInfo and forwards everything else
     * to the five-argument getString.
     */
    protected void getString(String serviceName, String methodName, ServiceCallback callBack, AbSoapParams params) {
        String userInfo = String.valueOf(App.userInfo);
        LoggerUtil.e(BaseService.class, "userInfo:" + userInfo);
        getString(serviceName, methodName, App.userInfo.getUserInfoStr(), callBack, params);
    }

    /**
     * Fills params like getString does, but the body posted below is a fixed JSON literal, so
     * serviceName, methodName and user info are not sent; params only supply the loading flag and
     * loading text.
     */
    protected void getDoLoginInitString(String serviceName, final String methodName, final String userInfo, final ServiceCallback callBack, AbSoapParams params) {
        if (params == null) {
            params = new AbSoapParams();
        }
        params.setServiceName(serviceName);
        params.setMethodName(methodName);
        params.setCheckUserInfo(OaBaseTools.replaceSpecialDexAndEncode(userInfo));
        // Closes any dialog already showing before opening one with this request's text.
        if (params.isShowLoadingFlag()) {
            if (activityInterface != null) {
                activityInterface.dismissLoadingDialog();
                activityInterface.showLoadingDialog(params.getLoadingText());
            }
        }
        // With no network a toast is shown and the method returns without calling the callback, so
        // the caller receives neither setResult nor onError.
        if (null != mContext) {
            if (!AppUtil.isNetworkAvailable(mContext)) {
                String message = SystemTitleUtil.message(mContext, R.string.commonSetNet);
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Sets the shared App.requestCount to 15 before the request goes out.
        App.requestCount = 15;
        // Copied into a final local so the anonymous callback below can read it after this method
        // has returned.
        final boolean showLoadingFlag = params.isShowLoadingFlag();
        OkhttpUtil.okHttpPostJson(httpUrl, "{\"service\":\"DoLoginInitService\",\"method\":\"DoLoginInit\",\"language\":\"CN\"}", null, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                if (showLoadingFlag && activityInterface != null) {
                    activityInterface.dismissLoadingDialog();
                }
                // Starts from the generic connect-failure text and only a SocketTimeoutException
                // switches to the timeout text; for example an UnknownHostException keeps
                // commonConnectFail, and the ConnectException check sets the same text again.
                String errorResMsg = getMessage(R.string.commonConnectFail);
                if (e instanceof SocketTimeoutException) {
                    errorResMsg = getMessage(R.string.commonConnectTimeout);
                }
                if (e instanceof ConnectException) {
                    errorResMsg = getMessage(R.string.commonConnectFail);
                }

                // A ServiceErrorCallback handles the message itself; any other callback type
                // leaves the reporting to the activity's onError and alert.
                if (callBack instanceof ServiceErrorCallback) {
                    ServiceErrorCallback serviceErrorCallback = (ServiceErrorCallback) callBack;
                    serviceErrorCallback.onError(errorResMsg);
                } else {
                    if (activityInterface != null) {
                        activityInterface.onError();
                    }
                    if (activityInterface != null) {
                        activityInterface.alert(errorResMsg);
                    }
                }
            }

            @Override
            public void onResponse(String responseStr) {
                if (showLoadingFlag && activityInterface != null) {
                    activityInterface.dismissLoadingDialog();
                }
                try {
                    // A null body is reported as a data failure, subject to showErrorFlag, and
                    // nothing is parsed.
                    if (responseStr == null) {
                        if (showErrorFlag) {
                            if (callBack instanceof ServiceErrorCallback) {
                                ServiceErrorCallback serviceErrorCallback = (ServiceErrorCallback) callBack;
                                serviceErrorCallback.onError(getMessage(R.string.commonGetDataFailed));
                            } else {
                                if (activityInterface != null) {
                                    activityInterface.alert(R.string.commonGetDataFailed);
                                    activityInterface.onError();
                                }
                            }
                        }
                        return;
                    }
                    // An HTML page that contains "404", or one with an HTML doctype, is treated as
                    // a missing service. An encoded answer never contains "<", so "404" inside its
                    // text does not count. This branch dereferences activityInterface without a
                    // null check, so a context that is not a BaseActivityInterface makes it throw.
                    if ((responseStr.contains("404") && responseStr.contains("<")) || responseStr.contains("<!DOCTYPE html>")) {
                        activityInterface.alert(R.string.serviceNotFound);
                        return;
                    }
                    // Replies that carry the "htoa" marker go through an extra decoding pass;
                    // unmarked replies take the single-step path in the else branch.
                    if (responseStr.contains("htoa")) {
                        // 去掉标记后解码返回的结果
                        String returnMessage = OaBaseTools.replaceSpecialDexAndDecode(responseStr.replace("htoa", ""));
                        char[] tempChars = returnMessage.toCharArray();
                        // The special-character decode runs before and after OaBaseTools.oaDecode,
                        // so each of the three steps depends on the output of the one before it.
                        returnMessage = String.valueOf(OaBaseTools.oaDecode(tempChars, 17));
                        returnMessage = OaBaseTools.replaceSpecialDexAndDecode(returnMessage);
                        // A null result from decoding is reported as a missing service rather than
                        // parsed.
                        if (null == returnMessage) {
                            activityInterface.alert(R.string.serviceNotFound);
                            activityInterface.onError();
                            return;
                        }
                        // A body that is not valid JSON throws JSONException here and ends in the
                        // catch block at the bottom of onResponse.
                        JSONObject jsonObj = new JSONObject(returnMessage);
                        // "type" defaults to "", so a reply without it counts as success:
                        // {"type":"1","info":"x"} and {"info":"x"} both call setResult("x"), while
                        // {"type":"0","info":"x"} reports "x" as an error.
                        String errorCode = OaBaseTools.getJasonValue(jsonObj, "type", "");
                        String info = OaBaseTools.getJasonValue(jsonObj, "info", null);
                        if ("0".equals(errorCode)) {
                            if (callBack instanceof ServiceErrorCallback) {
                                ServiceErrorCallback serviceErrorCallback = (ServiceErrorCallback) callBack;
                                serviceErrorCallback.onError(info);
                            } else {
                                if (activityInterface != null) {
                                    activityInterface.alert(info);
                                    activityInterface.onError();
                                }
                            }
                        } else if ("-1".equals(errorCode)) {
                            // A "-1" type means the login token was rejected; the activity is cast
                            // to OaBaseActivity and kicked off, and the callback is not called at
                            // all.
                            if (activityInterface != null) {
                                ((OaBaseActivity) activityInterface).kickOff(getMessage(R.string.commonTokenFailed));
                            }
                        } else {
                            callBack.setResult(info);
                        }
                    } else {
                        // Unmarked replies are decoded once, with no oaDecode step, and are then
                        // handled by the same type/info rules as the marked branch.
                        String returnMessage = OaBaseTools.replaceSpecialDexAndDecode(responseStr);
                        if (null == returnMessage) {
                            activityInterface.alert(R.string.serviceNotFound);
                            activityInterface.onError();
                            return;
                        }
                        JSONObject jsonObj = new JSONObject(returnMessage);
                        String errorCode = OaBaseTools.getJasonValue(jsonObj, "type", "");
                        String info = OaBaseTools.getJasonValue(jsonObj, "info", null);
                        if ("0".equals(errorCode)) {
                            if (callBack instanceof ServiceErrorCallback) {
                                ServiceErrorCallback serviceErrorCallback = (ServiceErrorCallback) callBack;
                                serviceErrorCallback.onError(info);
                            } else {
                                if (activityInterface != null) {
                                    activityInterface.alert(info);
                                    activityInterface.onError();
                                }
                            }
                        } else if ("-1".equals(errorCode)) {
                            if (activityInterface != null) {
                                ((OaBaseActivity) activityInterface).kickOff(getMessage(R.string.commonTokenFailed));
                            }
                        } else {
                            callBack.setResult(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (showErrorFlag) {
                        if (callBack instanceof ServiceErrorCallback) {
                            ServiceErrorCallback serviceErrorCallback = (ServiceErrorCallback) callBack;
                            serviceErrorCallback.onError(getMessage(R.string.commonGetDataFailed));
                        } else {
                            if (activityInterface != null) {
                                activityInterface.alert(R.string.commonGetDataFailed);
                                activityInterface.onError();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Main request entry for subclasses: it writes service, method and encoded user info into
     * params, creating a new AbSoapParams when null, and hands the request to
     * commonRequestDispatch.
     */
    protected void getString(String serviceName, final String methodName, String userInfo, final ServiceCallback callBack, AbSoapParams params) {
        if (params == null) {
            params = new AbSoapParams();
        }
        params.setServiceName(serviceName);
        params.setMethodName(methodName);
        params.setCheckUserInfo(OaBaseTools.replaceSpecialDexAndEncode(userInfo));
        if (params.isShowLoadingFlag()) {
            if (activityInterface != null) {
                activityInterface.dismissLoadingDialog();
                activityInterface.showLoadingDialog(params.getLoadingText());
            }
        }
        // The constant operation name is passed, not methodName; the method travels inside params,
        // and the HTTP path ignores this argument because its post body comes from params alone.
        commonRequestDispatch(serviceOperationName, callBack, params);
    }

    public void commonRequestDispatch(String serviceOperationName, ServiceCallback callBack, AbSoapParams params) {
        // Only an exact "http" selects the HTTP path; any other value, including null, goes
        // through SOAP.
        if ("http".equals(App.HTTP_MARK)) {
            commonRequestByHttp(serviceOperationName, callBack, params);
        } else {
            commonRequest(serviceOperationName, callBack, params);
        }
    }

    /**
     * Downloads through OkhttpUtil with progress reporting; the reply string goes to the callback
     * without the type/info decoding used by the service paths.
     */
    public void downloadFileByHttp(String taskId, String funcCode, Map<String, String> params, final ServiceCallback callBack, final ProgressCall progressCall) {
        if (params != null) {
            // Writes the encoded user info into the caller's own map, so the map is changed for
            // the caller as well; a null map is sent without it.
            params.put("clientUserInfo", App.userInfo.getEncodeUserInfoStr());
        }
        OaPubDateManager manager = new OaPubDateManager();
        final String folderPath = FileUtil.getFileDownloadDir(mContext) + File.separator + manager.getYear() + File.separator + manager.getMonth();
        // taskId and funcCode are handed to CallBackUtil.CallBackFile, not to the request
        // parameters.
        OkhttpUtil.okHttpDownloadFile(httpDownloadUrl, params, new CallBackUtil.CallBackFile(taskId, funcCode) {
            @Override
            public void onFailure(Call call, Exception e) {
                exceptionMethod(callBack, e);
            }

            @Override
            public void onResponse(String responseStr) {
                LoggerUtil.e("downloadFileResponse:" + responseStr);
                callBack.setResult(responseStr);
            }

            @Override
            public void onProgress(float progress, long total) {
                // The float progress is truncated toward zero when cast to long, so 42.9 is
                // reported as 42.
                progressCall.onProgress((long) progress, total);
            }
        });
    }

    /**
     * Uploads one file with the given form parameters; like the download, the raw reply string is
     * passed to setResult with no type/info checks.
     */
    public void uploadFileByHttp(File file, String taskId, String funcCode, Map<String, String> params, final ServiceCallback callBack) {
        if (params != null) {
            params.put("clientUserInfo", App.userInfo.getEncodeUserInfoStr());
        }
        OkhttpUtil.okHttpUploadFile(httpUploadUrl, file, taskId, funcCode, params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                exceptionMethod(callBack, e);
            }

            @Override
            public void onResponse(String responseStr) {
                LoggerUtil.e("uploadFileResponse:" + responseStr);
                callBack.setResult(responseStr);
            }
        });
    }

    /**
     * Shared failure handler for the upload and download callbacks; it picks the message the same
     * way as the inline onFailure blocks in the request paths, with timeout as the only case that
     * changes it.
     */
    protected void exceptionMethod(ServiceCallback callBack, Exception e) {
        String errorResMsg = getMessage(R.string.commonConnectFail);
        if (e instanceof SocketTimeoutException) {
            errorResMsg = getMessage(R.string.commonConnectTimeout);
        }
        if (e instanceof ConnectException) {
            errorResMsg = getMessage(R.string.commonConnectFail);
        }

        if (callBack instanceof ServiceErrorCallback) {
            ServiceErrorCallback serviceErrorCallback = (ServiceErrorCallback) callBack;
            serviceErrorCallback.onError(errorResMsg);
        } else {
            if (activityInterface != null) {
                activityInterface.onError();
            }
            if (activityInterface != null) {
                activityInterface.alert(errorResMsg);
            }
        }
    }

    /**
     * SOAP path: the WSDL address is App.BASE_URL plus the WSDL name, the namespace is
     * App.BASE_URL itself, and methodName is the operation, "doClient" when reached through
     * getString.
     */
    protected void commonRequest(final String methodName, final ServiceCallback callBack, final AbSoapParams soapParams) {
        AbSoapClient abSoapClient = new AbSoapClient(mContext);
        abSoapClient.call(App.BASE_URL + wsdlName, App.BASE_URL, methodName, soapParams, new AbSoapListener() {

            @Override
            public void onSuccess(int statusCode, SoapObject resultSoapObject) {
                if (soapParams.isShowLoadingFlag()) {
                    if (activityInterface != null) {
                        activityInterface.dismissLoadingDialog();
                    }
                }
                // The result property is the operation name plus "Return", so a doClient call
                // reads "doClientReturn".
                Object returnObj = resultSoapObject.getProperty(methodName + "Return");
                try {
                    // In byte mode the returned text is Base64-decoded and the bytes go straight
                    // to setResult, skipping the type/info handling; a missing property delivers
                    // null.
                    if (soapParams.isReturnByteFlag()) {
                        if (returnObj != null) {
                            callBack.setResult(Base64.decode(returnObj.toString(), Base64.DEFAULT));
                        } else {
                            callBack.setResult(null);
                        }
                    } else {
                        if (returnObj == null) {
                            if (showErrorFlag) {
                                if (callBack instanceof ServiceErrorCallback) {
                                    ServiceErrorCallback serviceErrorCallback = (ServiceErrorCallback) callBack;
                                    serviceErrorCallback.onError(getMessage(R.string.commonGetDataFailed));
                                } else {
                                    if (activityInterface != null) {
                                        activityInterface.alert(R.string.commonGetDataFailed);
                                        activityInterface.onError();
                                    }
                                }
                            }
                            return;
                        }
                        String temp = returnObj == null ? null : returnObj.toString();
                        // 解码返回的结果
                        String returnMessage = OaBaseTools.replaceSpecialDexAndDecode(temp);
                        // The decoded text must be a JSON object carrying "type" and "info"; from
                        // here on the same 0 / -1 / other rules as the HTTP path apply.
                        JSONObject jsonObj = new JSONObject(returnMessage);
                        String errorCode = OaBaseTools.getJasonValue(jsonObj, "type", "");
                        String info = OaBaseTools.getJasonValue(jsonObj, "info", null);
                        if ("0".equals(errorCode)) {
                            if (callBack instanceof ServiceErrorCallback) {
                                ServiceErrorCallback serviceErrorCallback = (ServiceErrorCallback) callBack;
                                serviceErrorCallback.onError(info);
                            } else {
                                if (activityInterface != null) {
                                    activityInterface.alert(info);
                                    activityInterface.onError();
                                }
                            }
                        } else if ("-1".equals(errorCode)) {
                            if (activityInterface != null) {
                                ((OaBaseActivity) activityInterface).kickOff(getMessage(R.string.commonTokenFailed));
                            }
                        } else {
                            callBack.setResult(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (showErrorFlag) {
                        if (callBack instanceof ServiceErrorCallback) {
                            ServiceErrorCallback serviceErrorCallback = (ServiceErrorCallback) callBack;
                            serviceErrorCallback.onError(getMessage(R.string.commonGetDataFailed));
                        } else {
                            if (activityInterface != null) {
                                activityInterface.alert(R.string.commonGetDataFailed);
                                activityInterface.onError();
                            }
                        }
                    }
                }
            }

            // Transport-level failure; the ServiceErrorCallback branch gets the generic
            // data-failure text, while the other branch shows the listener's error string whatever
            // the status code is.
            @Override
            public void onFailure(int statusCode, String error, Throwable content) {
                LoggerUtil.e(TAG, "statusCode====>" + statusCode);
                LoggerUtil.e(TAG, "content====>" + error);
                LoggerUtil.e(TAG, "error====>" + content.getMessage());
                if (callBack instanceof ServiceErrorCallback) {
                    ServiceErrorCallback serviceErrorCallback = (ServiceErrorCallback) callBack;
                    serviceErrorCallback.onError(getMessage(R.string.commonGetDataFailed));
                } else {
                    if (soapParams.isShowLoadingFlag()) {
                        if (activityInterface != null) {
                            activityInterface.dismissLoadingDialog();
                        }
                    }
                    if (statusCode == 600) {
                        if (activityInterface != null) {
                            activityInterface.alert(error);
                        }
                    } else {
                        if (activityInterface != null) {
                            activityInterface.alert(error);
                        }
                    }
                }

            }

            // SOAP fault; a ServiceErrorCallback receives onError(null), so implementations must
            // accept a null message.
            @Override
            public void onFailure(int statusCode, SoapFault fault) {
                LoggerUtil.e(TAG, "statusCode====>" + statusCode);
                LoggerUtil.e(TAG, "fault====>" + fault.getMessage());
                if (callBack instanceof ServiceErrorCallback) {
                    ServiceErrorCallback serviceErrorCallback = (ServiceErrorCallback) callBack;
                    serviceErrorCallback.onError(null);
                } else {
                    if (activityInterface != null) {
                        activityInterface.onError();
                    }
                    if (soapParams.isShowLoadingFlag()) {
                        if (activityInterface != null) {
                            activityInterface.dismissLoadingDialog();
                        }
                    }
                    // A fault whose message starts with "No such operation" is reported as a
                    // failure to reach the server; any other fault is shown through an
                    // OaSocketTimeoutException.
                    if (fault.getMessage().startsWith("No such operation")) {
                        if (activityInterface != null) {
                            activityInterface.alert(R.string.commonFailToRequestServer);
                        }
                    } else {
                        if (activityInterface != null) {
                            activityInterface.alert(new OaSocketTimeoutException(3));
                            activityInterface.onError();
                        }
                    }
                }
            }

        });
    }

    /**
     * HTTP path: it posts the params as JSON to httpUrl and applies the same reply rules as the
     * SOAP path, except for the extra onError after a kick-off.
     */
    protected void commonRequestByHttp(final String methodName, final ServiceCallback callBack, final AbSoapParams soapParams) {
        if (null != mContext) {
            if (!AppUtil.isNetworkAvailable(mContext)) {
                String message = SystemTitleUtil.message(mContext, R.string.commonSetNet);
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        try {
            // Thread.sleep blocks the calling thread for a number of milliseconds: with the
            // loading flag set and no delay it waits 1000 ms, a delay of 500 waits 500 ms, and
            // with neither nothing waits.
            if (soapParams.isShowLoadingFlag() && soapParams.getDelaySecond() == null) { // 如果显示请求对话框并且延时等待时间为空，默认等待1秒
                Thread.sleep(1000L);
            }
            if (soapParams.getDelaySecond() != null) {// 手动设置等待时间
                Thread.sleep(soapParams.getDelaySecond());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // managerParams returns null only when building the JSON fails, in which case no request
        // is sent and the callback is never called.
        String postParams = managerParams(soapParams);
        if (postParams != null) {
            OkhttpUtil.okHttpPostJson(httpUrl, postParams, null, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    String errorResMsg = getMessage(R.string.commonConnectFail);
                    if (e instanceof SocketTimeoutException) {
                        errorResMsg = getMessage(R.string.commonConnectTimeout);
                    }
                    if (e instanceof ConnectException) {
                        errorResMsg = getMessage(R.string.commonConnectFail);
                    }

                    if (callBack instanceof ServiceErrorCallback) {
                        ServiceErrorCallback serviceErrorCallback = (ServiceErrorCallback) callBack;
                        serviceErrorCallback.onError(errorResMsg);
                    } else {
                        if (activityInterface != null) {
                            activityInterface.onError();
                        }
                        if (soapParams.isShowLoadingFlag()) {
                            if (activityInterface != null) {
                                activityInterface.dismissLoadingDialog();
                            }
                        }
                        if (activityInterface != null) {
                            activityInterface.alert(errorResMsg);
                        }
                    }
                }

                @Override
                public void onResponse(String responseStr) {
                    if (soapParams.isShowLoadingFlag()) {
                        if (activityInterface != null) {
                            activityInterface.dismissLoadingDialog();
                        }
                    }
                    try {
                        // Byte mode treats the whole body as Base64 and hands the decoded bytes to
                        // setResult without any JSON checks.
                        if (soapParams.isReturnByteFlag()) {
                            LoggerUtil.e("response:" + responseStr);
                            if (responseStr != null) {
                                callBack.setResult(Base64.decode(responseStr, Base64.DEFAULT));
                            } else {
                                callBack.setResult(null);
                            }
                        } else {
                            if (responseStr == null) {
                                if (showErrorFlag) {
                                    if (callBack instanceof ServiceErrorCallback) {
                                        ServiceErrorCallback serviceErrorCallback = (ServiceErrorCallback) callBack;
                                        serviceErrorCallback.onError(getMessage(R.string.commonGetDataFailed));
                                    } else {
                                        if (activityInterface != null) {
                                            activityInterface.alert(R.string.commonGetDataFailed);
                                            activityInterface.onError();
                                        }
                                    }
                                }
                                return;
                            }
                            LoggerUtil.e("BaseServce", "responce:" + responseStr);
                            String temp = responseStr;
                            // 解码返回的结果
                            String returnMessage = OaBaseTools.replaceSpecialDexAndDecode(temp);
                            JSONObject jsonObj = new JSONObject(returnMessage);
                            String errorCode = OaBaseTools.getJasonValue(jsonObj, "type", "");
                            String info = OaBaseTools.getJasonValue(jsonObj, "info", null);
                            if ("0".equals(errorCode)) {
                                if (callBack instanceof ServiceErrorCallback) {
                                    ServiceErrorCallback serviceErrorCallback = (ServiceErrorCallback) callBack;
                                    serviceErrorCallback.onError(info);
                                } else {
                                    if (activityInterface != null) {
                                        activityInterface.alert(info);
                                        activityInterface.onError();
                                    }
                                }
                            } else if ("-1".equals(errorCode)) {
                                // Here the kick-off is followed by onError, which the SOAP and
                                // login-init paths do not call.
                                if (activityInterface != null) {
                                    ((OaBaseActivity) activityInterface).kickOff(getMessage(R.string.commonTokenFailed));
                                    activityInterface.onError();
                                }
                            } else {
                                callBack.setResult(info);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (showErrorFlag) {
                            if (callBack instanceof ServiceErrorCallback) {
                                ServiceErrorCallback serviceErrorCallback = (ServiceErrorCallback) callBack;
                                serviceErrorCallback.onError(getMessage(R.string.commonGetDataFailed));
                            } else {
                                if (activityInterface != null) {
                                    activityInterface.alert(R.string.commonGetDataFailed);
                                    activityInterface.onError();
                                }
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * Turns the HTTP parameter list into one flat JSON object: a null list gives "{}", and a
     * repeated field name keeps its last value, so [(a,1),(a,2)] becomes {"a":2}.
     */
    private String managerParams(AbSoapParams params) {
        JSONObject jsonParas = new JSONObject();
        List<ServiceDataObjectModel> paramList = params.getParamsListByHttp();
        if (paramList != null) {
            try {
                for (ServiceDataObjectModel item : paramList) {
                    // With Android's org.json, putting a null value removes the key instead of
                    // storing it, so fields without a value are left out of the body.
                    jsonParas.put(item.getFieldName(), item.getFieldValue());
                }
                return jsonParas.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return jsonParas.toString();
        }
        return null;
    }

    /**
     * 功能描述: <br>
     * 手机登出
     */
    public void logout() {
        // Sends a single empty parameter to mobileService.logout; the callback ignores the result,
        // and because it is not a ServiceErrorCallback, any failure is still shown through the
        // activity.
        AbSoapParams params = new AbSoapParams();
        params.addParam("");
        getString("mobileService", "logout", new ServiceCallback() {
            @Override
            public void setResult(Object result) {
            }
        }, params);
    }

    /**
     * Looks up a message text by resource id through SystemTitleUtil with this service's context;
     * every user-facing error text in this class comes through here.
     */
    protected String getMessage(int resultId) {
        return SystemTitleUtil.message(mContext, resultId);
    }
}
