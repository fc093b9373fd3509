package com.oa8000.base.cache;

import com.oa8000.base.HostActivity;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.testutil.OaServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The users' head images and departments that the lists show (UserCache), loaded from the
 * address book when the contacts page refreshes (OaBaseManager.reloadUserImgCache).
 */
@RunWith(RobolectricTestRunner.class)
public class UserCacheTest {

    @Rule
    public OaServer server = new OaServer();

    @Test
    public void addressBookFillsHeadImagesAndDepartments() throws Exception {
        OaServer.signIn("u1", "张三");
        JSONObject contacts = new JSONObject().put("PageList", new JSONArray()
                .put(new JSONObject().put("userId", "u7").put("personnelName", "李四").put("deptName", "财务部").put("headerImg", "/head/u7.png")));
        // Answers are keyed "service.method". Each PageList row gives userId, deptName and
        // headerImg for the cache.
        server.answer("addressService.fetchAddressDataForMobile", contacts.toString());
        HostActivity contactsPage = Robolectric.buildActivity(HostActivity.class).setup().get();
        new OaBaseManager(contactsPage).reloadUserImgCache();
        // Loading finishes off the test thread. The department is the condition waited on, and the
        // head image is checked after it.
        OaServer.await(() -> "财务部".equals(UserCache.getDeptName("u7")));

        assertEquals("/head/u7.png", UserCache.getUserImg("u7"));
        // The whole contacts answer is also kept as it came, as one string.
        assertEquals(contacts.toString(), UserCache.getContactModel());
        // a new photo of a known user replaces the cached one (the settings page)
        UserCache.reloadOne("u7", "/head/u7-new.png");
        assertEquals("/head/u7-new.png", UserCache.getUserImg("u7"));
    }
}
