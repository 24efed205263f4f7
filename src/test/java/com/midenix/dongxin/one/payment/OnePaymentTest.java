/*
 * Robolectric tests for the H5 payment page and the payment popup check, run against StubServer.
 * The pay helper starts payment through PayUtil from a plain activity, then builds
 * OneWechatH5PayActivity from the intent it started. Each test checks the URL loaded, the
 * JavaScript bridge named "Android", scheme handling and the completion prompt on return. popUp
 * sets the server's amount and calls PayUtil.getPopUpStatus. It waits for one more finished task
 * on the message pool and idles the main looper, so whatever that task posts is shown. tearDown
 * resets the amount to 0 so later tests start from it.
 */
package com.midenix.dongxin.one.payment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.flyup.common.utils.ThreadManager;
import com.flyup.model.response.BaseResponse;
import com.midenix.dongxin.R;
import com.midenix.dongxin.TestSupport;
import com.midenix.dongxin.model.response.SimpleSiginReponse;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.presenter.Presenter;
import com.midenix.dongxin.registlogin.request.RegisterSCV2Request;
import com.midenix.dongxin.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OnePaymentTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        StubServer.setAmount(0);
    }

    /**
     * A null url is passed through unchanged; the last lines of the first test show it falls back
     * to a default page.
     */
    private ActivityController<OneWechatH5PayActivity> pay(String url) {
        Activity from = Robolectric.setupActivity(Activity.class);
        PayUtil.startWXH5Pay(from, "order1", url);
        return Robolectric.buildActivity(OneWechatH5PayActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    @Test
    public void h5PayAsksOnReturnAndClosesOnYes() {
        ActivityController<OneWechatH5PayActivity> controller = pay("http://127.0.0.1/pay.html");
        WebView webView = controller.get().findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/pay.html", shadowOf(webView).getLastLoadedUrl());
        OneWechatH5PayActivity.WebAppInterface js = (OneWechatH5PayActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // a page of another host gets neither the order nor the flag
        client.onPageStarted(webView, "http://other.example/pay.html", null);
        assertNull(js.getOrder());
        js.setPayFlag(true);
        assertFalse(js.getPayFlag());
        // the wallet's own scheme opens the wallet
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        // Back on the original host, the bridge gives the order id again.
        client.onPageStarted(webView, "http://127.0.0.1/pay.html", null);
        assertEquals("order1", js.getOrder());
        // No completion prompt is shown before the pay flag is set.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        js.setPayFlag(true);
        assertTrue(js.getPayFlag());
        // Negative comes first so the activity is still alive for the positive run. Each pause and
        // resume shows the "支付是否完成？" prompt: negative keeps the activity, positive finishes it.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("支付是否完成？", shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, controller.get().isFinishing());
        }
        webView = pay(null).get().findViewById(R.id.webview);
        assertEquals("http://app.payment.example/resources/html/pay.html", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Registers a fresh device account, with or without a mobile number, and applies the reply
     * through ToolsUtil.registSuccess so the app counts as signed in.
     */
    private void signIn(String mobileNo) throws Exception {
        SharePreferenceUtil.saveString("deviceId", UUID.randomUUID().toString());
        RegisterSCV2Request request = new RegisterSCV2Request();
        request.setMobileNo(mobileNo);
        BaseResponse[] reply = new BaseResponse[1];
        NetworkDataApi.registSCV2(request, new Presenter() {
            @Override
            public boolean onSuccess(String url, BaseResponse response) {
                reply[0] = response;
                return true;
            }
        });
        TestSupport.waitFor(() -> reply[0] != null);
        ToolsUtil.registSuccess((SimpleSiginReponse) reply[0]);
    }

    private Activity popUp(int amount) throws Exception {
        StubServer.setAmount(amount);
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The completed count is read before the call, so the wait ends once one more task on that
        // pool has finished.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadManager.getMsgPoll().getPool();
        long done = pool.getCompletedTaskCount();
        PayUtil.getPopUpStatus(activity);
        TestSupport.waitFor(() -> pool.getCompletedTaskCount() > done);
        // Runs main-thread work posted by that task, such as showing a dialog fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void payStatusAsksForANumberElsePromptsInsideTheRanges() throws Exception {
        // Without a mobile number the check adds the "phone" fragment instead of the amount
        // prompt.
        signIn(null);
        Activity activity = popUp(105000);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("phone"));
        assertNull(activity.getFragmentManager().findFragmentByTag("amount"));
        signIn("13800001111");
        // With a number, 105000 and 205000 each add the "amount" prompt, and its message holds the
        // amount and "800012345".
        for (int amount : new int[]{105000, 205000}) {
            assertNotNull(popUp(amount).getFragmentManager().findFragmentByTag("amount"));
            String text = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
            assertTrue(text, text.contains(String.valueOf(amount)) && text.contains("800012345"));
        }
        // 0 and the bounds 100000, 110000, 200000 and 210000 add no fragment, so only amounts
        // strictly inside those two ranges prompt.
        for (int amount : new int[]{0, 100000, 110000, 200000, 210000}) {
            assertTrue(popUp(amount).getFragmentManager().getFragments().isEmpty());
        }
    }
}
