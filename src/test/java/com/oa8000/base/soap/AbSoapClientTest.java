/*
 * Checks that service calls made through OaMainService reach a MockWebServer as SOAP doClient
 * requests, and that each reply comes back either to the caller or as a toast. setUp starts the
 * server, signs in user u1 and builds a HostActivity to serve as the service's context. Each test
 * queues its canned replies first, then makes calls that take those replies in order, and polls
 * with OaServer.await until a result or toast appears. tearDown shuts the server down so the next
 * test starts with an empty queue.
 */
package com.oa8000.base.soap;

import com.oa8000.base.HostActivity;
import com.oa8000.base.OaAnswers;
import com.oa8000.base.service.OaMainService;
import com.oa8000.testutil.OaServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The SOAP path, taken when the server's login-init did not choose "http": the request goes as
 * a doClient envelope to the web service, and its answer or fault comes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AbSoapClientTest {

    /**
     * Holds the replies queued by enqueue; each request takes the next one, and takeRequest hands
     * back what was sent.
     */
    private MockWebServer web;
    private HostActivity host;

    @Before
    public void setUp() throws Exception {
        web = OaAnswers.start("webservice");
        OaServer.signIn("u1", "张三");
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        web.shutdown();
    }

    @Test
    public void soapRequestCarriesCallAndReturnsInfo() throws Exception {
        // The "1" flag marks a successful answer whose info string is handed to the caller; the
        // second test uses "0" for a business error.
        web.enqueue(OaAnswers.soap("doClient", "1", "{\"signId\":\"s1\"}"));
        final AtomicReference<Object> result = new AtomicReference<>();
        new OaMainService(host).uploadSignImg(result::set, "aW1n", "c1");
        // The callback runs off the test thread, so the test polls until the reference is filled
        // instead of reading it at once.
        OaServer.await(() -> result.get() != null);

        // The info arrives as the raw string from the envelope, not parsed into an object.
        assertEquals("{\"signId\":\"s1\"}", result.get());
        RecordedRequest request = web.takeRequest();
        assertEquals("/OAapp/WebObjects/OAapp.woa/ws/WSClientInterface80", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("text/xml"));
        // Decodes the JSON call carried inside the envelope, so the service name, the method name,
        // the positional params and the sign-in token can be checked.
        JSONObject data = OaAnswers.request(request);
        assertEquals("mobileService", data.getString("serviceName"));
        assertEquals("saveSignImg", data.getString("methodName"));
        assertEquals("[\"aW1n\",\"c1\"]", data.getJSONArray("params").toString());
        assertEquals("t-u1", data.getJSONObject("checkUserInfo").getString("token"));
    }

    /** A business error shows its info; a fault of an unknown operation and any other fault each have their message. */
    @Test
    public void businessErrorsAndFaultsAreShown() throws Exception {
        web.enqueue(OaAnswers.soap("doClient", "0", "流程已被删除"));
        web.enqueue(OaAnswers.soapFault("No such operation 'doClient'"));
        web.enqueue(OaAnswers.soapFault("java.lang.NullPointerException"));
        // Listed in the same order as the queued replies: the "0" info is shown as it is, a fault
        // naming the unknown doClient operation gets the unsupported-operation text, and any other
        // fault gets the timeout text.
        String[] shown = {"流程已被删除", "请求服务器失败，服务器不支持该操作", "连接服务器超时，请稍后重试"};
        for (final String message : shown) {
            // Each pass makes a fresh call that takes the next queued reply, and fails the test if
            // a result is delivered instead of an error.
            new OaMainService(host).getUserMenuRankForPhone(r -> fail("no result for " + message));
            OaServer.await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
