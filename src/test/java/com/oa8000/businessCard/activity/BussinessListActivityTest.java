/*
 * Signs in, opens the screen that the portal entry for module bussiness_card points to, and checks
 * that the business card list shows only its title and the empty-list hint.
 */
package com.oa8000.businessCard.activity;

import com.oa8000.testutil.OaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.oa8000.information.InfoTestSupport.open;
import static com.oa8000.information.InfoTestSupport.portal;
import static com.oa8000.information.InfoTestSupport.texts;
import static org.junit.Assert.assertEquals;

/** The business cards the portal opens: the card list, empty until cards come. */
@RunWith(RobolectricTestRunner.class)
public class BussinessListActivityTest {

    @Test
    public void portalOpensTheCardList() throws Exception {
        OaServer.signIn("u1", "张三");
        BussinessListActivity cards = open(portal("{\"module\":\"bussiness_card\"}"));
        // The texts helper gives each visible text in brackets in view order, so exactly two texts
        // must appear.
        assertEquals("[名片管理][暂无名片]", texts(cards.getWindow().getDecorView()));
    }
}
