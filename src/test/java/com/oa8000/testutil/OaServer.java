package com.oa8000.testutil;

import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oa8000.App;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.UserInfo;
import com.oa8000.base.okhttp.OkhttpUtil;
import com.oa8000.chat.util.ChatGetMessageThread;
import com.velvaza.ezchat.comm.util.FileUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.utils.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the OA server on this machine for tests: App's server address points at it, and each
 * JSON request to /OAapp/HtEntranceService.do is answered by its "service.method" with the
 * {"type", "info"} answer, encoded as BaseService decodes it. Requests are kept, decoded.
 * It plays the chat server too (chatAddress()): each /v1/... request is answered by its path
 * with {"code", "msg", "data"} as HttpSendService reads it, and kept as "METHOD path?query body".
 */
public class OaServer extends ExternalResource {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = Collections.synchronizedMap(new HashMap<String, String>());
    private final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final Map<String, String> chatAnswers = Collections.synchronizedMap(new HashMap<String, String>());
    private final List<String> chatRequests = Collections.synchronizedList(new ArrayList<String>());

    @Override
    protected void before() throws Throwable {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.startsWith("/v1/")) {
                    chatRequests.add(request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8());
                    String answer = chatAnswers.get(path);
                    // the chat login hands its token and lifetime in the headers
                    return answer == null ? new MockResponse().setResponseCode(404)
                            : new MockResponse().setBody(answer).setHeader("token", "chat-token").setHeader("expire", "86400");
                }
                try {
                    JSONObject body = new JSONObject(request.getBody().readUtf8());
                    JSONObject data = new JSONObject(OaBaseTools.replaceSpecialDexAndDecode(body.getString("requestData")));
                    requests.add(data);
                    String answer = answers.get(data.optString("serviceName") + "." + data.optString("methodName"));
                    if (answer == null) {
                        return new MockResponse().setResponseCode(404).setBody("404");
                    }
                    return new MockResponse().setBody(answer);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
        });
        server.start();
        // the chat keeps the database path of the JVM's first test (DBSDHelper's static block);
        // each test is a new install, with the chat database in its own storage
        Constant.dbFilePath = FileUtil.getSqlPath();
        App.setBaseUrl("http://", server.getHostName() + ":" + server.getPort());
        App.HTTP_MARK = "http";
        Taps.pause();
    }

    /**
     * The test ends as a logout does: the chat poll that the main screen started stops, and the
     * requests under way are answered and handled, so that nothing of this test reaches the next.
     */
    @Override
    protected void after() {
        App.userChatFlag = false;
        App.isNewChatOk = false;
        try {
            stopChatPoll();
            settle();
            // the test's screens are never destroyed, and the one LocalBroadcastManager of the JVM
            // outlives Robolectric's reset: a new process starts without their receivers
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            try {
                server.shutdown();
            } catch (Exception ignored) {
            }
        }
    }

    /** Stops the chat poll as OaBaseActivity.clearField does, and waits for its last round. */
    private static void stopChatPoll() throws Exception {
        ChatGetMessageThread chat = OaBaseActivity.chatGetMessageThread;
        if (chat == null) {
            return;
        }
        chat.pause();
        OaBaseActivity.chatGetMessageThread = null;
        Field field = ChatGetMessageThread.class.getDeclaredField("recieveThread");
        field.setAccessible(true);
        Thread round = (Thread) field.get(chat);
        if (round != null) {
            round.interrupt();
            round.join(TimeUnit.SECONDS.toMillis(10));
        }
    }

    /** Runs the main looper until no request is under way and each answer has been handled. */
    public static void settle() throws Exception {
        List<okhttp3.Dispatcher> calls = new ArrayList<>();
        Field field = OkhttpUtil.class.getDeclaredField("client");
        field.setAccessible(true);
        if (field.get(null) != null) {
            calls.add(((OkHttpClient) field.get(null)).dispatcher());
        }
        // the chat server's requests go through HttpSendService's own client
        field = HttpSendService.class.getDeclaredField("instance");
        field.setAccessible(true);
        Object chat = field.get(null);
        if (chat != null) {
            field = HttpSendService.class.getDeclaredField("mOkHttpClient");
            field.setAccessible(true);
            calls.add(((OkHttpClient) field.get(chat)).dispatcher());
        }
        BooleanSupplier idle = () -> calls.stream().allMatch(c -> c.runningCallsCount() + c.queuedCallsCount() == 0);
        do {
            await(idle);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!idle.getAsBoolean());
    }

    /** Answers serviceName.methodName with success and this info (a JSON text or a plain value). */
    public OaServer answer(String serviceMethod, Object info) {
        return reply(serviceMethod, "1", info);
    }

    /** Answers serviceName.methodName with a business error carrying this message. */
    public OaServer refuse(String serviceMethod, String message) {
        return reply(serviceMethod, "0", message);
    }

    private OaServer reply(String serviceMethod, String type, Object info) {
        try {
            JSONObject json = new JSONObject().put("type", type).put("info", info);
            answers.put(serviceMethod, OaBaseTools.replaceSpecialDexAndEncode(json.toString()));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** The chat server's address as LoginService.IPValue gives it: http://host:port, no "/" after it. */
    public String chatAddress() {
        return "http://" + server.getHostName() + ":" + server.getPort();
    }

    /** Answers the chat server's path ("/v1/...", any method) with success and this data. */
    public OaServer chat(String path, Object data) {
        try {
            chatAnswers.put(path, new JSONObject().put("code", 1).put("msg", "成功").put("data", data).toString());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** Answers the chat server's path ("/v1/...", any method) with a failure carrying this message. */
    public OaServer chatRefuse(String path, String message) {
        try {
            chatAnswers.put(path, new JSONObject().put("code", 0).put("msg", message).toString());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** The requests made to the chat server so far ("METHOD path?query body"), oldest first. */
    public List<String> chatRequests() {
        synchronized (chatRequests) {
            return new ArrayList<>(chatRequests);
        }
    }

    /** The params of each request made to serviceName.methodName, oldest first. */
    public List<JSONArray> params(String serviceMethod) {
        List<JSONArray> list = new ArrayList<>();
        for (JSONObject r : requests(serviceMethod)) {
            list.add(r.optJSONArray("params"));
        }
        return list;
    }

    /** Each decoded request made to serviceName.methodName (its params, sortModel, pageModel), oldest first. */
    public List<JSONObject> requests(String serviceMethod) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (requests) {
            for (JSONObject r : requests) {
                if (serviceMethod.equals(r.optString("serviceName") + "." + r.optString("methodName"))) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    /** Signs a user in as the login answer would, so that services can send the user info. */
    public static void signIn(String userId, String userName) throws Exception {
        JSONObject json = new JSONObject().put("token", "t-" + userId).put("userId", userId)
                .put("userName", userName).put("deptId", "d1").put("deptName", "办公室");
        App.userInfo = UserInfo.login(json, userId, "device", "", "CN");
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }
}
