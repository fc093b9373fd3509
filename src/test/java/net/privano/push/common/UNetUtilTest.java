/*
 * Checks UNetUtil against Robolectric's shadow ConnectivityManager and against plain inputs. It
 * covers the status code for Wi-Fi, mobile and no active network, which strings count as IPv4
 * addresses, and how localhost resolves.
 */
package net.privano.push.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * 推送心跳与重连依据的网络状态和地址判断
 */
@RunWith(RobolectricTestRunner.class)
public class UNetUtilTest {

    @Test
    public void networkStatusFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi maps to 1, mobile to 2, and no active network at all to 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, UNetUtil.getNetworkStatus(context));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, UNetUtil.getNetworkStatus(context));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, UNetUtil.getNetworkStatus(context));
    }

    @Test
    public void onlyDottedQuadsAreIpAddresses() {
        assertTrue(UNetUtil.isIP("127.0.0.1"));
        // 256 lies outside an octet's 0–255 range, so a dotted shape alone is not enough. A host
        // name and null are also rejected rather than throwing.
        assertFalse(UNetUtil.isIP("256.1.1.1"));
        assertFalse(UNetUtil.isIP("push.example"));
        assertFalse(UNetUtil.isIP(null));
    }

    @Test
    public void localhostResolvesToLoopback() {
        // localhost is expected to come back as the dotted IPv4 loopback string, not an IPv6 form.
        assertEquals("127.0.0.1", UNetUtil.getInetAddress("localhost"));
    }
}
