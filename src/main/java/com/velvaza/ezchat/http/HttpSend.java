/*
 * Sends HTTP requests with OkHttp and turns the JSON reply into an onSuccess or onFailed call on
 * an OnRegisterListener. Each method builds a request for httpType + ip with the token header from
 * ChatApplication.Token and enqueues it. The method returns at once, and the listener runs later
 * on an OkHttp callback thread, not the main thread. A 200 reply is parsed as an HttpHeadersBean
 * envelope whose code must be 1; the POST method then passes on its msg, and the GET method the
 * data field.
 */
package com.velvaza.ezchat.http;

import com.velvaza.ezchat.ChatApplication;
import com.velvaza.ezchat.bean.HttpHeadersBean;
import com.velvaza.ezchat.bean.SendBean;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpSend {

    /**
     * Created once in the constructor and shared by both methods of this instance.
     */
    private OkHttpClient mOkHttpClient;

    public HttpSend() {
        initApi();
    }

    private void initApi() {
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * 发送请求，不接受返回消息
     *
     * @param send      body参数
     * @param mediaType Content-Type
     */
    public void sendPostNoResult(SendBean send, String ip, String mediaType, String httpType,
                                 final OnRegisterListener listener) {
        String bodyJson = new Gson().toJson(send);

        RequestBody requestBody =
                RequestBody.create(MediaType.parse(mediaType), bodyJson);

        // Request.Builder.url throws IllegalArgumentException unless httpType + ip forms an http
        // or https URL, so httpType must supply the leading scheme part.
        Request request = new Request.Builder()
                .url(httpType + ip)
                .post(requestBody)
                .addHeader("Content-Type", mediaType)
                .addHeader("token", ChatApplication.Token)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors and timeouts arrive here; with a null listener the request is
                // still sent but every outcome is ignored.
                if (listener != null) {
                    listener.onFailed(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null) {
                    // Any status other than 200, including other 2xx codes, is reported as a
                    // failure with the reason phrase.
                    if (response.code() == 200) {
                        Gson gson = new Gson();
                        // the body can only be read once
                        String bodyStr = response.body().string();
                        HttpHeadersBean httpHeaders;
                        try {
                            // Checks run in order: an unparseable body, then a null result (Gson
                            // returns null for an empty body), both reported with the raw text
                            // appended, and then a code other than 1, whose msg becomes the
                            // failure text.
                            httpHeaders = gson.fromJson(bodyStr, new TypeToken<HttpHeadersBean>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            listener.onFailed("解析返回数据失败" + bodyStr);
                            return;
                        }
                        if (httpHeaders == null) {
                            listener.onFailed("解析返回数据失败" + bodyStr);
                            return;
                        }
                        if (httpHeaders.getCode() != 1) {
                            listener.onFailed(httpHeaders.getMsg());
                            return;
                        }
                        // The success value is the envelope's msg, not a data payload.
                        listener.onSuccess(httpHeaders.getMsg());
                    } else {
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }

    public void sendGetNoResult(SendBean send, final String ip, String mediaType, String httpType,
                                 final OnRegisterListener listener) {
        // The GET request has no body; only the token header is added.
        Request request = new Request.Builder()
                .url(httpType + ip)
                .get()
                .addHeader("token", ChatApplication.Token)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailed(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null) {
                    if (response.code() == 200) {
                        Gson gson = new Gson();
                        String bodyStr = response.body().string();
                        HttpHeadersBean httpHeaders;
                        try {
                            httpHeaders = gson.fromJson(bodyStr, new TypeToken<HttpHeadersBean>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            listener.onFailed("解析返回数据失败" + bodyStr);
                            return;
                        }
                        // data is read separately with org.json; if the body has no data key or is
                        // not an object, the stack trace is printed and the value stays empty, so
                        // a code-1 reply still succeeds with an empty string.
                        String bodyObject = "";
                        try {
                            JSONObject jsonObject = new JSONObject(bodyStr);
                            bodyObject = jsonObject.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (httpHeaders == null) {
                            listener.onFailed("解析返回数据失败" + bodyStr);
                            return;
                        }
                        if (httpHeaders.getCode() != 1) {
                            listener.onFailed(httpHeaders.getMsg());
                            return;
                        }
                        listener.onSuccess(bodyObject);
                    } else {
                        listener.onFailed(response.message());
                    }
                }
            }
        });
    }

}
