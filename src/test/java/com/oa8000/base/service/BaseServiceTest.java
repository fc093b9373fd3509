package com.oa8000.base.service;

import android.content.Context;
import android.net.ConnectivityManager;

import com.oa8000.App;
import com.oa8000.base.HostActivity;
import com.oa8000.base.OaAnswers;
import com.oa8000.login.manager.LoginManager;
import com.oa8000.testutil.OaServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The request and answer path over HTTP (BaseService → OkhttpUtil → OaBaseTools): what a caller
 * gets for each kind of answer, and what the user sees when a request fails.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {

    @Rule
    public OaServer server = new OaServer();

    private HostActivity host;

    @Before
    public void setUp() throws Exception {
        OaServer.signIn("u1", "张三");
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** The answer's info reaches the caller; the params go out in order, line breaks marked. */
    @Test
    public void answerReachesCallerAndParamsGoAsSent() throws Exception {
        server.answer("mobileService.saveSignImg", "{\"signId\":\"s1\"}");
        final AtomicReference<Object> result = new AtomicReference<>();
        new OaMainService(host).uploadSignImg(result::set, "aW1n", "第一行\n第二行");
        OaServer.await(() -> result.get() != null);

        assertEquals("{\"signId\":\"s1\"}", result.get());
        JSONArray params = server.params("mobileService.saveSignImg").get(0);
        assertEquals("aW1n", params.getString(0));
        assertEquals("第一行#@#第二行", params.getString(1));
    }

    /** "type":"0" is a business error: its info is shown and the screen told, the caller gets nothing. */
    @Test
    public void businessErrorIsShown() throws Exception {
        server.refuse("mobileService.getUserMenuRankForPhone", "无权访问该模块");
        new OaMainService(host).getUserMenuRankForPhone(r -> fail("no result on a business error"));
        OaServer.await(() -> host.errors == 1);
        assertEquals("无权访问该模块", ShadowToast.getTextOfLatestToast());
    }

    /** An answer that is no OA answer, a server that can't be reached, and no network, each show their message. */
    @Test
    public void failedRequestsShowTheirMessage() throws Exception {
        // OaServer has no answer for this method: its "404" page is no {"type","info"} answer
        new OaMainService(host).getUserMenuRankForPhone(r -> fail());
        OaServer.await(() -> host.errors == 1);
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());

        MockWebServer gone = OaAnswers.start("http");
        gone.shutdown();
        new OaMainService(host).getUserMenuRankForPhone(r -> fail());
        OaServer.await(() -> host.errors == 2);
        assertEquals("连接服务器失败，请检查网络", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new OaMainService(host).getUserMenuRankForPhone(r -> fail());
        assertEquals("网络不可用，请设置网络", ShadowToast.getTextOfLatestToast());
        assertEquals(2, host.errors);
    }

    /**
     * The login-init request of the login screens: a fixed body; the answer comes back in the
     * "htoa" form and sets the transport; a page that is no OA server is named as such.
     */
    @Test
    public void loginInitReadsHtoaAnswerAndNamesMissingService() throws Exception {
        MockWebServer web = OaAnswers.start(null);
        web.enqueue(OaAnswers.htoa("1", new JSONObject().put("mobileHttpFlag", "0").put("doCodeFlag", "1").toString()));
        web.enqueue(new MockResponse().setResponseCode(404).setBody("<!DOCTYPE html><html><body>Not Found</body></html>"));
        final AtomicReference<Boolean> ok = new AtomicReference<>();
        new LoginManager(host).checkHttp(ok::set);
        OaServer.await(() -> ok.get() != null);

        assertEquals(Boolean.TRUE, ok.get());
        assertEquals("webservice", App.HTTP_MARK);
        JSONObject body = new JSONObject(web.takeRequest().getBody().readUtf8());
        assertEquals("DoLoginInitService", body.getString("service"));
        assertEquals("DoLoginInit", body.getString("method"));

        ok.set(null);
        new LoginManager(host).checkHttp(ok::set);
        OaServer.await(() -> "没有找到服务，请检查服务器地址".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ok.get());
        web.shutdown();
    }

    /** An answer whose encoded text happens to hold "404" is read as the answer it is. */
    @Test
    public void loginInitAnswerWith404InItsTextIsRead() throws Exception {
        MockWebServer web = OaAnswers.start(null);
        web.enqueue(OaAnswers.json("0", "客户端版本过低，请升级到V8.4。"));
        final AtomicReference<Boolean> ok = new AtomicReference<>();
        new LoginManager(host).checkHttp(ok::set);
        OaServer.await(() -> ok.get() != null);

        assertEquals(Boolean.FALSE, ok.get());
        assertEquals("客户端版本过低，请升级到V8.4。", ShadowToast.getTextOfLatestToast());
        web.shutdown();
    }
}
