/*
 * Unit checks of SpecialCalendar, the date arithmetic behind the month grid and day paging. It
 * covers leap years, days per month, the weekday of a month's first day, zero-padded first and
 * last day strings, and moving one day or one month across month and year bounds. Months are
 * numbered from 1, and weekdays from 0 for Sunday.
 */
package com.oa8000.calendar.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 月历与日列表翻页所用的日期计算：闰年、月天数、每月1日的星期、前后一天跨月跨年、前后一月。
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialCalendarTest {

    private final SpecialCalendar calendar = new SpecialCalendar(RuntimeEnvironment.getApplication());

    @Test
    public void leapYearsAndDaysOfMonth() {
        // The Gregorian rule applies: 2000 is leap because it divides by 400, while 1900 divides
        // by 100 and is not.
        assertTrue(calendar.isLeapYear(2024));
        assertTrue(calendar.isLeapYear(2000));
        assertFalse(calendar.isLeapYear(1900));
        assertFalse(calendar.isLeapYear(2023));
        // The first argument is the leap-year flag; it only changes February, 29 versus 28.
        assertEquals(29, calendar.getDaysOfMonth(true, 2));
        assertEquals(28, calendar.getDaysOfMonth(false, 2));
        assertEquals(30, calendar.getDaysOfMonth(false, 11));
        assertEquals(31, calendar.getDaysOfMonth(false, 7));
        // 一月的月历用 month - 1 = 0 取上月天数，即上一年十二月
        assertEquals(31, calendar.getDaysOfMonth(true, 0));
    }

    @Test
    public void firstWeekdayAndMonthBounds() {
        // 2024-03-01 星期五，2023-10-01 星期日（月历第一列）
        assertEquals(5, calendar.getWeekdayOfMonth(2024, 3));
        // 0 is Sunday, so March 2024 starting on a Friday gives 5.
        assertEquals(0, calendar.getWeekdayOfMonth(2023, 10));
        // Days and months are zero-padded, so February yields "2024-02-01".
        assertEquals("2024-02-01", calendar.getCalendarFirstDay(2024, 2));
        assertEquals("2024-02-29", calendar.getCalendarLastDay(2024, 2));
        // The last day follows the leap rule: 29 in 2024 and 28 in 2023.
        assertEquals("2023-02-28", calendar.getCalendarLastDay(2023, 2));
        assertEquals("2024-03-07", calendar.getCalendarDayStr(2024, 3, 7));
    }

    @Test
    public void nextAndPreviousDayAndMonthCrossTheirBounds() {
        assertEquals("2024-03-01", calendar.getCalendarNextDay(2024, 2, 29));
        // Going past December 31 moves on to January 1 of the next year.
        assertEquals("2024-01-01", calendar.getCalendarNextDay(2023, 12, 31));
        assertEquals("2024-02-29", calendar.getCalendarPreDay(2024, 3, 1));
        assertEquals("2023-12-31", calendar.getCalendarPreDay(2024, 1, 1));
        // Months come back as {year, month}; December wraps to January of the next year and
        // January back to December of the year before.
        assertArrayEquals(new int[]{2024, 1}, calendar.getNextMonth(2023, 12));
        assertArrayEquals(new int[]{2024, 7}, calendar.getNextMonth(2024, 6));
        assertArrayEquals(new int[]{2023, 12}, calendar.getPreMonth(2024, 1));
        assertArrayEquals(new int[]{2024, 5}, calendar.getPreMonth(2024, 6));
    }
}
