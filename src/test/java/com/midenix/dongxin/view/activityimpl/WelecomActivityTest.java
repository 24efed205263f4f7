/*
 * Runs the launcher against the local server and checks the first start. Activation must be
 * recorded, the user term must land in MyApplication, and the phone registration screen must open
 * with the step0 reply. A second launch must then log that activation already happened.
 */
package com.midenix.dongxin.view.activityimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.midenix.dongxin.TestSupport;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.model.response.Step0Reponse;
import com.midenix.dongxin.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Also the app's start (README): runs the launcher against the stand-in and prints each screen that opens. */
@RunWith(RobolectricTestRunner.class)
public class WelecomActivityTest {

    @Test
    public void startActivatesOnceKeepsTheTermAndOpensThePhoneScreen() throws Exception {
        TestSupport.startServer();
        WelecomActivity launcher = Robolectric.buildActivity(WelecomActivity.class).setup().get();
        System.out.println("screen: " + launcher.getClass().getSimpleName());
        // Polled rather than asserted, since the launcher's replies arrive after setup() returns.
        TestSupport.waitFor(() -> launcher.isFinishing() && PreferenceUtil.getInstance().getUpLoadActivateTAG()
                && ReflectionHelpers.getField(MyApplication.getInstance(), "mUserTerm") != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PhoneRegistActvity.class.getName(), next.getComponent().getClassName());
        assertEquals(4403, ((Step0Reponse) next.getParcelableExtra("KEY_STEP0")).getCityId());
        PhoneRegistActvity phone = Robolectric.buildActivity(PhoneRegistActvity.class, next).setup().get();
        System.out.println("screen: " + phone.getClass().getSimpleName());

        // A second launch in the same run finds the stored activate flag and logs instead of
        // activating again.
        Robolectric.buildActivity(WelecomActivity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("WelecomPrestener").stream().anyMatch(log -> log.msg.equals("activate already...")));
    }
}
