/*
 * Wraps one HttpURLConnection to a fixed URL. request encodes a parameter map as a form body,
 * sends it, and stores the response code and text in fields that the check and response methods
 * then read. Each request closes the previous connection and resets those fields, so results
 * always belong to the latest call. When a ChatGetMessageThread has been set,
 * checkServiceNotFoundError stops it on a 404.
 */
package com.oa8000.chat.util;

import com.oa8000.base.common.LoggerUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 聊天服务（/OAapp/HtClientServletN）的HTTP连接：参数以表单方式提交，应答为JSON
 */
public class HttpConnect {

    private static final String TAG = "HttpConnect";

    private URL url;
    private String method;
    private String charset;
    private HttpURLConnection connection;
    /** 应答码，未连上时为-1 */
    private int responseCode = -1;
    /** 应答内容 */
    private String responseText = "";
    /** 轮询线程，服务不存在时停止轮询 */
    private ChatGetMessageThread chatGetMessageThread;

    /**
     * method and charset apply to every request; charset encodes both the form body and the
     * response text.
     */
    public HttpConnect(URL url, String method, String charset) {
        this.url = url;
        this.method = method;
        this.charset = charset;
    }

    public void setChatGetMessageThread(ChatGetMessageThread chatGetMessageThread) {
        this.chatGetMessageThread = chatGetMessageThread;
    }

    /**
     * 发送请求并读取应答，连接失败时应答码为-1
     *
     * @param params 参数，值按字符串提交，值为null的不提交
     */
    public void request(Map<String, Object> params) {
        // Old results are cleared first, so a failed call leaves -1 and empty text, never the
        // previous response.
        closeConnection();
        responseCode = -1;
        responseText = "";
        try {
            StringBuilder body = new StringBuilder();
            // Entries are joined in map iteration order; for example, {a=1, b=null, c=x y} becomes
            // a=1&c=x+y.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), charset));
            }
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method);
            // Connecting may take up to 10 s and each read up to 30 s; a timeout ends in the
            // IOException branch.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            // Needed to write a body, which is sent even when empty.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes(charset));
            out.close();
            responseCode = connection.getResponseCode();
            // Only a 200 body is read; any other code keeps the empty text, which the JSON methods
            // then fail to parse.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] buff = new byte[1024];
                int len;
                while ((len = in.read(buff)) != -1) {
                    buffer.write(buff, 0, len);
                }
                in.close();
                responseText = new String(buffer.toByteArray(), charset).trim();
            }
        } catch (IOException e) {
            LoggerUtil.e(TAG, url + ": " + e);
            responseCode = -1;
        }
    }

    /**
     * 服务不存在（404）：由轮询线程发起的请求同时停止轮询
     */
    public boolean checkServiceNotFoundError() {
        // Only a real 404 counts; -1 (no connection) does not stop polling.
        boolean notFound = responseCode == HttpURLConnection.HTTP_NOT_FOUND;
        if (notFound && chatGetMessageThread != null) {
            chatGetMessageThread.stop();
        }
        return notFound;
    }

    /**
     * 服务器已正常应答
     */
    public boolean checkServiceReturnSuccess() {
        return responseCode == HttpURLConnection.HTTP_OK;
    }

    /**
     * Throws JSONException when the text is empty or is not an object.
     */
    public JSONObject responseByObject() throws JSONException {
        return new JSONObject(responseText);
    }

    public JSONArray responseByArray() throws JSONException {
        return new JSONArray(responseText);
    }

    /**
     * 应答成功时的状态对象（type、info），否则为null
     */
    public JSONObject responseByObjectForState() throws JSONException {
        // Returns null without parsing when the code is not 200.
        return checkServiceReturnSuccess() ? responseByObject() : null;
    }

    /**
     * 应答成功时的状态数组，否则为null
     */
    public JSONArray responseByArrayForState() throws JSONException {
        return checkServiceReturnSuccess() ? responseByArray() : null;
    }

    /**
     * Also called at the start of each request.
     */
    public void closeConnection() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
