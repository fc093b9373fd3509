package com.oa8000.vivo;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.oa8000.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The vivo push receiver: the manifest hands it the push client's broadcasts, and the
 * registration id it gets is the one that login sends as the push id.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverImplTest {

    @Test
    public void registeredReceiverKeepsTheRegistrationId() throws Exception {
        Intent push = new Intent("com.vivo.pushclient.action.RECEIVE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(push, 0);
        // Exactly one receiver may claim the vivo action, so the get(0) below cannot depend on
        // resolution order.
        assertEquals(1, receivers.size());
        PushMessageReceiverImpl receiver = (PushMessageReceiverImpl) Class.forName(receivers.get(0).activityInfo.name)
                .getDeclaredConstructor().newInstance();

        receiver.onReceiveRegId(RuntimeEnvironment.getApplication(), "vivo-reg-1");
        // The id is read from a static field, so its value outlives the receiver instance.
        assertEquals("vivo-reg-1", App.VIVOPUSH_ID);
    }
}
