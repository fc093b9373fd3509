package com.oa8000.util;

import com.oa8000.App;
import com.oa8000.base.common.OaBaseServerInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules that many screens rest on: the chat lists' day labels (Util) and the features that the
 * server's version switches on (VersionControl).
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @After
    public void tearDown() {
        // serverInfo is static, so it is cleared after each test to keep version state from
        // leaking.
        App.serverInfo = null;
    }

    /** Today shows the time, the last seven days the weekday, older the date. */
    @Test
    public void dayLabels() throws Exception {
        Date now = at("2024-03-06 10:00:00"); // a Wednesday
        assertTrue(Util.checkSameDayTime(now, at("2024-03-06 00:00:01")));
        // The same month and day in another year is not the same day. A null date is never the
        // same day.
        assertFalse(Util.checkSameDayTime(now, at("2023-03-07 10:00:00")));
        assertFalse(Util.checkSameDayTime(now, null));

        // The window opens at midnight six days before now, here 02-29 00:00:00, one second before
        // that is outside, and any time after now is outside too.
        assertTrue(Util.checkDayTimeInSeven(at("2024-02-29 00:00:00"), now));
        assertFalse(Util.checkDayTimeInSeven(at("2024-02-28 23:59:59"), now));
        assertFalse(Util.checkDayTimeInSeven(at("2024-03-06 10:00:01"), now));
        assertEquals("星期三", Util.getWeekName(now));
        assertEquals("星期四", Util.getWeekName(at("2024-02-29 00:00:00")));
    }

    /** The version is compared number by number: 8.10 is above 8.9; no version, no feature. */
    @Test
    public void serverVersionSwitchesFeatures() {
        // With no server info, or an empty version, every feature stays off.
        App.serverInfo = null;
        assertFalse(VersionControl.get803VersionRank());
        App.serverInfo = OaBaseServerInfo.getInstance("{\"pageShowRecord\":\"30\"}");
        App.serverInfo.setServerVersion("");
        assertFalse(VersionControl.get803VersionRank());

        // Versions compare part by part as numbers: 8.10 is at least 8.9 and 8.10, but below 8.11.
        // An extra ".1" still passes 8.10. "9" is below "9.01".
        App.serverInfo.setServerVersion("8.10");
        assertTrue(VersionControl.get809VersionRank());
        assertTrue(VersionControl.get810VersionRank());
        assertFalse(VersionControl.get811VersionRank());
        App.serverInfo.setServerVersion("8.10.1");
        assertTrue(VersionControl.get810VersionRank());
        App.serverInfo.setServerVersion("9");
        assertFalse(VersionControl.checkVersion("9.01"));
    }

    private static Date at(String text) throws Exception {
        return Util.convertStrToDate(text, "yyyy-MM-dd HH:mm:ss");
    }
}
