package com.oa8000.main;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.oa8000.App;
import com.oa8000.MainActivity;
import com.oa8000.base.common.OaBaseServerInfo;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.model.ClientSetup;
import com.oa8000.login.Clicks;
import com.oa8000.testutil.OaServer;
import com.velvaza.ezchat.ChatApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as a login leaves it: the user, the server settings and rights that the login
 * answer sets, and the tabs of the bottom menu.
 */
public final class MainScreen {

    private MainScreen() {
    }

    /** Signs 张三 (u1) in with these rights (";id;id;"), as LoginManager.login does. */
    public static void signIn(String rights) throws Exception {
        // Any storage check made by the screens then sees mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        OaServer.signIn("u1", "张三");
        App.userInfo.getAppUser().setMobilePhone("13800000000");
        // Only the page size and head image path are set. Every other server setting keeps the
        // value getInstance gives it.
        App.serverInfo = OaBaseServerInfo.getInstance("{\"pageShowRecord\":\"20\",\"headImgPath\":\"/headImg/\"}");
        App.serverInfo.setServerVersion("9.10");
        App.userInfo.clientSetup = new ClientSetup();
        App.userInfo.clientSetup.setPushFlg(1);
        // These are static fields on App, so each sign-in resets them. Otherwise a chat-on test
        // would leak into the next test.
        App.userChatFlag = false;
        App.isNewChatOk = false;
        App.appVersion = null;
        // The instance initializer of an anonymous subclass runs loadUserMenuRankForPhone once,
        // while the manager is being built.
        new OaBaseManager(RuntimeEnvironment.getApplication()) {
            {
                loadUserMenuRankForPhone(rights);
            }
        };
    }

    /** Opens the main screen as the login does, and lets the portal set itself up. */
    public static MainActivity open(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        // 门户在200毫秒后才加载页面
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return main;
    }

    /**
     * Opens the main screen as a login with the chat on leaves it (HtIMInitService.do gave the
     * chat and push addresses, here those of the server) and waits for the chat login.
     */
    public static MainActivity openWithChat(OaServer server) throws Exception {
        App.userChatFlag = true;
        App.isNewChatOk = true;
        App.chatIMPublicIp = server.chatAddress();
        App.chatPushPublicIp = server.chatAddress().substring("http://".length());
        // Cleared so the wait below passes only after the chat login has set "chat-token".
        ChatApplication.Token = "";
        server.chat("/v1/user/login", "");
        MainActivity main = open(new Intent());
        OaServer.await(() -> "chat-token".equals(ChatApplication.Token));
        return main;
    }

    /** Taps a tab of the bottom menu (R.id.bottom_menu_*) and lets it load. */
    public static void tab(MainActivity main, int tabId) throws InterruptedException {
        Clicks.click(main.findViewById(tabId));
        OaServer.await(() -> true);
    }
}
