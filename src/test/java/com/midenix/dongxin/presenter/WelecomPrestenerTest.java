/*
 * Checks that WelecomPrestener records, in the "dongxin" preferences, whether each device-id
 * upload was accepted. A 15-digit IMEI is expected to store true under quick_hand_activate, and an
 * empty one false under tencent_activate. With the server stopped, the same upload must set
 * quick_hand_activate to false. The server is started again in finally, whatever the outcome.
 */
package com.midenix.dongxin.presenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WelecomPrestenerTest {

    @Test
    public void channelActivationStoresWhetherTheServerTookTheImei() throws Exception {
        TestSupport.startServer();
        SharedPreferences preferences = UIUtils.getContext().getSharedPreferences("dongxin", 0);
        // A null view is enough here; only the preference writes are checked.
        WelecomPrestener presenter = new WelecomPrestener(null);
        presenter.uploadQHIMEI("867530012345678");
        presenter.uploadTencentIMEI("");
        // Both keys are waited on because each upload completes on its own.
        TestSupport.waitFor(() -> preferences.contains("quick_hand_activate") && preferences.contains("tencent_activate"));
        assertTrue(preferences.getBoolean("quick_hand_activate", false));
        assertFalse(preferences.getBoolean("tencent_activate", true));

        // The server is reached by reflection, stopped at once and its field set to null, so the
        // next upload fails.
        HttpServer server = ReflectionHelpers.getStaticField(StubServer.class, "server");
        server.stop(0);
        ReflectionHelpers.setStaticField(StubServer.class, "server", null);
        try {
            presenter.uploadQHIMEI("867530012345678");
            // The flag must turn from true to false, which shows that a failed upload also writes
            // its result.
            TestSupport.waitFor(() -> !preferences.getBoolean("quick_hand_activate", true));
        } finally {
            TestSupport.startServer();
        }
    }
}
