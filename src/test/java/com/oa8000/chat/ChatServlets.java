/*
 * Runs a MockWebServer whose dispatcher looks up a canned answer by the last segment of each
 * request's path and logs every handled request as a map of its decoded form fields plus a "path"
 * key. Unanswered HtEntranceService.do calls are relayed to the address read in before(). before()
 * must run before the app makes any call, since that is where App is pointed here. The answer map
 * and the log are shared between the test thread and the server's threads, hence the synchronized
 * wrappers.
 */
package com.oa8000.chat;

import com.oa8000.App;

import org.junit.rules.ExternalResource;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Plays the chat servlets (/OAapp/HtClientServletN: form posts answered with JSON) and the file
 * upload on this machine, and points App's server at itself. Put inside an OaServer
 * (RuleChain.outerRule(oaServer).around(servlets)) it forwards the OA service requests to it.
 * A path with no answer gets 404.
 */
public class ChatServlets extends ExternalResource {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = Collections.synchronizedMap(new HashMap<String, String>());
    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private String oaServer;

    @Override
    protected void before() throws Throwable {
        // Read before setBaseUrl below runs, so this keeps the address App had when the rule
        // started; when it is empty, nothing is relayed.
        oaServer = App.BASE_DOMAIN;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                try {
                    String path = request.getPath();
                    // The key for answers and for the logged "path": "/OAapp/HtClientServlet1"
                    // gives "HtClientServlet1".
                    String name = path.substring(path.lastIndexOf('/') + 1);
                    String answer = answers.get(name);
                    // A canned answer wins even for HtEntranceService.do; only unanswered ones are
                    // relayed, and relayed requests are not logged.
                    if (answer == null && path.endsWith("HtEntranceService.do") && !oaServer.isEmpty()) {
                        return forward(request);
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("path", name);
                    // .jsp paths (the file upload) are logged with only their name; their body is
                    // not parsed as a form.
                    if (!name.endsWith(".jsp")) {
                        for (String pair : request.getBody().readUtf8().split("&")) {
                            // Limit 2 keeps any later '=' in the value, so "a=b=c" gives a →
                            // "b=c"; a pair with no '=' maps to "". An empty body still splits
                            // into one empty pair, logging key "" with value "".
                            String[] kv = pair.split("=", 2);
                            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                        }
                    }
                    // The request is logged before the 404 is chosen, so a test can see calls that
                    // had no answer.
                    requests.add(params);
                    return answer == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(answer);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
        });
        server.start();
        App.setBaseUrl("http://", server.getHostName() + ":" + server.getPort());
    }

    private MockResponse forward(RecordedRequest request) throws Exception {
        MediaType type = MediaType.parse(String.valueOf(request.getHeader("Content-Type")));
        Request call = new Request.Builder().url(oaServer + request.getPath())
                .post(RequestBody.create(type, request.getBody().readByteArray())).build();
        try (Response response = new OkHttpClient().newCall(call).execute()) {
            return new MockResponse().setResponseCode(response.code()).setBody(response.body().string());
        }
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** Answers the servlet ("HtClientServlet1" …) or file ("sendfile.jsp") with this text. */
    public ChatServlets answer(String name, String text) {
        answers.put(name, text);
        return this;
    }

    /** The form params of each request made to the servlet, oldest first. */
    public List<Map<String, String>> params(String name) {
        List<Map<String, String>> list = new ArrayList<>();
        // Iterating a synchronized list needs its lock held by hand, because the dispatcher may
        // add while this loops.
        synchronized (requests) {
            for (Map<String, String> r : requests) {
                if (name.equals(r.get("path"))) {
                    list.add(r);
                }
            }
        }
        return list;
    }
}
