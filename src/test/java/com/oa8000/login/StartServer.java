package com.oa8000.login;

import com.oa8000.base.common.OaBaseTools;
import com.oa8000.testutil.OaServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * What the start part's screens need from the OA server beyond OaServer: the plain
 * {"service":"DoLoginInitService","method":"DoLoginInit"} post (no requestData) that asks for the
 * transport, the chat address request, and answers that depend on the first param (a department
 * tree asks one method for each level); it also keeps each request's path and its decoded user
 * info (DoLogin sends its fields there). Everything else goes on to OaServer.
 */
public final class StartServer {

    private final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    private final List<JSONObject> userInfos = Collections.synchronizedList(new ArrayList<JSONObject>());
    private volatile String initAnswer;
    private volatile String chatAnswer;
    private final Map<String, String> byParam = Collections.synchronizedMap(new HashMap<String, String>());

    private StartServer() {
    }

    /** Puts itself in front of the OaServer's dispatcher. */
    public static StartServer on(OaServer server) throws Exception {
        // Reaches OaServer's private field by its name, so renaming that field makes on() throw
        // NoSuchFieldException.
        Field field = OaServer.class.getDeclaredField("server");
        field.setAccessible(true);
        MockWebServer web = (MockWebServer) field.get(server);
        // Kept so that any request not answered here still gets OaServer's own answer.
        final Dispatcher next = web.getDispatcher();
        final StartServer login = new StartServer();
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Recorded before any branch, so paths() lists every request, including those
                // answered here.
                login.paths.add(request.getPath());
                // Reads a clone of the body buffer, so the request passed on to next still has its
                // body unread.
                String text = request.getBody().clone().readUtf8();
                // Only the bare post is matched here. A DoLoginInit call wrapped in requestData
                // goes on to the byParam lookup below.
                if (text.contains("\"method\":\"DoLoginInit\"") && !text.contains("requestData")) {
                    // Without init() the bare post gets 404, not OaServer's answer.
                    return login.initAnswer == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(login.initAnswer);
                }
                // Without chat() this path falls through to the JSON handling and then to
                // OaServer.
                if (request.getPath().endsWith("/HtIMInitService.do") && login.chatAnswer != null) {
                    return new MockResponse().setBody(login.chatAnswer);
                }
                // A body that is not JSON, or has no requestData, throws here and goes straight to
                // next.
                try {
                    JSONObject data = new JSONObject(OaBaseTools.replaceSpecialDexAndDecode(
                            new JSONObject(text).getString("requestData")));
                    JSONArray params = data.optJSONArray("params");
                    // The key is "service.method|first param", for example
                    // "deptService.getDeptList|d1". With no params the key ends in "|null".
                    String answer = login.byParam.get(data.optString("serviceName") + "." + data.optString("methodName")
                            + "|" + (params == null ? null : params.opt(0)));
                    if (answer != null) {
                        return new MockResponse().setBody(answer);
                    }
                    // Only requests that carry checkUserInfo are recorded. For any other request
                    // getString throws, and the exception is swallowed.
                    login.userInfos.add(new JSONObject(OaBaseTools.replaceSpecialDexAndDecode(data.getString("checkUserInfo")))
                            .put("serviceMethod", data.optString("serviceName") + "." + data.optString("methodName")));
                } catch (Exception ignored) {
                    // not a JSON request of the app's own form
                }
                return next.dispatch(request);
            }
        });
        return login;
    }

    /** Answers the plain DoLoginInit post with success and this info. */
    public StartServer init(Object info) throws Exception {
        initAnswer = OaBaseTools.replaceSpecialDexAndEncode(new JSONObject().put("type", "1").put("info", info).toString());
        return this;
    }

    /** Answers GET /OAapp/HtIMInitService.do with this body. */
    public StartServer chat(String body) {
        chatAnswer = body;
        return this;
    }

    /** Answers serviceName.methodName with success and this info when its first param is firstParam. */
    public StartServer answer(String serviceMethod, Object firstParam, Object info) throws Exception {
        // firstParam is turned into text by concatenation, so it must print the same as
        // params.opt(0). For example, 0 and "0" give the same key.
        byParam.put(serviceMethod + "|" + firstParam,
                OaBaseTools.replaceSpecialDexAndEncode(new JSONObject().put("type", "1").put("info", info).toString()));
        return this;
    }

    /** The paths requested so far, oldest first. */
    public List<String> paths() {
        // Locks the list while copying, because copying a synchronized list iterates over it.
        // Callers get a snapshot that later requests do not change.
        synchronized (paths) {
            return new ArrayList<>(paths);
        }
    }

    /** The decoded user info that the last request to serviceName.methodName carried, or null. */
    public JSONObject userInfo(String serviceMethod) {
        synchronized (userInfos) {
            // Walks from the newest entry, so a repeated call returns the latest user info.
            for (int i = userInfos.size() - 1; i >= 0; i--) {
                if (serviceMethod.equals(userInfos.get(i).optString("serviceMethod"))) {
                    return userInfos.get(i);
                }
            }
        }
        return null;
    }
}
