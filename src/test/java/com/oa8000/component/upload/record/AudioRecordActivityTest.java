/*
 * Opens the voice recorder the way UploadUtil starts it and checks that a press and release that
 * yields no recording shows a failure toast and leaves the recorder open. A DateAndTimeActivity
 * serves as the caller, and the request code of the intent it started is checked. The recorder is
 * then built from that intent and its button is driven with raw down and up touch events.
 */
package com.oa8000.component.upload.record;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.component.upload.UploadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voice recorder that a trace's "VOICE" button opens: hold to talk, release to end. A
 * release that leaves no recording is reported and nothing is sent back.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordActivityTest {

    @Test
    public void emptyRecordingIsReported() {
        DateAndTimeActivity caller = Robolectric.buildActivity(DateAndTimeActivity.class,
                new Intent().putExtra("date", "2024-03-07")).setup().get();
        UploadUtil.uploadVoiceFuction(caller, true);
        // The recorder is started for a result, so the intent is read together with its request
        // code.
        ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(10003, opened.requestCode);
        // The recorder is built from the exact intent UploadUtil sent, so it sees the extras the
        // caller set.
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class, opened.intent).setup().get();
        TextView button = recorder.findViewById(R.id.audio_record_btn);
        assertEquals("按住说话", button.getText().toString());

        // Both events share the down time t; the release comes 500 ms after the press.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // While the finger is down, the label changes from hold-to-talk to release-to-end.
        assertEquals("松开结束", button.getText().toString());
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 5, 5, 0));

        assertEquals("按住说话", button.getText().toString());
        assertEquals("录音失败，请检查录音权限", ShadowToast.getTextOfLatestToast());
        // The recorder stays open after the failure, so nothing was returned to the caller.
        assertFalse(recorder.isFinishing());
    }
}
