/*
 * Wraps the chat server's HTTP API in one long-lived object. Most public methods build a request
 * against Constant.chatIMPublicIp, attach the session token from ChatApplication.Token and enqueue
 * it on one shared OkHttpClient, so each call returns at once and its listener hears back later on
 * an OkHttp worker thread. reqLogin fills ChatApplication.Token from a response header and starts
 * a repeating refresh timer, and the token-bearing calls depend on that value being set first.
 * Replies share an envelope with an integer code and a msg, where code 1 means success; message
 * sends also write the server's msgId and fileKey back into the passed TblMessage. Image and file
 * downloads write to local storage, hop to the main thread to update the message row through
 * TblMessageManager and, in most flows, send a local broadcast; isWithinDir is consulted before
 * writing files whose names come from message data or server replies.
 */
package com.velvaza.ezchat.http;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvaza.ezchat.ChatApplication;
import com.velvaza.ezchat.bean.FolderDownloadBean;
import com.velvaza.ezchat.bean.ForwardBean;
import com.velvaza.ezchat.bean.GroupAddBean;
import com.velvaza.ezchat.bean.GroupChangeNameBean;
import com.velvaza.ezchat.bean.GroupCreateBean;
import com.velvaza.ezchat.bean.GroupKickBean;
import com.velvaza.ezchat.bean.HttpHeadersBean;
import com.velvaza.ezchat.bean.HttpHeadersFolderBean;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.bean.SendBean;
import com.velvaza.ezchat.comm.util.FileUtil;
import com.velvaza.ezchat.listener.OnDataListener;
import com.velvaza.ezchat.listener.OnDownloadListener;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.proxy.db.TblMessage;
import com.velvaza.ezchat.service.AppCallListener;
import com.velvaza.ezchat.service.RegisterClient;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.utils.MyLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.codec.binary.Base64;

/**
 * Apart from its three fields the class keeps no state between calls: per-call data lives in the
 * arguments, in the TblMessage passed in, and in the anonymous callbacks each method creates, so
 * two requests only meet through the shared client, the static token and the timer handler.
 */
public class HttpSendService {
    /**
     * Built once in initApi and reused for every request, so all calls share its connection pool
     * and dispatcher threads; every Callback below runs on one of those dispatcher threads, never
     * on the thread that made the call.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Filled lazily by getInstance; reqListFolderSubs also goes through getInstance for its
     * per-entry downloads, so those entries use the singleton's client rather than necessarily the
     * instance that received the folder request.
     */
    private static HttpSendService instance;
    /**
     * Made when the object is constructed with Handler's no-argument constructor, so it is bound
     * to the Looper of the thread that builds the instance and that thread must have one; reqLogin
     * posts the token refresh timer here, so refreshes run on that looper, not on OkHttp's
     * threads.
     */
    private android.os.Handler handler = new android.os.Handler();
    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the repeated test inside the class lock stops two threads that both saw null from each
     * building an object with its own client and handler.
     */
    public static HttpSendService getInstance(){
        if (instance == null){
            synchronized (HttpSendService.class){
                if (instance == null){
                    instance = new HttpSendService();
                }
            }
        }
        return instance;
    }

    /**
     * Every construction, whether through getInstance or direct, builds a fresh OkHttpClient
     * through initApi, so a directly made instance shares neither connections nor the timer
     * handler with the singleton.
     */
    public HttpSendService() {
        initApi();
    }

    private void initApi() {
        // retryOnConnectionFailure lets OkHttp quietly retry some connection-level failures before
        // onFailure is reported, and dns replaces the system resolver with ApiDnsApp for every
        // host this client contacts.
        mOkHttpClient = new OkHttpClient().newBuilder()
                .retryOnConnectionFailure(true)
                .dns(new ApiDnsApp())
                .build();
    }


    /**
     * Registers a push token with the server by POST to 'v1/user/endpoint'. The JSON body is
     * assembled by string concatenation, so pushToken lands between the quotes exactly as given.
     * The listener gets the server's msg on code 1; otherwise it gets the msg, the raw body text
     * when it cannot be parsed, or the HTTP reason phrase.
     */
    public void reqEndpoint(String pushToken, OnRegisterListener listener){
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        String endpoint = "{\n" +
                "\t\"pushToken\":\""+pushToken+"\"\n" +
                "}";
        // RequestBody.create with a MediaType that names no charset encodes the text as UTF-8 and
        // adds 'charset=utf-8' to the type; OkHttp then sends the body's type as Content-Type, in
        // place of the plain value added on the builder.
        RequestBody body = RequestBody.create(JSON,endpoint);
        // Token-bearing requests need ChatApplication.Token to be non-null when they are built,
        // because OkHttp's addHeader rejects a null value and throws on the caller's thread before
        // anything is enqueued.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/user/endpoint") //url
                .post(body)
                .addHeader("Content-Type","application/json")
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        // enqueue returns immediately; both callbacks run later on an OkHttp dispatcher thread, so
        // listener code that touches views has to move to the main thread on its own.
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure covers transport problems such as no route or a timeout, after any
                // retries; the listener receives the exception's message text.
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // With a null listener the response is neither read nor reported, so the call's
                // result is simply discarded.
                if (listener !=null){
                    // Only status 200 counts as a transport success; any other status, including
                    // other 2xx codes, goes to onFailed with OkHttp's reason phrase from
                    // response.message().
                    if (response.code() == 200){
                        Gson gson = new Gson();
                        // A response body can be read only once, so it is kept in responseStr for
                        // the failure message below.
                        String responseStr = response.body().string();
                        // Gson maps the envelope onto HttpHeadersBean; an empty body makes
                        // fromJson return null, which the next test reports together with the raw
                        // text.
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            // Code 1 is the success value used throughout this class; for example
                            // a reply with code 0 and msg 'x' reaches the listener as
                            // onFailed('x').
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                // Success hands over only the msg text; any data field in this
                                // reply is not read.
                                listener.onSuccess(dataResponse.getMsg());
                            }
                        }
                    } else {
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }

    /**
     * Logs in with HTTP Basic credentials; on a 200 reply the new session token and its lifetime
     * are taken from response headers, a self-repeating refresh timer is started, and then the
     * body's code decides which listener callback, if any, runs. The JSON body carries deviceId
     * from imei and clientType 1, and context is captured for RegisterClient.refreshToken.
     */
    public void reqLogin(String account, String pwd, Context context,String imei ,int clientType,OnRegisterListener listener){

        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，

        JSONObject jsonObjects = new JSONObject();
        jsonObjects.put("deviceId",imei);
        // The body's clientType is the literal 1.
        jsonObjects.put("clientType",1);
        Log.e("reqLoginStr=======",jsonObjects.toString());
        RequestBody body = RequestBody.create(JSON, jsonObjects.toString()); //新建request body

        String originalStr = account+"@"+pwd;//原文字
        // account and pwd are joined with '@' and Base64-encoded to form the Basic credential, so
        // account 'a' with pwd 'b' sends the encoding of 'a@b'; getBytes uses the platform default
        // charset, which is UTF-8 on Android.
        byte[] base64Str = Base64.encodeBase64(originalStr.getBytes()); // 将原文转换为base64
        String encodeStr = new String(base64Str); // 转换编码后的字符串
        Log.e("reqLoginStr=======",Constant.chatIMPublicIp+"v1/user/login");
        // No token header is added here: this is the call that obtains the token the other
        // requests send.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/user/login") //url
                .post(body)
                .addHeader("Content-Type","application/json")
                .addHeader("Authorization","Basic "+encodeStr)
                .build();


        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("reqLogin=======",e.getMessage());
                // A transport failure reaches the listener as a fixed user-facing text; the
                // exception's own message goes only to the log line above.
                listener.onFailed("未请求到IM服务，请联系管理员");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){
                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("reqLogin=======",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        // The token and expiry are stored from the response headers before the
                        // body's code is examined, so any 200 reply overwrites
                        // ChatApplication.Token with its token header, or with null when that
                        // header is absent.
                        ChatApplication.Token = response.headers().get("token");
                        String expire = response.headers().get("expire");
                        // expire is taken as whole seconds and has to be present and decimal,
                        // since Integer.parseInt throws NumberFormatException otherwise and that
                        // ends this callback before the listener is told anything.
                        ChatApplication.refreshTime = Integer.parseInt(expire);

                        //开启定时器，token过期之前一个小时自动刷新
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // handler自带方法实现定时器
                                RegisterClient.refreshToken(context);//调用刷新token方法
                                // The runnable posts itself again after each refresh, so refreshes
                                // repeat while the handler's looper runs; the delay is recomputed
                                // from ChatApplication.refreshTime on every pass, so a value
                                // changed elsewhere applies from the next cycle.
                                handler.postDelayed(this, (ChatApplication.refreshTime-3600)*1000);//定时器时间
                            }
                        };
                        // The first refresh fires one hour before expiry: an expire header of
                        // 86400 gives (86400 - 3600) * 1000 = 82,800,000 ms, i.e. 23 hours. The
                        // product is int arithmetic, so it stays exact while refreshTime is at
                        // most 2,151,083 seconds.
                        handler.postDelayed(runnable, (ChatApplication.refreshTime-3600)*1000);//打开定时器执行操作


                        // An empty or missing token header fails the login even when the body
                        // reports success; the message is the parse-failure text followed by the
                        // server's msg.
                        if (ChatApplication.Token == null || "".equals(ChatApplication.Token)){
                            listener.onFailed("解析返回数据失败"+dataResponse.getMsg());
                        }else{

                            // Code -14 is routed to
                            // AppCallListener.gotoMsgFragment.needToChangePassword with the
                            // server's msg and then returns, so in that case the listener gets
                            // neither onSuccess nor onFailed.
                            if (dataResponse.getCode() == -14){
                                AppCallListener.gotoMsgFragment.needToChangePassword(dataResponse.getMsg());
                                return;
                            }
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            } else{
                                listener.onSuccess(dataResponse.getMsg());
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }

    //===========================================二维码uuid，需要token=================================
    public void imQrCode(String codePath,OnRegisterListener listener){
        // Posts an empty JSON object to a path the caller supplies; codePath is appended to
        // Constant.chatIMPublicIp as is, in the same form as the fixed 'v1/...' paths elsewhere,
        // and code 1 hands the server's msg to onSuccess.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        JSONObject jsonObjects = new JSONObject();

        // An empty JSONObject prints as '{}', so the request carries an empty object rather than
        // no body; no Content-Type is added on the builder, and OkHttp takes it from the body's
        // type.
        RequestBody body = RequestBody.create(JSON,jsonObjects.toString()); //新建request body

        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+codePath) //url
                .post(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中

                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {


            // The exception message is logged before being passed on, so transport failures for
            // this path show in logcat as well as in the listener.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("error===",e.getMessage());
                listener.onFailed(e.getMessage());
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){

                        Gson gson = new Gson();

                        String responseStr = response.body().string();

                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        Log.e("imQrCode===",gson.toJson(dataResponse));
                        if (dataResponse == null){
                            // dataResponse is null in this branch, so the raw response text is
                            // reported instead.
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                // As in reqEndpoint only the msg is passed on; the listener sees
                                // none of the reply's data.
                                listener.onSuccess(dataResponse.getMsg());
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }

    //===========================================发送文字=================================
    public void reqSendText(TblMessage msgBean, OnRegisterListener listener) {
        // Sends a one-to-one text message to 'v1/message/text': toId is msgBean.getUuid() and
        // payload is the message content. On code 1 the server's msgId is copied into msgBean
        // before onSuccess, so the listener can read msgBean.getMsgId() there; that write happens
        // on the OkHttp thread.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        JSONObject jsonObjects = new JSONObject();
        jsonObjects.put("toId",msgBean.getUuid());
        jsonObjects.put("type",msgBean.getType());
        jsonObjects.put("payload",msgBean.getContent());
        // extra is the fixed text '{}' here, while the other JSON sends take it from
        // msgBean.getExtraData().
        jsonObjects.put("extra","{}");
        RequestBody body = RequestBody.create(JSON,jsonObjects.toString()); //新建request body

        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/message/text") //url
                .post(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Date pushTime = new Date();
                if (listener !=null){
                    if (response.code() == 200){

                        String responseStr = response.body().string();

                        Log.e("pushTime", "reqSendText"+ responseStr);

                        JSONObject dataResponseJson = new JSONObject();
                        // This reply is read with json-lib instead of Gson; code and msg must both
                        // be present, because json-lib's getters throw JSONException for a missing
                        // key.
                        JSONObject dataResponse = JSONObject.fromObject(responseStr);
                        HttpHeadersBean bean = new HttpHeadersBean();
                        bean.setCode(dataResponse.getInt("code"));
                        bean.setMsg(dataResponse.getString("msg"));

                        if (bean.getCode() != 1){
                            listener.onFailed(bean.getMsg());
                        }else{

                            JSONObject drt = new JSONObject();
                            long msgId = 0;
                            try {
                                // fromObject copies data into a fresh JSONObject; if data or its
                                // msgId is absent, the catch keeps msgId at 0, and that 0 is still
                                // stored on msgBean and followed by onSuccess.
                                drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                msgId = drt.getLong("msgId");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msgBean.setMsgId(msgId);

                            listener.onSuccess(bean.getMsg());
                        }
                    } else {
                        listener.onFailed(response.message());
                    }
                }
            }
        });


    }

    //===========================================发送账单=================================
    public void reqSendBills(TblMessage msgBean, OnRegisterListener listener){
        // Sends a bill message through the same single-chat text endpoint as reqSendText, but
        // payload comes from getPayload and extra from getExtraData, and the reply's fileKey is
        // stored as well as its msgId.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        JSONObject jsonObjects = new JSONObject();
        jsonObjects.put("toId",msgBean.getUuid());
        jsonObjects.put("type",msgBean.getType());
        jsonObjects.put("payload",msgBean.getPayload());
        jsonObjects.put("extra",msgBean.getExtraData());
        RequestBody body = RequestBody.create(JSON,jsonObjects.toString()); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/message/text") //url
                .post(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){
                        String responseStr = response.body().string();

                        JSONObject dataResponseJson = new JSONObject();
                        JSONObject dataResponse = JSONObject.fromObject(responseStr);
                        HttpHeadersBean bean = new HttpHeadersBean();
                        bean.setCode(dataResponse.getInt("code"));
                        bean.setMsg(dataResponse.getString("msg"));


                        if (bean.getCode() != 1){
                            listener.onFailed(bean.getMsg());
                        }else{

                            JSONObject drt = new JSONObject();
                            long msgId = 0;
                            String cloudFileId = "";
                            try {
                                // msgId is read before fileKey inside one try: if data has msgId
                                // but no fileKey, msgId keeps its value and cloudFileId stays '',
                                // so msgBean ends with the real id and an empty key.
                                drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                msgId = drt.getLong("msgId");
                                cloudFileId = drt.getString("fileKey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msgBean.setMsgId(msgId);
                            msgBean.setFileKey(cloudFileId);
                            listener.onSuccess(bean.getMsg());
                        }

                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }

    //===========================================群组发送账单=================================
    public void reqSendGroupBills(TblMessage msgBean, OnRegisterListener listener){
        // Same request body and reply handling as reqSendBills, sent to the group text endpoint
        // 'v1/group/message/text'; msgBean.getUuid() is sent as toId exactly as for a single chat.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        JSONObject jsonObjects = new JSONObject();
        jsonObjects.put("toId",msgBean.getUuid());
        jsonObjects.put("type",msgBean.getType());
        jsonObjects.put("payload",msgBean.getPayload());
        jsonObjects.put("extra",msgBean.getExtraData());
        RequestBody body = RequestBody.create(JSON,jsonObjects.toString()); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/message/text") //url
                .post(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){
                        String responseStr = response.body().string();

                        JSONObject dataResponseJson = new JSONObject();
                        JSONObject dataResponse = JSONObject.fromObject(responseStr);
                        HttpHeadersBean bean = new HttpHeadersBean();
                        bean.setCode(dataResponse.getInt("code"));
                        bean.setMsg(dataResponse.getString("msg"));


                        if (bean.getCode() != 1){
                            listener.onFailed(bean.getMsg());
                        }else{

                            JSONObject drt = new JSONObject();
                            long msgId = 0;
                            String cloudFileId = "";
                            try {
                                // For a reply {code:1, msg:'ok', data:{msgId:42, fileKey:'k'}}
                                // msgBean ends with msgId 42 and fileKey 'k' before
                                // onSuccess('ok') is called.
                                drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                msgId = drt.getLong("msgId");
                                cloudFileId = drt.getString("fileKey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msgBean.setMsgId(msgId);
                            msgBean.setFileKey(cloudFileId);
                            listener.onSuccess(bean.getMsg());
                        }

                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }

    //===========================================群组发送文字=================================
    public void reqGroupSendText(TblMessage msgBean, OnRegisterListener listener) {
        // Group text send: payload is the message content as in reqSendText, but extra comes from
        // msgBean.getExtraData() instead of the literal '{}', and only msgId is taken from the
        // reply.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        JSONObject jsonObjects = new JSONObject();
        jsonObjects.put("toId",msgBean.getUuid());
        jsonObjects.put("type",msgBean.getType());
        jsonObjects.put("payload",msgBean.getContent());
        jsonObjects.put("extra",msgBean.getExtraData());
        RequestBody body = RequestBody.create(JSON,jsonObjects.toString()); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/message/text") //url
                .post(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){
                        String responseStr = response.body().string();
                        Log.e("reqGroupSendText=====",responseStr);

                        JSONObject dataResponseJson = new JSONObject();
                        JSONObject dataResponse = JSONObject.fromObject(responseStr);
                        HttpHeadersBean bean = new HttpHeadersBean();
                        bean.setCode(dataResponse.getInt("code"));
                        bean.setMsg(dataResponse.getString("msg"));

                        if (bean.getCode() != 1){
                            listener.onFailed(bean.getMsg());
                        }else{

                            JSONObject drt = new JSONObject();
                            long msgId = 0;
                            try {
                                drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                // A missing msgId leaves 0 on msgBean, just as in the single-chat
                                // text send.
                                msgId = drt.getLong("msgId");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msgBean.setMsgId(msgId);
                            listener.onSuccess(bean.getMsg());
                        }

                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });


    }


    //===========================================获取用户信息=================================
    public void reqUserInfo(String uuid, OnRegisterListener listener){
        // Fetches one contact, with uuid as the last path segment; on success the listener gets
        // the reply's data value as text rather than the msg.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/contact/"+uuid) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("datareqUserInfo===",responseStr);
                        // The body is parsed twice: Gson supplies code and msg for the checks, and
                        // json-lib below pulls out data as text, so a nested object reaches the
                        // listener as its JSON string.
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        try {
                            // A reply without data leaves data as '', so a successful code still
                            // produces onSuccess('').
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================获取应用模块信息=================================
    public void reqSystemInfo(int version, OnRegisterListener listener){
        // Reads application module information for the version given as a path segment; reply
        // handling matches reqUserInfo, with the data text passed to onSuccess.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/app/module/"+version) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("datareqSystemInfo===",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        try {
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }

    //========================================根据url获取视频缩略图==============================
    public void getVideoImgerFormNetByUrl(final TblMessage msgBean, final OnDataListener listener, final Context context) {
        // fileKey names the thumbnail: it is appended after 'v1/image/thumbnail/', and a null
        // fileKey becomes the text 'null' in the URL.
        String url = msgBean.getFileKey();
        String url1 = Constant.chatIMPublicIp + "v1/image/thumbnail/" + url;
        final Request request = new Request.Builder()
                .url(url1) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status reaches this point and its body is handed to BitmapFactory,
                // which returns null for bytes it cannot decode; a null bitmap ends this flow
                // without any listener call.
                InputStream is = null;
                try {
                    is = response.body().byteStream();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds false, which is also the default, makes decodeStream
                    // return the full pixels rather than only the size; the whole image is decoded
                    // here on the OkHttp thread.
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = null;
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                    final Bitmap bm1 = bitmap;

                    // The new thread only posts to a main-looper Handler, so onSaveBitmap with its
                    // file write, database update and broadcast runs on the main thread; bm1 is
                    // final so the inner runnables can capture it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (bm1 != null) {
                                        // A null listener is passed, so this path ends only with
                                        // the RECEIVE_IMAGE broadcast; for a type 6 message
                                        // onSaveBitmap sets just the thumbnail path, for other
                                        // types filePath as well.
                                        onSaveBitmap(bm1,context,msgBean,null);
                                    }
                                }
                            });
                        }
                    }).start();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing the stream here does not affect the posted save, which works on the
                    // already decoded bitmap.
                    if (is != null) is.close();
                }
            }
        });
    }
    //========================================根据url获取小图==============================
    public void getSmallImageFormNetByUrl(final TblMessage msgBean, final OnDataListener listener, final Context context) {
        // Downloads the thumbnail for an image message from the same 'v1/image/thumbnail/' path. A
        // failed decode is reported as onFailed with a fixed text on the main thread, while
        // success is signalled only by the RECEIVE_IMAGE broadcast from onSaveThumbnailBitmap,
        // never through the listener.
        String url = msgBean.getFileKey();

        String url1 = Constant.chatIMPublicIp + "v1/image/thumbnail/" + url;
        Log.e("getSmallImageFormNetByUrl",url1);
        final Request request = new Request.Builder()
                .url(url1) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("getSmallImageFormNetByUrl",e.getMessage());

                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                try {
                    is = response.body().byteStream();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = null;
                    // Delivery state 2 is set before decoding, so it is on msgBean even if the
                    // bitmap comes back null; it reaches the database only through the save on the
                    // non-null path.
                    msgBean.setDeliveryState(2);
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                    Log.e("getSmallImageFormNetByUrl","result:OK");
                    final Bitmap bm1 = bitmap;


                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // This runs on the main thread, so the onFailed call below is
                                    // the one listener callback in this method delivered there
                                    // rather than on an OkHttp thread.
                                    Log.e("getSmallImageFormNetByUrl", "result:OK" + String.valueOf(bm1));
                                    if (bm1 != null) {
                                        onSaveThumbnailBitmap(bm1,context,msgBean);
                                    }else{
                                        listener.onFailed("file download fail;");
                                    }
                                }
                            });
                        }
                    }).start();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) is.close();
                }
            }
        });
    }
    //========================================根据url获取原图==============================
    public void getImgerFormNetByUrl(final TblMessage msgBean, final OnDataListener listener, final Context context) {
        // Fetches the full image at 'v1/image/' plus fileKey. It is the only image fetch here that
        // passes its listener to onSaveBitmap, so the caller gets onSuccess(msgBean) after the row
        // has been updated and the broadcast sent.
        String url = msgBean.getFileKey();
        String url1 = Constant.chatIMPublicIp + "v1/image/" + url;
        Log.e("getImgerFormNetByUrl",url1);
        final Request request = new Request.Builder()
                .url(url1) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                try {
                    Log.e("getImgerFormNetByUrl", "result:OK");
                    is = response.body().byteStream();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = null;
                    bitmap = BitmapFactory.decodeStream(is, null, options);

                    final Bitmap bm1 = bitmap;

                    // State 2 is set after decoding here but still before the null test, so a
                    // failed decode leaves the change in memory only.
                    msgBean.setDeliveryState(2);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("getImgerFormNetByUrl", "result:OK" + String.valueOf(bm1));
                                    if (bm1 != null) {
                                        onSaveBitmap(bm1,context,msgBean,listener);
                                    }
                                }
                            });
                        }
                    }).start();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) is.close();
                }
            }
        });
    }
    //========================================根据url获取原图缩略图==============================
    public void getImgerFormNetByUrlNoThumkb(final TblMessage msgBean, final OnDataListener listener, final Context context) {
        // Same full-image request as getImgerFormNetByUrl, but the result goes through
        // onSaveThumbnailBitmap, so only the thumbnail path changes, filePath keeps its earlier
        // value, and no success callback is made.
        String url = msgBean.getFileKey();

        String url1 = Constant.chatIMPublicIp + "v1/image/" + url;
        final Request request = new Request.Builder()
                .url(url1) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                try {
                    is = response.body().byteStream();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = null;
                    bitmap = BitmapFactory.decodeStream(is, null, options);

                    final Bitmap bm1 = bitmap;
                    msgBean.setDeliveryState(2);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 在这里执行操作UI操作(需要在主线程中执行)
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (bm1 != null) {
                                        onSaveThumbnailBitmap(bm1,context,msgBean);
                                    }
                                }
                            });
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) is.close();
                }
            }
        });
    }
    //===========================================保存图片并更新数据库=================================

    private void onSaveBitmap(Bitmap bitmap, Context context,TblMessage msgBean,OnDataListener listener) {
        // File names come from the current time in milliseconds plus '.jpg' under
        // FileUtil.getImagePath(), so two saves in the same millisecond resolve to one file and
        // the later write replaces the earlier one.
        File filePath = new File(FileUtil.getImagePath() + File.separator + System.currentTimeMillis() + ".jpg");
        if (!filePath.exists()) {
            try {
                // A failure here is only printed; the FileOutputStream below creates the file
                // itself if it is still missing.
                filePath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        FileOutputStream os;
        try {
            os = new FileOutputStream(filePath);
            // The decoded pixels are re-encoded as JPEG at quality 100, the highest setting,
            // whatever format the server sent; compress writes into os before the flush and close.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        // Type 6 keeps its filePath and only points the thumbnail at the new file, while every
        // other type points both filePath and thumbnail at it; the paths are recorded even if the
        // write above failed.
        if (msgBean.getType() == 6){
            msgBean.setThumbnail( filePath.getAbsolutePath());
        }else{
            msgBean.setFilePath(filePath.getAbsolutePath());
            msgBean.setThumbnail(filePath.getAbsolutePath());
        }
        Log.e("getAbsolutePath",msgBean.getThumbnail());
        // A new TblMessageManager is made for each save; updateMessage writes the changed msgBean
        // back, and the broadcast is sent only after that call returns.
        TblMessageManager manager = new TblMessageManager(context);

        //更新数据库
        manager.updateMessage(msgBean);

        //向MSG发送广播
        Intent intent = new Intent("com.example.broadcasttest.RECEIVE_IMAGE");
        // LocalBroadcastManager delivers only within this process, to receivers registered with it
        // for this action; the position extra is msgBean.getIndexNum(), letting a receiver find
        // the item.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("position",msgBean.getIndexNum());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        if (listener != null){
            // The listener receives the same msgBean object, now carrying the new paths.
            listener.onSuccess(msgBean);
        }

    }
    private void onSaveThumbnailBitmap(Bitmap bitmap, Context context,TblMessage msgBean) {
        // Mirrors onSaveBitmap, with the same naming, creation and JPEG write, except that
        // filePath is never touched and no listener is called.
        File filePath = new File(FileUtil.getImagePath() + File.separator + System.currentTimeMillis() + ".jpg");
        if (!filePath.exists()) {
            try {
                filePath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        FileOutputStream os;
        try {
            os = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (FileNotFoundException e) {
            Log.e("getSmallImageFormNetByUrl","result:wrong"+e.getMessage());

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        // Both branches set only the thumbnail, so the message type makes no difference to which
        // field changes here.
        if (msgBean.getType() == 6){
            msgBean.setThumbnail( filePath.getAbsolutePath());
        }else{
            msgBean.setThumbnail(filePath.getAbsolutePath());
        }
        Log.e("getAbsolutePath",msgBean.getThumbnail());
        TblMessageManager manager = new TblMessageManager(context);

        //更新数据库
        manager.updateMessage(msgBean);

        //向MSG发送广播
        Intent intent = new Intent("com.example.broadcasttest.RECEIVE_IMAGE");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("position",msgBean.getIndexNum());
        // The same RECEIVE_IMAGE action and position extra as onSaveBitmap, so one receiver serves
        // both save paths.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }
    //===========================================发送群组图片=================================
    public void reqSendImageGroupWithNode(TblMessage msgBean,OnRegisterListener listener,Context context) {

        // Uploads a group image as multipart form data: a 'msg' part with the SendBean as JSON,
        // then the image and its thumbnail read from the paths on msgBean. The reply's msgId and
        // fileKey are copied into msgBean before onSuccess.
        Gson gson = new Gson();
        SendBean sendBean  = new SendBean();
        // extra takes msgBean.getImageAttrBean(), so the image attributes travel inside the JSON
        // text of the msg part, not as separate form fields.
        sendBean.extra = msgBean.getImageAttrBean();
        sendBean.toId = msgBean.getUuid();
        sendBean.type = msgBean.getType();

        String bodyStr = gson.toJson(sendBean);
        // Both files are read when OkHttp writes the request on its worker thread, not here, so
        // they must still exist then; a missing file surfaces as an IOException in onFailure.
        File imageFile = new File(msgBean.getFilePath());
        File thumbnailFile = new File(msgBean.getThumbnail());

        RequestBody  fileBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("msg",bodyStr)
                .addFormDataPart("image", imageFile.getName(),RequestBody.create(MediaType.parse("image/*"), imageFile))
                .addFormDataPart("thumbnail", thumbnailFile.getName(),RequestBody.create(MediaType.parse("image/*"), thumbnailFile))
                .build();
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/message/image") //url
                .post(fileBody)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponsebean;
                        JSONObject dataResponseJson = new JSONObject();
                        JSONObject dataResponse = JSONObject.fromObject(responseStr);
                        dataResponsebean = new HttpHeadersBean();
                        dataResponsebean.setCode(dataResponse.getInt("code"));
                        dataResponsebean.setMsg(dataResponse.getString("msg"));
                        if (dataResponsebean.getCode() != 1) {
                            listener.onFailed(dataResponsebean.getMsg());
                        } else {
                            JSONObject drt = new JSONObject();
                            long msgId = 0;
                            String cloudFileId = "";
                            try {
                                drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                msgId = drt.getLong("msgId");
                                cloudFileId = drt.getString("fileKey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msgBean.setMsgId(msgId);
                            msgBean.setFileKey(cloudFileId);
                            listener.onSuccess(dataResponsebean.getMsg());
                        }
                    } else {
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }

    //===========================================发送图片=================================
    public void reqSendImageWithNode(TblMessage msgBean, OnRegisterListener listener, Context context){

        // Single-chat counterpart of reqSendImageGroupWithNode: the same three parts and reply
        // handling, posted to 'v1/message/image'.
        Gson gson = new Gson();
        SendBean sendBean  = new SendBean();
        sendBean.extra = msgBean.getImageAttrBean();
        sendBean.toId = msgBean.getUuid();
        sendBean.type = msgBean.getType();

        String bodyStr = gson.toJson(sendBean);

        File imageFile = new File(msgBean.getFilePath());
        File thumbnailFile = new File(msgBean.getThumbnail());

        RequestBody  fileBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("msg",bodyStr)
                .addFormDataPart("image", imageFile.getName(),RequestBody.create(MediaType.parse("image/*"), imageFile))
                .addFormDataPart("thumbnail", thumbnailFile.getName(),RequestBody.create(MediaType.parse("image/*"), thumbnailFile))
                .build();

        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/message/image") //url
                .post(fileBody)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponsebean;
                        JSONObject dataResponseJson = new JSONObject();
                        JSONObject dataResponse = JSONObject.fromObject(responseStr);
                        dataResponsebean = new HttpHeadersBean();
                        dataResponsebean.setCode(dataResponse.getInt("code"));
                        dataResponsebean.setMsg(dataResponse.getString("msg"));
                        if (dataResponsebean.getCode() != 1) {
                            listener.onFailed(dataResponsebean.getMsg());
                        } else {
                            JSONObject drt = new JSONObject();
                            long msgId = 0;
                            String cloudFileId = "";
                            try {
                                // With data {msgId:7, fileKey:'f'} msgBean gets 7 and 'f'; if data
                                // is absent both stay at their defaults, 0 and '', and onSuccess
                                // still runs.
                                drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                msgId = drt.getLong("msgId");
                                cloudFileId = drt.getString("fileKey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msgBean.setMsgId(msgId);
                            msgBean.setFileKey(cloudFileId);
                            listener.onSuccess(dataResponsebean.getMsg());
                        }
                    } else {
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }

    //===========================================发送群组视频=================================
    public void reqSendVideoGroupWithNode(TblMessage msgBean, OnRegisterListener listener, Context context){


        // Group video upload: the multipart form carries msg, then a 'cover' image taken from the
        // thumbnail path, then the 'video' file from filePath, posted to 'v1/group/message/video'.
        Gson gson = new Gson();
        SendBean sendBean  = new SendBean();
        sendBean.extra = msgBean.getImageAttrBean();
        sendBean.toId = msgBean.getUuid();
        sendBean.type = msgBean.getType();

        String bodyStr = gson.toJson(sendBean);

        File videoFile = new File(msgBean.getFilePath());
        File coverFile = new File(msgBean.getThumbnail());

        RequestBody  fileBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("msg",bodyStr)
                .addFormDataPart("cover", coverFile.getName(),RequestBody.create(MediaType.parse("image/*"), coverFile))
                .addFormDataPart("video", videoFile.getName(),RequestBody.create(MediaType.parse("video/*"), videoFile))
               .build();


        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/message/video") //url
                .post(fileBody)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponsebean;
                        JSONObject dataResponseJson = new JSONObject();
                        JSONObject dataResponse = JSONObject.fromObject(responseStr);
                        dataResponsebean = new HttpHeadersBean();
                        dataResponsebean.setCode(dataResponse.getInt("code"));
                        dataResponsebean.setMsg(dataResponse.getString("msg"));
                        if (dataResponsebean.getCode() != 1) {
                            listener.onFailed(dataResponsebean.getMsg());
                        } else {
                            JSONObject drt = new JSONObject();
                            long msgId = 0;
                            String cloudFileId = "";
                            try {
                                drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                msgId = drt.getLong("msgId");
                                cloudFileId = drt.getString("fileKey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msgBean.setMsgId(msgId);
                            msgBean.setFileKey(cloudFileId);
                            listener.onSuccess(dataResponsebean.getMsg());
                        }
                    } else {
                        listener.onFailed(response.message());
                    }
                }

            }
        });


    }

    //===========================================发送视频=================================
    public void reqSendVideoWithNode(TblMessage msgBean, OnRegisterListener listener, Context context){

        // Single-chat video upload to 'v1/message/video', with the same parts and reply handling
        // as the group version.
        Gson gson = new Gson();
        SendBean sendBean  = new SendBean();
        sendBean.extra = msgBean.getImageAttrBean();
        sendBean.toId = msgBean.getUuid();
        sendBean.type = msgBean.getType();

        String bodyStr = gson.toJson(sendBean);

        File videoFile = new File(msgBean.getFilePath());
        File coverFile = new File(msgBean.getThumbnail());

        RequestBody  fileBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("msg",bodyStr)
                .addFormDataPart("cover", coverFile.getName(),RequestBody.create(MediaType.parse("image/*"), coverFile))
                .addFormDataPart("video", videoFile.getName(),RequestBody.create(MediaType.parse("video/*"), videoFile))
                .build();

        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/message/video") //url
                .post(fileBody)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponsebean;
                        JSONObject dataResponseJson = new JSONObject();
                        JSONObject dataResponse = JSONObject.fromObject(responseStr);
                        dataResponsebean = new HttpHeadersBean();
                        dataResponsebean.setCode(dataResponse.getInt("code"));
                        dataResponsebean.setMsg(dataResponse.getString("msg"));
                        if (dataResponsebean.getCode() != 1) {
                            listener.onFailed(dataResponsebean.getMsg());
                        } else {
                            JSONObject drt = new JSONObject();
                            long msgId = 0;
                            String cloudFileId = "";
                            try {
                                drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                msgId = drt.getLong("msgId");
                                cloudFileId = drt.getString("fileKey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msgBean.setMsgId(msgId);
                            msgBean.setFileKey(cloudFileId);
                            listener.onSuccess(dataResponsebean.getMsg());
                        }
                    } else {
                        listener.onFailed(response.message());
                    }
                }

            }
        });


    }
    //===========================================发送群组语音=================================
    public void reqSendAudioGroup(TblMessage msgBean, OnRegisterListener listener, Context context){
        Gson gson = new Gson();

        SendBean sendBean  = new SendBean();
        sendBean.extra = msgBean.getImageAttrBean();
        sendBean.toId = msgBean.getUuid();
        sendBean.type = msgBean.getType();

        String bodyStr = gson.toJson(sendBean);

        File imageFile = new File(msgBean.getFilePath());

        RequestBody  fileBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("msg",bodyStr)
                .addFormDataPart("file", imageFile.getName(),RequestBody.create(MediaType.parse("audio/*"), imageFile))
                .build();

        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/message/file") //url
                .post(fileBody)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponsebean;
                        JSONObject dataResponseJson = new JSONObject();
                        JSONObject dataResponse = JSONObject.fromObject(responseStr);
                        dataResponsebean = new HttpHeadersBean();
                        dataResponsebean.setCode(dataResponse.getInt("code"));
                        dataResponsebean.setMsg(dataResponse.getString("msg"));
                        if (dataResponsebean.getCode() != 1) {
                            listener.onFailed(dataResponsebean.getMsg());
                        } else {
                            JSONObject drt = new JSONObject();
                            long msgId = 0;
                            String cloudFileId = "";
                            try {
                                drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                msgId = drt.getLong("msgId");
                                cloudFileId = drt.getString("fileKey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msgBean.setMsgId(msgId);
                            msgBean.setFileKey(cloudFileId);
                            listener.onSuccess(dataResponsebean.getMsg());
                        }
                    } else {
                        listener.onFailed(response.message());
                    }
                }
            }
        });

    }

    //===========================================发送语音=================================
    public void reqSendAudio(TblMessage msgBean, OnRegisterListener listener, Context context){
        Gson gson = new Gson();

        SendBean sendBean  = new SendBean();
        sendBean.extra = msgBean.getImageAttrBean();
        sendBean.toId = msgBean.getUuid();
        sendBean.type = msgBean.getType();

        String bodyStr = gson.toJson(sendBean);

        File imageFile = new File(msgBean.getFilePath());

        RequestBody  fileBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("msg",bodyStr)
                .addFormDataPart("file", imageFile.getName(),RequestBody.create(MediaType.parse("audio/*"), imageFile))
                .build();

        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/message/file") //url
                .post(fileBody)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponsebean;
                        JSONObject dataResponseJson = new JSONObject();
                        JSONObject dataResponse = JSONObject.fromObject(responseStr);
                        dataResponsebean = new HttpHeadersBean();
                        dataResponsebean.setCode(dataResponse.getInt("code"));
                        dataResponsebean.setMsg(dataResponse.getString("msg"));
                        if (dataResponsebean.getCode() != 1) {
                            listener.onFailed(dataResponsebean.getMsg());
                        } else {
                            JSONObject drt = new JSONObject();
                            long msgId = 0;
                            String cloudFileId = "";
                            try {
                                drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                msgId = drt.getLong("msgId");
                                cloudFileId = drt.getString("fileKey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msgBean.setMsgId(msgId);
                            msgBean.setFileKey(cloudFileId);
                            listener.onSuccess(dataResponsebean.getMsg());
                        }
                    } else {
                        listener.onFailed(response.message());
                    }
                }
            }
        });

    }
    //===========================================发送群组文件=================================
    public void reqSendFileGroup(TblMessage msgBean,OnDownloadListener listener,Context context) {

        // Group file upload with no MD5 pre-check: the multipart body is wrapped in
        // ProgressRequestBody together with the OnDownloadListener, and that same listener
        // receives the final onSuccess or onFailed.
        Gson gson = new Gson();
        SendBean sendBean  = new SendBean();
        sendBean.extra = msgBean.getImageAttrBean();
        sendBean.toId = msgBean.getUuid();
        sendBean.type = msgBean.getType();

        String bodyStr = gson.toJson(sendBean);

        File imageFile = new File(msgBean.getFilePath());

        RequestBody  fileBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("msg",bodyStr)
                .addFormDataPart("file", imageFile.getName(),RequestBody.create(MediaType.parse("*/*"), imageFile))
                .build();

        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/message/file") //url
                .post(new ProgressRequestBody(fileBody, listener))
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();


        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponsebean;
                        JSONObject dataResponseJson = new JSONObject();
                        JSONObject dataResponse = JSONObject.fromObject(responseStr);
                        dataResponsebean = new HttpHeadersBean();
                        dataResponsebean.setCode(dataResponse.getInt("code"));
                        dataResponsebean.setMsg(dataResponse.getString("msg"));
                        if (dataResponsebean.getCode() != 1) {
                            listener.onFailed(dataResponsebean.getMsg());
                        } else {
                            JSONObject drt = new JSONObject();
                            long msgId = 0;
                            String cloudFileId = "";
                            try {
                                drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                msgId = drt.getLong("msgId");
                                cloudFileId = drt.getString("fileKey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msgBean.setMsgId(msgId);
                            msgBean.setFileKey(cloudFileId);
                            listener.onSuccess(dataResponsebean.getMsg());
                        }
                    } else {
                        listener.onFailed(response.message());
                    }
                }
            }
        });

    }
    //===========================================发送文件材料中心=================================
    public void reqSendDocumentCenter(TblMessage msgBean, OnRegisterListener listener){
        // Sends a document-center message as JSON to the single-chat text endpoint, with payload
        // and extra from msgBean, and keeps the reply's msgId and fileKey; nothing is uploaded.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        JSONObject jsonObjects = new JSONObject();
        jsonObjects.put("toId",msgBean.getUuid());
        jsonObjects.put("type",msgBean.getType());
        jsonObjects.put("payload",msgBean.getPayload());
        jsonObjects.put("extra",msgBean.getExtraData());
        // Android's Log.e throws on a null message, so getExtraData() has to be non-null for the
        // request to be built at all.
        Log.e("extra==",msgBean.getExtraData());
        RequestBody body = RequestBody.create(JSON,jsonObjects.toString()); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/message/text") //url
                .post(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){

                        String responseStr = response.body().string();
                        Log.e("reqSendDocumentCenter==",responseStr);
                        JSONObject dataResponseJson = new JSONObject();
                        JSONObject dataResponse = JSONObject.fromObject(responseStr);
                        HttpHeadersBean bean = new HttpHeadersBean();
                        bean.setCode(dataResponse.getInt("code"));
                        bean.setMsg(dataResponse.getString("msg"));

                        if (bean.getCode() != 1){
                            listener.onFailed(bean.getMsg());
                        }else{
                            JSONObject drt = new JSONObject();
                            long msgId = 0;
                            String cloudFileId = "";
                            try {
                                drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                msgId = drt.getLong("msgId");
                                cloudFileId = drt.getString("fileKey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msgBean.setMsgId(msgId);
                            msgBean.setFileKey(cloudFileId);
                            listener.onSuccess(bean.getMsg());
                        }
                    } else {
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================返回文件MD5值=================================
    public void reqSendMd5(TblMessage msgBean, OnRegisterListener listener){
        //计算文件的MD5值并发送
        String md5sum = FileUtil.getFileMD5s(new File(msgBean.getFilePath()));

        // The file's MD5 is computed by FileUtil.getFileMD5s on the caller's thread before
        // anything is enqueued, so its time adds to the caller's; toId and md5sum are spliced into
        // the JSON text by concatenation.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        RequestBody body = RequestBody.create(JSON,"{\n" +
                "\t\"toId\":\""+msgBean.getUuid()+"\",\n" +
                "\t\"md5sum\":\""+md5sum+"\"}"); //新建request body

        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/message/md5sum") //url
                .post(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){
                        String responseStr = response.body().string();
                        Log.e("reqSendMd5",responseStr);

                        JSONObject dataResponseJson = new JSONObject();
                        JSONObject dataResponse = JSONObject.fromObject(responseStr);
                        HttpHeadersBean bean = new HttpHeadersBean();
                        bean.setCode(dataResponse.getInt("code"));
                        bean.setMsg(dataResponse.getString("msg"));

                        // Besides its use as a standalone call, this reply decides reqSendFile's
                        // path: any onFailed from this method, including a code other than 1,
                        // triggers the full upload there.
                        if (bean.getCode() != 1){
                            listener.onFailed(bean.getMsg());
                        }else{

                            JSONObject drt = new JSONObject();
                            long msgId = 0;
                            String cloudFileId = "";
                            try {
                                drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                msgId = drt.getLong("msgId");
                                cloudFileId = drt.getString("fileKey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // On success msgBean receives msgId and fileKey from this reply, which
                            // is how a send without upload still gets its ids.
                            msgBean.setMsgId(msgId);
                            msgBean.setFileKey(cloudFileId);
                            listener.onSuccess(bean.getMsg());
                        }
                    } else {
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================发送文件=================================
    public void reqSendFile(TblMessage msgBean,OnDownloadListener listener,Context context) {

        // Tries the checksum first: reqSendMd5 posts the file's MD5, and the file itself is
        // uploaded only when that call fails for any reason. Code 1 gives onSuccess('发送成功') with
        // no upload; a non-200 status, another code or a network error all lead to the multipart
        // upload below.
        this.reqSendMd5(msgBean,new OnRegisterListener(){

            @Override
            public void onSuccess(String msg) {
                // reqSendMd5 has already stored msgId and fileKey on msgBean before this callback,
                // so the caller can read them here.
                listener.onSuccess("发送成功");
            }

            @Override
            public void onFailed(String reason) {
                // This branch runs on the OkHttp thread that delivered the MD5 failure; enqueueing
                // the upload from there returns at once as well.
                Gson gson = new Gson();
                SendBean sendBean  = new SendBean();
                sendBean.extra = msgBean.getImageAttrBean();
                sendBean.toId = msgBean.getUuid();
                sendBean.type = msgBean.getType();

                String bodyStr = gson.toJson(sendBean);

                File imageFile = new File(msgBean.getFilePath());

                RequestBody  fileBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("msg",bodyStr)
                        .addFormDataPart("file", imageFile.getName(),RequestBody.create(MediaType.parse("*/*"), imageFile))
                        .build();

                Request request = new Request.Builder()
                        .url(Constant.chatIMPublicIp+"v1/message/file") //url
                        .post(new ProgressRequestBody(fileBody, listener))
                        .addHeader("token", ChatApplication.Token) //token存放到header中
                        .build();


                // The upload's reply is handled like the other uploads: msgId and fileKey go into
                // msgBean before the listener's onSuccess with the server's msg.
                mOkHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        listener.onFailed(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (listener != null){
                            if (response.code() == 200){
                                String responseStr = response.body().string();
                                Log.e("reqSendFile",responseStr);
                                HttpHeadersBean dataResponsebean;
                                JSONObject dataResponseJson = new JSONObject();
                                JSONObject dataResponse = JSONObject.fromObject(responseStr);
                                dataResponsebean = new HttpHeadersBean();
                                dataResponsebean.setCode(dataResponse.getInt("code"));
                                dataResponsebean.setMsg(dataResponse.getString("msg"));
                                if (dataResponsebean.getCode() != 1) {
                                    listener.onFailed(dataResponsebean.getMsg());
                                } else {
                                    JSONObject drt = new JSONObject();
                                    long msgId = 0;
                                    String cloudFileId = "";
                                    try {
                                        drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                        msgId = drt.getLong("msgId");
                                        cloudFileId = drt.getString("fileKey");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    msgBean.setMsgId(msgId);
                                    msgBean.setFileKey(cloudFileId);
                                    listener.onSuccess(dataResponsebean.getMsg());
                                }
                            } else {
                                listener.onFailed(response.message());
                            }
                        }
                    }
                });
            }
        });


    }

    //===========================================下载文件=================================
    public void reqDownlodFile(final TblMessage msgBean, final int position, final OnDownloadListener listener, final Context context) {
        // Downloads a message's file by fileKey into FileUtil.getFilePath(), reports progress per
        // buffer, then records the path and delivery state 2 through onSaveFile on the main
        // thread, which broadcasts RECEIVE_FILE with the caller's position.
        String url1 = Constant.chatIMPublicIp + "v1/file/" + msgBean.getFileKey();



        Request request = new Request.Builder()
                .url(url1) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null; // 字节输入流
                byte[] buf = new byte[2048]; // 用来装截取的文件内容
                int len = 0;
                File targetFile;
                // mkdirs also creates missing parents; its result is not checked, so a failure
                // shows up later as an exception from FileOutputStream.
                File file = new File(FileUtil.getFilePath());
                if (!file.exists()) {
                    file.mkdirs();
                }

                // The file name depends on type: 3 becomes '<msgId>_audio.wav', 4 uses 'name' from
                // the message's extra JSON, and any other type uses the bare msgId. For msgId 57,
                // type 3 gives '57_audio.wav' and type 5 gives '57'.
                if (msgBean.getType() == 3){
                    //语音文件默认生成一个wav;
                    targetFile = new File(file,msgBean.getMsgId()+"_audio.wav"); //本地保存文件
                }else if (msgBean.getType() == 4){
                    try {
                        // A non-JSON extra or a missing name key throws JSONException, which
                        // leaves targetFile null; FileOutputStream then fails on the null file and
                        // the catch below reports onFailed.
                        JSONObject dataResponse = JSONObject.fromObject(msgBean.getExtraData());
                        String name = dataResponse.getString("name");
                        //判断获得的文件名是不是为空
                        if(name == null || "".equals(name)){
                            // An empty name falls back to the msgId, e.g. '57'.
                            name = ""+msgBean.getMsgId();
                        }
                        targetFile = new File(file,name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        targetFile = null;
                    }
                }else{
                    targetFile = new File(file,""+msgBean.getMsgId()); //本地保存文件
                }
                // The resolved target must lie strictly inside the download directory, so a name
                // such as '../x' stops the flow before any byte is written; the response is closed
                // because its body will not be read.
                if (targetFile != null && !isWithinDir(file, targetFile)) {
                    response.close();
                    listener.onFailed("文件名无效");
                    return;
                }

                FileOutputStream oos = null;
                try {
                    is = response.body().byteStream();
                    // total is the reported body length and progress is the written share of it,
                    // truncated: with total 10,000 bytes, after the first 2048-byte read progress
                    // is (int)(2048 / 10000 * 100) = 20.
                    long total = response.body().contentLength(); // 获取文件大小
                    oos = new FileOutputStream(targetFile); // 指明需要写入的文件
                    long sum = 0; // 总共读取的字节数，即当前读取的位置
                    int progress; // 进度

                    // Each read takes at most 2048 bytes and onDownloading is called once per
                    // read, so a 1,048,576-byte file produces about 512 calls, many repeating the
                    // same percentage.
                    while ((len = is.read(buf)) != -1) {
                        oos.write(buf, 0, len);
                        sum += len;
                        progress = (int) (sum * 1.0f / total * 100); // 计算当前的下载进度
                        listener.onDownloading(progress); // 下载接口回调
                    }
                    oos.flush();

                    // These fields are set on the OkHttp thread after the data is flushed and are
                    // persisted by onSaveFile once the main thread runs the posted task.
                    msgBean.setFilePath(targetFile.getAbsolutePath());
                    msgBean.setDeliveryState(2);

                    // onSuccess('1') below is called right after this post, on the OkHttp thread,
                    // so it can reach the listener before the database row has been updated.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSaveFile(context,msgBean,position);
                                }
                            });
                        }
                    }).start();

                    // 下载完成
                    listener.onSuccess("1");
                } catch (Exception e) {
                    // 下载失败
                    listener.onFailed(e.getMessage());
                } finally {
                    // Errors while closing are reported through onFailed in the same way as
                    // download errors.
                    try {
                        if (is != null) is.close();
                        if (oos != null) oos.close();
                    } catch (IOException e) {
                        listener.onFailed(e.getMessage());
                    }
                }
            }
        });
    }
    /**
     * Downloads a file by fileKey into FileUtil.getFilePath() like reqDownlodFile, but takes no
     * position: it only updates the message row on the main thread, sends no broadcast, and cuts a
     * type 4 name after its first dot. 'clip.mp4' becomes 'clip.' (indexOf is 4, so substring(0,
     * 5)); a name without a dot becomes '', the target then equals the directory itself, and
     * isWithinDir rejects it with '文件名无效'.
     */
    public void reqDownlodVideo(final TblMessage msgBean,  final OnDownloadListener listener, final Context context) {
        String url1 = Constant.chatIMPublicIp + "v1/file/" + msgBean.getFileKey();



        Request request = new Request.Builder()
                .url(url1) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null; // 字节输入流
                byte[] buf = new byte[2048]; // 用来装截取的文件内容
                int len = 0;
                File targetFile;
                File file = new File(FileUtil.getFilePath());
                if (!file.exists()) {
                    file.mkdirs();
                }

                if (msgBean.getType() == 3){
                    //语音文件默认生成一个wav;
                    targetFile = new File(file,msgBean.getMsgId()+"_audio.wav"); //本地保存文件
                }else if (msgBean.getType() == 4){
                    try {
                        JSONObject dataResponse = JSONObject.fromObject(msgBean.getExtraData());
                        String name = dataResponse.getString("name");
                        //判断获得的文件名是不是为空
                        if(name == null || "".equals(name)){
                            name = ""+msgBean.getMsgId();
                        }else{
                            //去扩展名重新赋值获得targetFile;
                            name = name.substring(0,name.indexOf(".")+1);
                        }
                        targetFile = new File(file,name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        targetFile = null;
                    }
                }else{
                    targetFile = new File(file,""+msgBean.getMsgId()); //本地保存文件
                }
                // The same containment test as reqDownlodFile, applied after the name has been
                // shortened.
                if (targetFile != null && !isWithinDir(file, targetFile)) {
                    response.close();
                    listener.onFailed("文件名无效");
                    return;
                }

                FileOutputStream oos = null;
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength(); // 获取文件大小
                    oos = new FileOutputStream(targetFile); // 指明需要写入的文件
                    long sum = 0; // 总共读取的字节数，即当前读取的位置
                    int progress; // 进度

                    while ((len = is.read(buf)) != -1) {
                        oos.write(buf, 0, len);
                        sum += len;
                        progress = (int) (sum * 1.0f / total * 100); // 计算当前的下载进度
                        // Progress is computed as in reqDownlodFile, one callback per 2048-byte
                        // read.
                        listener.onDownloading(progress); // 下载接口回调
                    }
                    oos.flush();

                    msgBean.setFilePath(targetFile.getAbsolutePath());
                    msgBean.setDeliveryState(2);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 在这里执行操作UI操作(需要在主线程中执行)
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            // Only the row update is posted; no RECEIVE_FILE broadcast follows, so
                            // other screens learn of the new path from the listener's
                            // onSuccess('1') or from the database.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    TblMessageManager manager = new TblMessageManager(context);

                                    //更新数据库
                                    manager.updateMessage(msgBean);
                                }
                            });
                        }
                    }).start();

                    // 下载完成
                    listener.onSuccess("1");
                } catch (Exception e) {
                    // 下载失败
                    listener.onFailed(e.getMessage());
                } finally {
                    try {
                        if (is != null) is.close();
                        if (oos != null) oos.close();
                    } catch (IOException e) {
                        listener.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Persists msgBean, whose path and delivery state the caller has already set, then broadcasts
     * RECEIVE_FILE with the position the caller supplied rather than msgBean.getIndexNum() as the
     * image saves use. Both callers, reqDownlodFile and reqListFolderSubs, post it to the main
     * thread.
     */
    private void onSaveFile(Context context,TblMessage msgBean,int position) {

        TblMessageManager manager = new TblMessageManager(context);

        //更新数据库
        manager.updateMessage(msgBean);



        Intent intent = new Intent("com.example.broadcasttest.RECEIVE_FILE");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("position",position);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    //===========================================拉取通讯录=================================
    public void reqOrgEmploees(OnRegisterListener listener,int page,int size) {
        // Pages through the whole organisation's employees at 'v1/org/ALL/emploees'; page and size
        // go straight into the query string, and on success the listener gets the data text.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/org/ALL/emploees?page="+page+"&size="+size) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("datareqOrgEmploees===",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        try {
                            // getString on data returns its JSON text whatever its shape, so an
                            // employee list arrives as an array string for the caller to parse.
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
    });
    }

    //===========================================根据页码获取下属信息=================================
    public void reqSubordinates(OnRegisterListener listener,int page,int size) {
        // Same paging and reply handling as reqOrgEmploees, for the list at 'v1/org/underling'.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/org/underling?page="+page+"&size="+size) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("datareqSubordinates===",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        try {
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================根据指定ID和页码获取同一部门人员=================================
    public void reqSameDept(String departmentId, OnRegisterListener listener,int page,int size) {
        // departmentId is the path segment between 'v1/org/' and '/emploees'; departmentId 'd7'
        // with page 2 and size 20 gives 'v1/org/d7/emploees?page=2&size=20'.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/org/"+departmentId+"/emploees?page="+page+"&size="+size) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("datareqSameDept===",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        try {
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================获取各部门组织=================================
    public void reqOrg(String deptId, OnRegisterListener listener) {
        // Fetches one department by id as a path segment; reply handling is the shared
        // Gson-plus-json-lib pattern that returns data text.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/org/"+deptId) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("data各部门组织===",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        try {
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================综合查询=================================
    public void reqQuery(OnRegisterListener listener,String filter) {
        // filter is placed in the query as given: OkHttp percent-encodes characters that cannot
        // appear in a URL, such as spaces, but '&', '=' and '#' keep their URL meaning, so filter
        // 'a&b' sends filter=a and a separate parameter b.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/contact/query?filter="+filter) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("datareqQuery===",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        try {
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }

    //===========================================查询群组信息=================================
    public void reqGroupQuery(OnRegisterListener listener, String query) {
        // Same handling as reqQuery, with the search text as the 'query' parameter of 'v1/group',
        // also placed without encoding.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group?query="+query) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("reqGroupQuery==data=",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        try {
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================群组添加成员=================================
    public void addMember(GroupAddBean groupAddBean, OnRegisterListener listener) {
        // Adds members by posting GroupAddBean as Gson JSON to 'v1/group/members'.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，

        Gson gson = new Gson();
        String bodyStr = gson.toJson(groupAddBean);

        RequestBody body = RequestBody.create(JSON,bodyStr); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/members") //url
                .post(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){
                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                // data is read only once code 1 is confirmed; a reply without data
                                // still ends in onSuccess('').
                                try {
                                    data = JSONObject.fromObject(responseStr).getString("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                listener.onSuccess(data);
                            }
                        }

                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================群组踢出人员=================================
    public void kick(GroupKickBean kickBean,OnRegisterListener listener){
        // Removes a member with an HTTP DELETE that carries a JSON body built from GroupKickBean,
        // sent to the singular path 'v1/group/member' rather than addMember's 'members'.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，

        Gson gson = new Gson();
        String bodyStr = gson.toJson(kickBean);

        RequestBody body = RequestBody.create(JSON,bodyStr); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/member") //url
                .delete(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){
                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                try {
                                    data = JSONObject.fromObject(responseStr).getString("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                listener.onSuccess(data);
                            }
                        }

                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================修改群名称=================================
    public void updateGroupName(GroupChangeNameBean groupChangeNameBean,OnRegisterListener listener){
        // Renames a group by posting GroupChangeNameBean as JSON to 'v1/group/name'; the URL names
        // no group, so whatever identifies it has to be inside the bean.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，

        Gson gson = new Gson();
        String bodyStr = gson.toJson(groupChangeNameBean);

        RequestBody body = RequestBody.create(JSON,bodyStr); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/name") //url
                .post(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){
                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                try {
                                    data = JSONObject.fromObject(responseStr).getString("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                listener.onSuccess(data);
                            }
                        }

                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================退出群聊=================================
    public void quitGroup(String groupId, OnRegisterListener listener){
        // Leaves a group with DELETE on 'v1/group/<groupId>/member'; no member id is sent, so only
        // the token header identifies whose membership ends.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，

        // The body is an empty string typed as JSON.
        RequestBody body = RequestBody.create(JSON,""); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/"+groupId+"/member") //url
                .delete(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){
                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                try {
                                    data = JSONObject.fromObject(responseStr).getString("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                listener.onSuccess(data);
                            }
                        }

                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================解散群聊=================================
    public void disbandGroup(String groupId, OnRegisterListener listener){
        // Disbands a group with DELETE on 'v1/group/<groupId>'; same empty body and reply handling
        // as quitGroup, differing only in the path.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，

        RequestBody body = RequestBody.create(JSON,""); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/"+groupId) //url
                .delete(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){
                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                try {
                                    data = JSONObject.fromObject(responseStr).getString("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                listener.onSuccess(data);
                            }
                        }

                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================创建群聊=================================
    public void createGroup(GroupCreateBean groupCreateBean, OnRegisterListener listener){
        // Creates a group from GroupCreateBean posted as JSON to 'v1/group'; on success the
        // reply's data text is passed on.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，

        Gson gson = new Gson();
        String bodyStr = gson.toJson(groupCreateBean);

        RequestBody body = RequestBody.create(JSON,bodyStr); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group") //url
                .post(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){
                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                try {
                                    data = JSONObject.fromObject(responseStr).getString("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                listener.onSuccess(data);
                            }
                        }

                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================获取群组列表=================================
    public void reqGroups(int type, OnRegisterListener listener) {
        // Lists groups filtered by the integer type parameter; the path keeps its slash before the
        // query, 'v1/group/?type=<type>'.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/?type="+type) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("datareqGroups===",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        try {
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================获取某个群组详细信息=================================
    public void reqGroup(String groupId, OnRegisterListener listener) {
        // Two overloads named reqGroup send the identical GET to 'v1/group/<groupId>' and differ
        // only in argument order, this one taking groupId first; both hand the data text to
        // onSuccess.
        Log.e("reqGroupUrl====",Constant.chatIMPublicIp+"v1/group/"+groupId);
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/"+groupId) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("datareqGroup===",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        try {
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================获取群所有群聊ID=================================
    public void reqGroupsId(OnRegisterListener listener) {
        // Fetches the ids of the user's groups from 'v1/group/id'; data arrives as text, typically
        // the JSON of the id list.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/id") //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();

                        Log.e("datareqGroupsId===",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());

                        String data = "";
                        try {
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    /**
     * Logs long text in chunks of 3 * 1024 = 3072 characters; a null or empty tag or message logs
     * nothing. Full chunks go to Log.e and the leftover to Log.d, so a 7000-character message with
     * no repeated chunk text logs 3072 and 3072 characters at error level, then 856 at debug
     * level.
     */
    public static void d(String TAG, String msg) {
        if (TAG == null || TAG.length() == 0
                || msg == null || msg.length() == 0){
            return;
        }
        int segmentSize = 3 * 1024;
        long length = msg.length();
        // A message of exactly 3072 characters or fewer is logged once, at error level.
        if (length <= segmentSize ) {// 长度小于等于限制直接打印
            Log.e(TAG, msg);
        }else {
            while (msg.length() > segmentSize ) {// 循环分段打印日志
                String logContent = msg.substring(0, segmentSize );
                // The logged chunk is cut from msg with String.replace, and the loop ends once
                // 3072 characters or fewer remain.
                msg = msg.replace(logContent, "");
                Log.e(TAG, logContent);
            }
            Log.d(TAG, msg);// 打印剩余日志
        }
    }
    //===========================================获取最近会话消息列表=================================
    public void reqRecentMsg( OnRegisterListener listener) {
        // Fetches the recent conversation list from 'v1/message/recent'; because that reply can be
        // long, it is logged through d, in 3072-character pieces.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/message/recent") //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        // 分割字符串打印
                        String responseStr = response.body().string();
                        d("reqRecentMsg===",responseStr);

                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());

                        String data = "";
                        try {
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{

                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================获取群聊离线消息列表=================================
    public void reqGroupMsgList( OnRegisterListener listener, String groupId,long msgId) {
        // Gets a group's offline messages after msgId; the URL has a slash before the query
        // ('offline/message/?msgId=...'), and the appended empty string leaves it unchanged.
        Log.e("reqGroupMsgListurl======",Constant.chatIMPublicIp+"v1/group/"+groupId+"/offline/message/?msgId="+msgId);
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/"+groupId+"/offline/message/?msgId="+msgId+"") //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();

                        Log.e("group-------Data====",responseStr);
                        JSONObject dataResponseJson = new JSONObject();
                        JSONObject dataResponse = JSONObject.fromObject(responseStr);
                        HttpHeadersBean bean = new HttpHeadersBean();
                        bean.setCode(dataResponse.getInt("code"));
                        bean.setMsg(dataResponse.getString("msg"));

                        if (bean.getCode() != 1){
                            listener.onFailed(bean.getMsg());
                        }else{
                            JSONObject drt = new JSONObject();
                            long msgId = 0;
                            try {
                                drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                msgId = drt.getLong("msgId");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //返回的是一个总JSONObject，所以接下来需要再包装一下获取data
                            String data =  dataResponse.getString("data");
                            // The listener gets data as JSON text; this getString is outside the
                            // try above, so data has to be present for the listener to be called.
                            listener.onSuccess(data);
                        }                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================获取对应会话id离线消息列表=================================
    public void reqAllGroupOfflineMsg( OnRegisterListener listener, Map map) {
        // Posts the caller's map, turned into a JSON object by Gson, to
        // 'v1/group/all/offline/message' to fetch offline messages for several groups at once; the
        // keys and values go out exactly as the caller built them.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        ForwardBean bean = new ForwardBean();
        Gson gson = new Gson();
        Log.e("reqAllGroupdata====",gson.toJson(map));
        RequestBody body = RequestBody.create(JSON,gson.toJson(map));

        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/all/offline/message") //url
                .post(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();


        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();

                        Log.e("reqAllGroupOfflineMsg",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());

                        String data = "";
                        try {
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================获取某个群详细信息=================================
    public void reqGroup(OnRegisterListener listener, String groupId) {
        Log.e("reqGroupUrl===",Constant.chatIMPublicIp+"v1/group/"+groupId);
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/"+groupId) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("datareqGroup===",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        try {
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================发送地理位置=================================
    public void reqSendLocation(TblMessage msgBean, OnRegisterListener listener, Context context){

        // Sends a location as an image message: one 'image' part from filePath, with no thumbnail
        // part, and whatever getImageAttrBean returns travelling as extra in the msg JSON; it
        // posts to the same 'v1/message/image' endpoint as reqSendImageWithNode.
        Gson gson = new Gson();
        SendBean sendBean  = new SendBean();
        sendBean.extra = msgBean.getImageAttrBean();
        sendBean.toId = msgBean.getUuid();
        sendBean.type = msgBean.getType();

        String bodyStr = gson.toJson(sendBean);

        File imageFile = new File(msgBean.getFilePath());

        RequestBody  fileBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("msg",bodyStr)
                .addFormDataPart("image", imageFile.getName(),RequestBody.create(MediaType.parse("image/*"), imageFile))
                .build();
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/message/image") //url
                .post(fileBody)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponsebean;
                        JSONObject dataResponseJson = new JSONObject();
                        JSONObject dataResponse = JSONObject.fromObject(responseStr);
                        dataResponsebean = new HttpHeadersBean();
                        dataResponsebean.setCode(dataResponse.getInt("code"));
                        dataResponsebean.setMsg(dataResponse.getString("msg"));


                        if (dataResponsebean.getCode() != 1) {
                            listener.onFailed(dataResponsebean.getMsg());
                        } else {
                            JSONObject drt = new JSONObject();
                            long msgId = 0;
                            String cloudFileId = "";
                            try {
                                drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                msgId = drt.getLong("msgId");
                                cloudFileId = drt.getString("fileKey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msgBean.setMsgId(msgId);
                            msgBean.setFileKey(cloudFileId);
                            listener.onSuccess(dataResponsebean.getMsg());
                        }
                    } else {
                        listener.onFailed(response.message());
                    }
                }
            }
        });

    }
    //===========================================发送群聊地理位置=================================
    public void reqSendGroupLocation( TblMessage msgBean, OnRegisterListener listener,Context context){
        // Group version of reqSendLocation, posted to 'v1/group/message/image' with the same
        // single image part and reply handling.
        Log.e("reqSendGroupLocation","111");

        Gson gson = new Gson();
        SendBean sendBean  = new SendBean();
        sendBean.extra = msgBean.getImageAttrBean();
        sendBean.toId = msgBean.getUuid();
        sendBean.type = msgBean.getType();

        String bodyStr = gson.toJson(sendBean);

        File imageFile = new File(msgBean.getFilePath());

        RequestBody  fileBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("msg",bodyStr)
                .addFormDataPart("image", imageFile.getName(),RequestBody.create(MediaType.parse("image/*"), imageFile))
                .build();
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/message/image") //url
                .post(fileBody)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponsebean;
                        JSONObject dataResponseJson = new JSONObject();
                        JSONObject dataResponse = JSONObject.fromObject(responseStr);
                        dataResponsebean = new HttpHeadersBean();
                        dataResponsebean.setCode(dataResponse.getInt("code"));
                        dataResponsebean.setMsg(dataResponse.getString("msg"));
                        if (dataResponsebean.getCode() != 1) {
                            listener.onFailed(dataResponsebean.getMsg());
                        } else {
                            JSONObject drt = new JSONObject();
                            long msgId = 0;
                            String cloudFileId = "";
                            try {
                                drt = JSONObject.fromObject(dataResponse.getJSONObject("data"));
                                msgId = drt.getLong("msgId");
                                cloudFileId = drt.getString("fileKey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msgBean.setMsgId(msgId);
                            msgBean.setFileKey(cloudFileId);
                            listener.onSuccess(dataResponsebean.getMsg());
                        }
                    } else {
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //========================================消息免打扰==============================
    public void noDisturb(OnRegisterListener listener,String chatId, String enable, int chatType ) {
        // chatType 1 selects the group path and every other value the contact path; chatType 1,
        // chatId 'g1' and enable 'true' give PUT 'v1/group/g1/noDisturb/true'.
        String type;
        if (chatType == 1){
            type = "group";
        }else{
            type = "contact";
        }
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        // OkHttp requires a body for PUT, so an empty JSON object is sent; all the information is
        // in the path.
        RequestBody body = RequestBody.create(JSON,"{}"); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp + "v1/"+type+"/" + chatId + "/noDisturb/"+enable) //url
                .put(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null) {
                    if (response.code() == 200) {
                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        if (dataResponse == null) {
                            listener.onFailed("解析返回数据失败" + responseStr);
                        } else {
                            if (dataResponse.getCode() != 1) {
                                listener.onFailed(dataResponse.getMsg());
                            } else {
                                listener.onSuccess(dataResponse.getMsg());
                            }
                        }
                    } else {
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //========================================设置群邀请模式==============================
    public void updateGroupInviteMode(OnRegisterListener listener,String groupId, int mode ) {

        // mode goes into the path as a decimal number, 'v1/group/<groupId>/inviteMode/<mode>';
        // success hands the msg to the listener.
        Log.e("inviteMode===","" + mode);
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        RequestBody body = RequestBody.create(JSON,"{}"); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp + "v1/group/" + groupId + "/inviteMode/"+mode) //url
                .put(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null) {
                    if (response.code() == 200) {
                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("responseStr===",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        if (dataResponse == null) {
                            listener.onFailed("解析返回数据失败" + responseStr);
                        } else {
                            if (dataResponse.getCode() != 1) {
                                listener.onFailed(dataResponse.getMsg());
                            } else {
                                listener.onSuccess(dataResponse.getMsg());
                            }
                        }
                    } else {
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //========================================会话置顶==============================
    public void onTop(OnRegisterListener listener,String chatId, String enable, int chatType ) {
        // Pins or unpins a chat with the same path scheme as noDisturb, with 'onTop' in place of
        // 'noDisturb'; chatType 1 again means group.
        String type;
        if (chatType == 1){
            type = "group";
        }else{
            type = "contact";
        }
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        RequestBody body = RequestBody.create(JSON,"{}"); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp + "v1/"+type+"/" + chatId + "/onTop/"+enable) //url
                .put(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null) {
                    if (response.code() == 200) {
                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        if (dataResponse == null) {
                            listener.onFailed("解析返回数据失败" + responseStr);
                        } else {
                            if (dataResponse.getCode() != 1) {
                                listener.onFailed(dataResponse.getMsg());
                            } else {
                                listener.onSuccess(dataResponse.getMsg());
                            }
                        }
                    } else {
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }

    //===========================================转发消息=================================

    /**
     * 转发消息
     * @param msgBean
     * @param ids
     * @param listener
     */
    public void reqTransmitMsg(TblMessage msgBean, String[] ids, OnRegisterListener listener) {
        // Forwards by reference: payload is the message's fileKey, not its content, and toIds
        // takes the whole array, so one request targets every id in it.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        ForwardBean bean = new ForwardBean();
        Gson gson = new Gson();


        bean.toIds = ids;
        bean.payload = msgBean.getFileKey();
        bean.type = msgBean.getType();
        // Gson serialises the ForwardBean's fields as they are set here: toIds, payload and type.
        RequestBody body = RequestBody.create(JSON,gson.toJson(bean)); //新建requestbody


        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/message") //url
                .post(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();


                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());

                        String data = "";
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                try {
                                    data = JSONObject.fromObject(responseStr).getString("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });

    }
    //===========================================查询文件夹=================================

    /**
     * 查询文件夹
     * @param position
     * @param context
     * @param listener
     * @param msgBean
     */
    public void reqListFolderSubs(final int position, final Context context, final OnDownloadListener listener, final TblMessage msgBean) {
        // Downloads a shared folder in two stages: GET 'v1/folder/<fileKey>' returns the folder's
        // name and its entries with path and size, then each entry is fetched with
        // reqDownlodFolder into a new local folder. Progress is weighted by entry size, and
        // onSuccess('1') together with onSaveFile comes once the finished sizes add up to the
        // total.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/folder/"+msgBean.getFileKey()) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){


                        Gson gson = new Gson();
                        String responseStr = response.body().string();

                        Log.e("reqListFolderSubs===",responseStr);
                        // The folder reply maps onto HttpHeadersFolderBean, whose data supplies
                        // name and the subs list read below.
                        HttpHeadersFolderBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersFolderBean>() {
                        }.getType());

                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                try {
                                    String folderName = dataResponse.getData().name;
                                    String newfile = FileUtil.getFilePath()+"/"+folderName;

                                    File fileTest = new File(newfile);
                                    // Checked for the base folder name before anything is created,
                                    // so a server name like '../x' is refused with '文件路径无效'.
                                    if (!isWithinDir(new File(FileUtil.getFilePath()), fileTest)) {
                                        listener.onFailed("文件路径无效");
                                        return;
                                    }
                                    // An existing folder gets a numbered sibling: if 'docs' exists
                                    // the loop tries 'docs(1)', 'docs(2)' and so on, and creates
                                    // the first that does not exist; mkdirs results are not
                                    // checked.
                                    if (fileTest.exists()) {
                                        for (int i=1; i >0; i++){
                                            newfile= FileUtil.getFilePath()+"/"+folderName + "("+i+")";
                                            fileTest = new File(newfile);
                                            if (!fileTest.exists()){
                                                fileTest.mkdirs();
                                                break;
                                            }
                                        }
                                    } else {
                                        fileTest.mkdirs();
                                    }
                                    File file = fileTest;
                                    // msgBean records the folder actually used, so a numbered name
                                    // like 'docs(1)' is what onSaveFile later persists.
                                    msgBean.setFilePath(newfile);

                                    List<FolderDownloadBean> folderList = dataResponse.getData().subs;
                                    //计算合计大小
                                    long sizeTotal = 0;
                                    // sizeTotal sums the listed sizes and is the denominator for
                                    // every progress value below.
                                    for (int i = 0; i < folderList.size(); i++){
                                        sizeTotal += folderList.get(i).size;
                                    }

                                    // A one-element array gives the callbacks a running total of
                                    // finished bytes they can update, since anonymous classes may
                                    // capture only effectively final locals.
                                    final long[] sizeDown = {0};

                                    for (int i = 0; i < folderList.size(); i++){
                                        final long size = folderList.get(i).size;
                                        String path = folderList.get(i).path;
                                        // Each backslash in the entry path is doubled (the pattern
                                        // matches one backslash and the replacement writes two),
                                        // so 'a\b.txt' becomes 'a\\b.txt'; reqDownlodFolder sends
                                        // that form as the sub parameter and turns each doubled
                                        // pair into '/', giving 'a/b.txt' locally.
                                        path = path.replaceAll("\\\\","\\\\\\\\");
                                        final long finalSizeTotal = sizeTotal;
                                        // All entries are enqueued inside this loop, so their
                                        // downloads run in parallel on OkHttp's dispatcher and
                                        // callbacks for different entries can arrive on different
                                        // threads in any order.
                                        HttpSendService.getInstance().reqDownlodFolder(msgBean.getFileKey(), path, file, new OnDownloadListener() {
                                            @Override
                                            public void onDownloading(int progress) {
                                                // Overall progress adds this entry's partial bytes
                                                // to the bytes of entries already finished: with
                                                // sizes 300 and 700 (total 1000), nothing finished
                                                // and the first entry at 50, it is (0 + 300 * 50 /
                                                // 100) / 1000 * 100 = 15.
                                                int progress1 = (int)((sizeDown[0] +size*progress/100)* 1.0f / finalSizeTotal * 100);
                                                listener.onDownloading(progress1);
                                            }

                                            @Override
                                            public void onSuccess(String type) {
                                                // Each finished entry adds its full size; when the
                                                // sum equals the total the ratio is exactly 1 and
                                                // progress is 100, which starts the completion
                                                // branch. Before that, e.g. after only the 300-byte
                                                // entry, onDownloading(30) is sent.
                                                sizeDown[0]+= size;
                                                int progress = (int)(sizeDown[0]* 1.0f / finalSizeTotal * 100);
                                                if(progress == 100){
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Handler mHandler = new Handler(Looper.getMainLooper());
                                                            mHandler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // onSaveFile stores the folder path set above and
                                                                    // broadcasts RECEIVE_FILE with the caller's
                                                                    // position.
                                                                    onSaveFile(context,msgBean,position);
                                                                }
                                                            });
                                                        }
                                                    }).start();
                                                    listener.onSuccess("1");
                                                }else {
                                                    listener.onDownloading(progress); // 下载接口回调
                                                }
                                            }

                                            @Override
                                            public void onFailed(String msg) {
                                                // An entry's failure is passed straight on while the
                                                // other entries keep downloading, so the listener
                                                // can get onFailed and afterwards further progress
                                                // calls.
                                                listener.onFailed(msg);
                                            }
                                        });
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================下载文件夹=================================
    public void reqDownlodFolder(String fileKey, String fileSubPath, final File file,  final OnDownloadListener listener) {
        // Fetches one folder entry: fileSubPath, in the doubled-backslash form from
        // reqListFolderSubs, is URL-encoded into the sub parameter of 'v1/file/<fileKey>'. The
        // one-argument URLEncoder.encode uses the platform default charset, UTF-8 on Android, and
        // turns each backslash into '%5C'.
        String url2 = Constant.chatIMPublicIp + "v1/file/" + fileKey + "?sub=" +  URLEncoder.encode(fileSubPath);
        Log.e("path === ",fileSubPath);
        Request request = new Request.Builder()
                .url(url2) //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("pathstr2===reqFile",e.toString());

                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
            byte[] buf = new byte[2048]; // 用来装截取的文件内容
            int len = 0;


            String pathstr = fileSubPath;
            // Each doubled backslash becomes '/' (the pattern matches two backslashes), so
            // 'a\\b.txt' is stored under file as 'a/b.txt'; forward slashes already in the path
            // are kept.
            pathstr = pathstr.replaceAll("\\\\\\\\","/");
            Log.e("pathstr2 === ",pathstr);
            String[] subStr = pathstr.split("/");

            File targetFile = new File(file,pathstr);
            // The resolved entry must stay inside the target folder, so an entry such as '../x' is
            // refused and its response closed unread.
            if (!isWithinDir(file, targetFile)) {
                response.close();
                listener.onFailed("文件路径无效");
                return;
            }

            //有文件夹结构时先创建各级目录
            if (subStr.length > 1){
                // Every segment but the last is created as a direct child of file; for 'a/b.txt'
                // that makes directory 'a' before the file is opened.
                for (int i = 0; i < subStr.length-1; i++){
                    File dir = new File(file, subStr[i]);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                }
            }

            FileOutputStream oos = null;
            InputStream is = null;
            try {
                is = response.body().byteStream();
                long total = response.body().contentLength(); // 获取文件大小
                oos = new FileOutputStream(targetFile); // 指明需要写入的文件
                long sum = 0; // 总共读取的字节数，即当前读取的位置
                int progress; // 进度

                while ((len = is.read(buf)) != -1) {
                    oos.write(buf, 0, len);
                    sum += len;
                    // This per-entry percentage goes to the listener from reqListFolderSubs, which
                    // rescales it by the entry's share of the folder's total size.
                    progress = (int) (sum * 1.0f / total * 100); // 计算当前的下载进度
                    listener.onDownloading(progress); // 下载接口回调
                }
                oos.flush();
                Log.e("pathstr3===reqFile",pathstr);

                // 下载完成
                listener.onSuccess("1");
            } catch (Exception e) {
                // 下载失败
                Log.e("pathstr2===reqFile",e.toString());

                listener.onFailed(e.getMessage());
            } finally {
                try {
                    if (is != null) is.close();
                    if (oos != null) oos.close();
                } catch (IOException e) {
                    Log.e("pathstr2===reqFile",e.toString());

                    listener.onFailed(e.getMessage());
                }
            }

            }
        });
    }
    //===========================================获取pc登录状态=================================
    public void getPcLoginType( OnRegisterListener listener) {
        // Reads the PC login status from 'v1/user/pc/status' and passes the data text to
        // onSuccess.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/user/pc/status") //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("datagetPcLoginType===",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        String data = "";
                        try {
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================获取是否开启推送类型=================================
    public void getChangePcLoginType( OnRegisterListener listener) {
        // Reads 'v1/user/notify/type', parsing the reply with json-lib only, and passes the data
        // text to onSuccess.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/user/notify/type") //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("getChangePcLoginType=",responseStr);

                        HttpHeadersBean bean = new HttpHeadersBean();
                        String data = "";
                        try {
                            JSONObject dataResponseJson = new JSONObject();
                            // Fields are read in the order data, msg, code: if data is missing,
                            // getString throws before msg and code are set, so the bean keeps
                            // whatever code HttpHeadersBean starts with, and that value picks the
                            // branch below.
                            JSONObject dataResponse = JSONObject.fromObject(responseStr);
                            data = dataResponse.getString("data");
                            bean.setMsg(dataResponse.getString("msg"));
                            bean.setCode(dataResponse.getInt("code"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (bean.getCode() != 1){
                            listener.onFailed(bean.getMsg());
                        }else{
                            listener.onSuccess(data);
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================设置推送类型=================================
    public void changePcLoginType(OnRegisterListener listener,int type) {

        // Sets the value read by getChangePcLoginType with PUT 'v1/user/notify/type/<type>' and an
        // empty JSON object body; success passes the msg.
        Log.e("是否开启推送类型",""+type);

        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        RequestBody body = RequestBody.create(JSON,"{}"); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/user/notify/type/"+type) //url
                .put(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){
                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("是否开启推送",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());

                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(dataResponse.getMsg());
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================在手机上退出PC登录=================================
    public void loginOffInPhone( OnRegisterListener listener) {
        // Ends the PC session from the phone with POST 'v1/user/logout/pc'; OkHttp requires a body
        // for POST, so an empty string typed as JSON is sent.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        RequestBody body = RequestBody.create(JSON,""); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/user/logout/pc") //url
                .post(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

                listener.onFailed(e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){
                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());

                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{

                                listener.onSuccess(dataResponse.getMsg());
                            }
                        }
                    }else{

                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================更新群公告=================================
    public void updateAnnouncement(OnRegisterListener listener,String groupId,String announe) {

        // The announcement text travels in the URL path, encoded by toURLEncoded, not in the body;
        // URLEncoder does form encoding, so 'a b' appears as 'a+b', and null or empty text leaves
        // the path ending in 'announcement/'.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        RequestBody body = RequestBody.create(JSON,"{}"); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp + "v1/group/" + groupId + "/announcement/"+toURLEncoded(announe)) //url
                .put(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

                listener.onFailed(e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();

                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        Log.e("updateAnnouncement===",responseStr);
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(dataResponse.getMsg());
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================转让群主=================================
    public void transferMaster(OnRegisterListener listener,String groupId,String newMasterId) {

        // Hands group ownership to newMasterId with PUT 'v1/group/<groupId>/master/<newMasterId>';
        // both ids are path segments and the body is an empty JSON object.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        RequestBody body = RequestBody.create(JSON,"{}"); //新建request body
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp + "v1/group/" + groupId + "/master/"+newMasterId) //url
                .put(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

                listener.onFailed(e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){
                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("transferMaster==",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());

                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{

                                listener.onSuccess(dataResponse.getMsg());
                            }
                        }
                    }else{

                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================设置群管理员=================================
    public void updateGroupManager(OnRegisterListener listener, String groupId, List<PersonBean> list, int position) {
        // Every person in list gets the same position value: people with uuids 'u1' and 'u2' and
        // position 1 give [{managerId:'u1',position:1},{managerId:'u2',position:1}], and an empty
        // list sends '[]'.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++){
            JSONObject object = new JSONObject();
            object.put("managerId",list.get(i).uuid);
            object.put("position",position);
            jsonArray.add(object);
        }

        Log.e("updateGroupManager== ",jsonArray.toString());
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonArray)); //新建request body

        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp + "v1/group/" + groupId + "/manager") //url
                .post(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

                listener.onFailed(e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){
                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());

                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{

                                listener.onSuccess(dataResponse.getMsg());
                            }
                        }
                    }else{

                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================发送消息回执=================================
    public void reqMsgReceipt(OnRegisterListener listener, String chatId, List<Long> idList, int status) {
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，

        // JSONArray.fromObject turns the id list into a JSON array, so ids [5, 6] with status 2
        // produce {chatId, msgIds:[5,6], status:2}.
        JSONArray json = JSONArray.fromObject(idList);
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("chatId",chatId);
        jsonObject.put("msgIds",json);
        jsonObject.put("status",status);
        Log.e("reqMsgReceipt== ",jsonObject.toString());

        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject)); //新建request body

        // Posted to 'v1/message/receipt'; success returns the msg, not any data.
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp + "v1/message/receipt") //url
                .post(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

                listener.onFailed(e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener !=null){
                    if (response.code() == 200){
                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("response=============",responseStr);

                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());

                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{

                                listener.onSuccess(dataResponse.getMsg());
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    /**
     * Answers a group invitation message: inviterId and memberIds are taken from the message's
     * extra JSON and posted with msgId and agree set to state to 'v1/group/<groupId>/members'. The
     * extra is parsed on the caller's thread before anything is enqueued, so an extra without
     * inviterId or memberIds throws JSONException to the caller and no request is sent.
     */
    public void comfirmGroupAddMemeber(TblMessage msgBean, int state,String groupId, OnRegisterListener listener) {

        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        JSONObject jsonObject = new JSONObject();
        JSONObject dataResponse = new JSONObject();
        dataResponse = JSONObject.fromObject(msgBean.getExtraData());
        Long msgId = msgBean.getMsgId();
        String invitorId = dataResponse.getString("inviterId");
        JSONArray arr = dataResponse.getJSONArray("memberIds");

        // msgId is the boxed Long from msgBean, and the other three keys carry the invitation's
        // own values back unchanged apart from agree.
        jsonObject.put("msgId",msgId);
        jsonObject.put("inviterId",invitorId);
        jsonObject.put("memberIds",arr);
        jsonObject.put("agree",state);

        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject)); //新建requestbody

        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/"+groupId+"/members") //url
                .post(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();


                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());

                        String data = "";
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                try {
                                    data = JSONObject.fromObject(responseStr).getString("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    /*URL编码字符串，为空或编码失败时返回空串*/
    public static String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }

        try
        {
            // Decoding the default-charset bytes as UTF-8 returns the same string on Android,
            // where the default is UTF-8; the encoding step then turns 'a b&c' into 'a+b%26c'.
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        }
        catch (Exception localException){}

        return "";
    }

    /*判断目标文件是否位于指定目录之内*/
    private static boolean isWithinDir(File dir, File target) {
        try {
            // Canonical paths resolve '.', '..' and symbolic links, so 'dir/../x' is judged by
            // where it actually points.
            String base = dir.getCanonicalPath();
            String path = target.getCanonicalPath();
            // The trailing separator makes this a directory match: with base '/d/files',
            // '/d/files/a' passes while '/d/files2/a' and '/d/files' itself fail.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so callers refuse the write.
            return false;
        }
    }
    //===========================================获取群聊历史消息列表=================================
    public void reqUserGroupOfflineMsg( OnRegisterListener listener, Long msgId,String groupId) {
        // Pages back through a group's history from msgId; the page size is fixed at 10 in the
        // URL, and the data text goes to onSuccess.
        Log.e("reqUserOfflineMsgUrl===",Constant.chatIMPublicIp+"v1/group/"+groupId+"/history/message?msgId="+msgId+"&count=10");
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/group/"+groupId+"/history/message?msgId="+msgId+"&count=10") //url
                .get()
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();


                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());

                        String data = "";
                        try {
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================获取单聊历史消息列表=================================
    public void reqUserOfflineMsg( OnRegisterListener listener, Long msgId,String chatId) {
        // Single-chat history, ten messages at a time; a null msgId is sent as 0, while the log
        // line here still prints 'null'.
        Log.e("reqUserOfflineUrl","===="+Constant.chatIMPublicIp+"v1/message/"+chatId+"/history?msgId="+msgId+"&count=10");
        Request request;
        // Both branches differ only in the msgId value: null gives 'history?msgId=0&count=10', and
        // 88 gives 'history?msgId=88&count=10'.
        if (msgId == null){
            request = new Request.Builder()
                    .url(Constant.chatIMPublicIp+"v1/message/"+chatId+"/history?msgId=0&count=10") //url
                    .get()
                    .addHeader("token", ChatApplication.Token) //token存放到header中
                    .build();
        }else{
            request = new Request.Builder()
                    .url(Constant.chatIMPublicIp+"v1/message/"+chatId+"/history?msgId="+msgId+"&count=10") //url
                    .get()
                    .addHeader("token", ChatApplication.Token) //token存放到header中
                    .build();
        }

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();

                        Log.e("reqUserOfflineMsg===",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());

                        String data = "";
                        try {
                            data = JSONObject.fromObject(responseStr).getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                listener.onSuccess(data);
                            }
                        }
                    }else{
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
    //===========================================消息撤回=================================
    public void reqRecall( String chatId,long msgid, OnRegisterListener listener) {
        // Recalls a message with DELETE on 'v1/message', carrying chatId and msgId in the body;
        // the json-lib object is turned into text by Gson rather than by its own toString.
        MediaType JSON = MediaType.parse("application/json");//数据类型为json格式，
        Gson gson = new Gson();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("chatId",chatId);
        jsonObject.put("msgId",msgid);

        RequestBody body = RequestBody.create(JSON,gson.toJson(jsonObject)); //新建requestbody
        Request request = new Request.Builder()
                .url(Constant.chatIMPublicIp+"v1/message") //url
                .delete(body)
                .addHeader("token", ChatApplication.Token) //token存放到header中
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This log runs for every response before the status check, so it appears even
                // when the recall then fails.
                MyLog.e("撤回执行回调成功","");
                if (listener != null){
                    if (response.code() == 200){

                        Gson gson = new Gson();
                        String responseStr = response.body().string();
                        Log.e("reqRecall:",responseStr);
                        HttpHeadersBean dataResponse = gson.fromJson(responseStr, new TypeToken<HttpHeadersBean>() {
                        }.getType());
                        if (dataResponse == null){
                            listener.onFailed("解析返回数据失败"+responseStr);
                        }else{
                            if (dataResponse.getCode() != 1){
                                listener.onFailed(dataResponse.getMsg());
                            }else{
                                MyLog.e("撤回执行成功","");
                                listener.onSuccess(dataResponse.getMsg());
                            }
                        }
                    }else{
                        MyLog.e("撤回执行失败","");
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }
}
