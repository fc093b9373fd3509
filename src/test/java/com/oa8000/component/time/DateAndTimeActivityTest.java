package com.oa8000.component.time;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.oa8000.android_8.R;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.component.Screens;
import com.oa8000.component.time.activity.DateAndTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The date and time picker: screens pass "date" and "dateType" and read "date" back; a web form
 * passes its webview model and reads selectData.
 */
@RunWith(RobolectricTestRunner.class)
public class DateAndTimeActivityTest {

    private static DateAndTimeActivity open(Intent intent) {
        return Robolectric.buildActivity(DateAndTimeActivity.class, intent).setup().get();
    }

    private static String submit(DateAndTimeActivity picker) {
        Screens.click(picker.findViewById(R.id.date_submit));
        return shadowOf(picker).getResultIntent().getStringExtra("date");
    }

    /** A task's end date: the picked day comes back as yyyy-MM-dd with result code 1. */
    @Test
    public void pickedDayGoesBack() {
        // dateType 0 is a date alone, passed as yyyy-MM-dd.
        DateAndTimeActivity picker = open(new Intent().putExtra("date", "2024-03-07").putExtra("dateType", 0));
        // The label shows the same date as 年/月/日.
        assertEquals("2024年03月07日", ((TextView) picker.findViewById(R.id.date_textview)).getText().toString());

        ((DatePicker) picker.findViewById(R.id.date_datePicker)).updateDate(2024, 11, 31);

        // DatePicker months count from 0, so updateDate(2024, 11, 31) is 31 December and submits
        // "2024-12-31".
        assertEquals("2024-12-31", submit(picker));
        // A screen caller gets result code 1; a form caller gets 0 (see below).
        assertEquals(1, shadowOf(picker).getResultCode());
    }

    /** Each dateType reads and writes its own pattern. */
    @Test
    public void eachTypeKeepsItsPattern() {
        DateAndTimeActivity withTime = open(new Intent().putExtra("date", "2024-03-07 09:05").putExtra("dateType", 1));
        ((TimePicker) withTime.findViewById(R.id.date_timePicker)).setHour(18);
        // Only the hour was set, so the 05 minutes passed in are kept.
        assertEquals("2024-03-07 18:05", submit(withTime));

        // dateType 2 reads and writes HH:mm alone.
        DateAndTimeActivity timeOnly = open(new Intent().putExtra("date", "07:30").putExtra("dateType", 2));
        assertEquals("07:30", ((TextView) timeOnly.findViewById(R.id.time_textview)).getText().toString());
        assertEquals("07:30", submit(timeOnly));

        // dateType 3 is a month, yyyy-MM, using the picker that has no day.
        DateAndTimeActivity monthOnly = open(new Intent().putExtra("date", "2024-03").putExtra("dateType", 3));
        assertEquals("2024年03月", ((TextView) monthOnly.findViewById(R.id.date_textview)).getText().toString());
        assertEquals("2024-03", submit(monthOnly));
    }

    /** A month field, of a form or of a screen: turning only the year keeps the month that was passed in. */
    @Test
    public void monthPickerKeepsTheMonthWhenTheYearTurns() {
        WebviewDataModel field = new WebviewDataModel();
        // For a form, the dateType comes from the model JSON and the value from its data.
        field.setModel("{\"dateType\":3}");
        field.setData("2024-12-07");
        DateAndTimeActivity form = open(new Intent().putExtra("webviewDataModel", field));
        DatePicker months = form.findViewById(R.id.date_noday_datePicker);
        // The month and day read back from the picker are passed in unchanged, so only the year
        // turns.
        months.updateDate(2025, months.getMonth(), months.getDayOfMonth());
        Screens.click(form.findViewById(R.id.date_submit));
        WebviewDataModel back = shadowOf(form).getResultIntent().getParcelableExtra("webviewDataModel");
        // Month 12 and day 07 come through the year change.
        assertEquals("2025-12-07", back.getSelectData());

        DateAndTimeActivity screen = open(new Intent().putExtra("date", "2024-12").putExtra("dateType", 3));
        months = screen.findViewById(R.id.date_noday_datePicker);
        months.updateDate(2025, months.getMonth(), months.getDayOfMonth());
        assertEquals("2025年12月", ((TextView) screen.findViewById(R.id.date_textview)).getText().toString());
        assertEquals("2025-12", submit(screen));
    }

    /** A web form's date field: the pick goes back in the webview model with result code 0. */
    @Test
    public void formDateGoesBackInTheWebviewModel() {
        WebviewDataModel field = new WebviewDataModel();
        field.setModel("{\"dateType\":3}");
        field.setData("2024-03-07");
        DateAndTimeActivity picker = open(new Intent().putExtra("webviewDataModel", field));
        Screens.click(picker.findViewById(R.id.date_submit));

        // Result code 0 for a form caller, unlike 1 for a screen.
        assertEquals(0, shadowOf(picker).getResultCode());
        WebviewDataModel back = shadowOf(picker).getResultIntent().getParcelableExtra("webviewDataModel");
        // a month field of a form still answers a whole date
        assertEquals("2024-03-07", back.getSelectData());
    }
}
