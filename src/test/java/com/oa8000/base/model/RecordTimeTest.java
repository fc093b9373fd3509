/*
 * Reads a server time object into RecordTime with OaBaseTools.toBean, then checks the year, month
 * and formatted strings the screens use. It sends the object through a Parcel to check that the
 * fields survive. A second object holds only a time of now, to reach the branch of getDateStr that
 * adds the today prefix.
 */
package com.oa8000.base.model;

import android.os.Parcel;

import com.oa8000.base.common.OaBaseTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The server's time object (a Java date: year from 1900, month from 0, time in milliseconds) as
 * the screens read and show it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTimeTest {

    @Test
    public void serverTimeAsShown() {
        // Built from the same fields as the JSON so that time and the separate fields describe one
        // moment; month 2 is the third month.
        long time = new GregorianCalendar(2024, 2, 5, 9, 30).getTimeInMillis();
        RecordTime recordTime = OaBaseTools.toBean("{\"year\":124,\"month\":2,\"date\":5,\"day\":2,\"hours\":9,"
                + "\"minutes\":30,\"seconds\":0,\"time\":" + time + ",\"timezoneOffset\":-480}", RecordTime.class);

        // The stored year counts from 1900 and the getter adds 1900 back, while month keeps its
        // zero base until getTimeS formats it.
        assertEquals(2024, recordTime.getYear());
        assertEquals(2, recordTime.getMonth());
        assertEquals(5, recordTime.getDate());
        assertEquals("2024-03-05 09:30", recordTime.getTimeS());
        assertEquals("2024-03-05", recordTime.getDateStr(RuntimeEnvironment.getApplication()));

        // Only time is given, and getDateStr works from it to mark the current day.
        RecordTime now = OaBaseTools.toBean("{\"time\":" + System.currentTimeMillis() + "}", RecordTime.class);
        assertTrue(now.getDateStr(RuntimeEnvironment.getApplication()).startsWith("今天 "));

        // handed between screens inside parcelable models
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(recordTime, 0);
        // Rewound before reading, or readParcelable would start past the written data.
        parcel.setDataPosition(0);
        RecordTime passed = parcel.readParcelable(RecordTime.class.getClassLoader());
        assertEquals("2024-03-05 09:30", passed.getTimeS());
        assertEquals(2024, passed.getYear());
        parcel.recycle();
    }
}
