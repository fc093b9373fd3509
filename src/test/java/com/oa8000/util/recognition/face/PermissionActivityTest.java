/*
 * Opens the face sign-in screen with a RecognizeModel and faceType true, then checks that it asks
 * for the camera under PERMISSION_RE. The test grants every requested permission by hand. Once
 * granted, the screen shows a failure toast at once but closes only after three seconds of main
 * looper time.
 */
package com.oa8000.util.recognition.face;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.oa8000.login.recognition.model.RecognizeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The face sign-in screen as the login screen opens it: it asks for the camera, and without a
 * face engine it says that recognition failed and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void faceSignInAsksCameraAndReportsFailure() {
        Intent intent = new Intent().putExtra("recognizeModel", new RecognizeModel()).putExtra("faceType", true);
        // Setting up the activity issues the permission request, which Robolectric records rather
        // than answers.
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(PermissionActivity.PERMISSION_RE, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // The result array must match the requested permissions one for one, so every entry is
        // filled with PERMISSION_GRANTED.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        assertEquals("人脸识别失败", ShadowToast.getTextOfLatestToast());
        // The close is delayed, so right after the toast the screen is still open.
        assertFalse(screen.isFinishing());
        // Advancing the main looper clock by three seconds runs the delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
    }
}
