package com.oa8000.testutil;

import com.oa8000.base.common.SingleClickSync;

import java.lang.reflect.Field;

/**
 * The user pauses before the next tap: SingleClickSync drops a tap that comes within 800 ms of
 * the last one. It reads Robolectric's clock (robolectric.properties), which stands still while a
 * test taps, so only the first tap after the start needs its last tap time set long ago.
 */
public final class Taps {

    private Taps() {
    }

    public static void pause() {
        try {
            Field last = SingleClickSync.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 4);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
