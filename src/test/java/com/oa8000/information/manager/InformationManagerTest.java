/*
 * Drives InformationManager against the test OaServer and checks how it turns server JSON into
 * models: a message page, a module id-to-name map, and a default title whose placeholders are
 * filled from a date and user model. The first test queues both answers, starts both calls, and
 * waits until each callback has stored its result in an AtomicReference through result(). The
 * second test needs neither server nor activity.
 */
package com.oa8000.information.manager;

import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.businessCard.activity.BussinessListActivity;
import com.oa8000.information.model.InformationDefaultTitleModel;
import com.oa8000.information.model.InformationListCountModel;
import com.oa8000.information.model.InformationReceiveModel;
import com.oa8000.testutil.OaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static com.oa8000.information.InfoTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The manager's reading of the server's answers: the message page (dates counted from 1900 and
 * month 0, rows turned round), the module names, and the default title's placeholders.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationManagerTest {

    @Rule
    public OaServer server = new OaServer();

    @Test
    public void messagePageIsReadWithCalendarDatesAndRowsTurnedRound() throws Exception {
        signIn();
        // sendDate counts years from 1900 and months from 0, so year 123, month 11 must read as
        // 2023 and 12, and year 124, month 0 as 2024 and 1.
        server.answer("msgService.fetchMsgList", "{\"queryTotalCount\":21,\"pageCount\":2,\"pageNum\":1,\"PageList\":["
                + "{\"msgId\":\"m1\",\"msgTitle\":\"甲\",\"importantFlg\":true,\"sendDate\":{\"year\":123,\"month\":11,\"date\":31,\"hours\":23,\"minutes\":5}},"
                + "{\"msgId\":\"m2\",\"msgTitle\":\"乙\",\"readFlg\":true,\"sendDate\":{\"year\":124,\"month\":0,\"date\":1,\"hours\":8,\"minutes\":0}}]}");
        // Module id 3 appears twice, and the map keeps the later name, as the assertion on key 3
        // shows.
        server.answer("msgService.fetchMsgModuleListForMy", "[{\"moduleId\":2,\"moduleName\":\"通知\"},{\"moduleId\":3,\"moduleName\":\"新闻\"},"
                + "{\"moduleId\":3,\"moduleName\":\"新闻中心\"}]");
        InformationManager manager = new InformationManager(Robolectric.setupActivity(BussinessListActivity.class));

        AtomicReference<InformationListCountModel> page = new AtomicReference<>();
        // Results reach the references only through the callbacks, so they are read after the
        // await below.
        manager.fetchMsgList(result(page), 1, 1, 3, "", "", "", "", "", "", -1, "", "");
        AtomicReference<Map<Integer, String>> modules = new AtomicReference<>();
        manager.fetchMsgModuleListForMy(result(modules));
        OaServer.await(() -> page.get() != null && modules.get() != null);

        assertEquals(2, page.get().getPageCount());
        assertEquals(21, page.get().getQueryTotalCount());
        // The server listed m1 then m2, and the manager hands them back turned round, so index 0
        // is m2.
        List<InformationReceiveModel> rows = page.get().getPageList();
        assertEquals("m2", rows.get(0).getMsgId());
        assertEquals(2024, rows.get(0).getYear());
        assertEquals(1, rows.get(0).getMonth());
        assertEquals(true, rows.get(0).isReadFlg());
        assertEquals("m1", rows.get(1).getMsgId());
        assertEquals(2023, rows.get(1).getYear());
        assertEquals(12, rows.get(1).getMonth());
        assertEquals(31, rows.get(1).getDate());
        assertEquals(true, rows.get(1).isImportantFlg());

        assertEquals("通知", modules.get().get(2));
        assertEquals("新闻中心", modules.get().get(3));
        // An id the server did not list maps to null, not to an empty name.
        assertNull(modules.get().get(4));
    }

    @Test
    public void defaultTitleFillsItsPlaceholders() {
        InformationDefaultTitleModel today = new InformationDefaultTitleModel();
        today.setNowDate("2024-03-05");
        today.setUserName("张三");
        today.setDeptName("办公室");
        // The manager is built on a null activity, so defaultTitle must work without one.
        InformationManager manager = new InformationManager(null);
        // From nowDate 2024-03-05, $YEAR gives 2024, and $MONTH and $DAY give 03 and 05 with their
        // zeros kept; $DEPT and $USERNAME take the department and user name.
        assertEquals("办公室张三 2024年03月05日通知",
                manager.defaultTitle("$DEPT$USERNAME $YEAR年$MONTH月$DAY日通知", today));
        // A template with no placeholders comes back unchanged.
        assertEquals("通知", manager.defaultTitle("通知", today));
    }

    /**
     * Wraps a reference in a ManagerCallback whose setResult stores the value, so a test can wait
     * on the reference until it is set.
     */
    static <T> ManagerCallback<T> result(final AtomicReference<T> into) {
        return new ManagerCallback<T>() {
            @Override
            public void setResult(T value) {
                into.set(value);
            }
        };
    }
}
