/*
 * Static entry point around one lazily built OkHttpClient shared by every request. Each public
 * method builds a Request (a JSON post, a multipart upload or a GET download with query
 * parameters). It then passes the request to enqueue, which runs it asynchronously and hands the
 * outcome to a CallBackUtil. Replies with a non-2xx status reach string callbacks as successes but
 * reach file callbacks as errors.
 */
package com.oa8000.base.okhttp;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp请求工具：提交json、上传文件、下载文件
 */
public class OkhttpUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    /**
     * Built on first use in getClient. The method is synchronized, so concurrent first calls still
     * share a single client and its connection pool.
     */
    private static OkHttpClient client;

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            // Allows 15 s to connect and 60 s for each read and each write. Failed connections are
            // retried, and name lookup goes through ApiDns.
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .dns(new ApiDns())
                    .build();
        }
        return client;
    }

    /**
     * post提交json
     *
     * @param url       地址
     * @param json      json内容
     * @param headerMap 请求头，可为null
     * @param callBack  回调
     */
    public static void okHttpPostJson(String url, String json, Map<String, String> headerMap, CallBackUtil callBack) {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, json));
        addHeaders(builder, headerMap);
        enqueue(builder.build(), callBack);
    }

    /**
     * 上传文件（multipart表单）
     *
     * @param url       地址
     * @param file      文件
     * @param fileKey   文件的表单字段名
     * @param fileType  文件类型（后缀或MIME类型）
     * @param paramsMap 其它表单字段，可为null
     * @param callBack  回调
     */
    public static void okHttpUploadFile(String url, File file, String fileKey, String fileType,
                                        Map<String, String> paramsMap, CallBackUtil callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // Null values are sent as empty fields.
                body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        // Only a type containing "/" is treated as a MIME type. For example, "image/png" is used
        // as given, while "png" or null falls back to application/octet-stream.
        MediaType mediaType = fileType != null && fileType.contains("/") ? MediaType.parse(fileType) : STREAM;
        // The part takes the local file's name. okhttp reads the file only when the request body
        // is written.
        body.addFormDataPart(fileKey, file.getName(), RequestBody.create(mediaType, file));
        Request request = new Request.Builder().url(url).post(body.build()).build();
        enqueue(request, callBack);
    }

    /**
     * 下载文件（get请求，参数放在地址中）
     *
     * @param url       地址
     * @param paramsMap 参数，可为null
     * @param callBack  回调，保存的目录和文件名由它给出
     */
    public static void okHttpDownloadFile(String url, Map<String, String> paramsMap, CallBackUtil.CallBackFile callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for a malformed or non-http(s) URL. The error is then posted
        // to onFailure with a null Call, and no request is sent.
        if (httpUrl == null) {
            callBack.onError(null, new IOException("bad url: " + url));
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // addQueryParameter percent-encodes each name and value before appending it.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(urlBuilder.build()).get().build(), callBack);
    }

    private static void addHeaders(Request.Builder builder, Map<String, String> headerMap) {
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }

    private static void enqueue(Request request, final CallBackUtil callBack) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures, such as no connection, a timeout or a cancel, arrive
                // here on okhttp's thread.
                callBack.onError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 字符串结果不论状态码都交给回调（由调用方判断404等页面），文件只保存成功的返回
                if (!response.isSuccessful() && callBack instanceof CallBackUtil.CallBackFile) {
                    // An error status must not be saved as the downloaded file. Closing the
                    // response discards the body.
                    callBack.onError(call, new IOException("HTTP " + response.code()));
                    response.close();
                    return;
                }
                // onSuccess parses synchronously, so the body is fully read or saved before the
                // close below.
                callBack.onSuccess(call, response);
                response.close();
            }
        });
    }
}
