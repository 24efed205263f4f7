/*
 * Robolectric tests of the app's view widgets: the title bar as a layout and as an attribute set
 * configure it, the header's widened close-button touch area, and the custom Toast's timing. The
 * helpers share the main looper's clock: after advances it and runs what falls due, and shows
 * reads the windows attached at that moment, so the toast checks depend on their order.
 */
package com.midenix.dongxin.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.R;
import com.midenix.dongxin.one.payment.OneWechatH5PayActivity;
import com.midenix.dongxin.one.util.view.OneTitleView;
import com.midenix.dongxin.util.ReportUtils;
import com.midenix.dongxin.view.custome.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OneViewsTest {
    @Test
    public void titleViewReadsItsAttributesAndBackFinishes() {
        Activity activity = Robolectric.setupActivity(OneWechatH5PayActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_line).getVisibility());
        assertEquals("支付", ((TextView) activity.findViewById(R.id.title_title)).getText().toString());
        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());

        OneTitleView bar = new OneTitleView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.back_visible, "false")
                .addAttribute(R.attr.title_background, "#ff0000").build());
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.title_back).getVisibility());
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.title_line).getVisibility());
        assertEquals(View.INVISIBLE, bar.getTitle().getVisibility());
        bar.setTitle("我的");
        assertEquals(View.VISIBLE, bar.getTitle().getVisibility());
        // "#ff0000" has no alpha digits, so it parses as opaque red, 0xFFFF0000, which equals
        // Color.RED.
        assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void headerWidensCloseTouchAreaBy12dp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HeaderViewNew header = new HeaderViewNew(activity);
        activity.setContentView(header);
        // Idling lets layout and posted work run, so close has real bounds and the header has a
        // touch delegate before either is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Inside its bounds TouchDelegate returns what close's dispatch returns, which is false
        // for a view that is not clickable.
        header.close.setClickable(true);
        // At density 1.0 dip2px(12) is 12; with close.getLeft() at 100, x is 88, so 89 falls
        // inside the widened area and 87 outside it.
        int x = header.close.getLeft() - UIUtils.dip2px(12), y = header.close.getTop() + 1;
        TouchDelegate delegate = header.getTouchDelegate();
        assertTrue(delegate.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 1, y, 0)));
        assertFalse(delegate.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x - 1, y, 0)));
    }

    /**
     * Only the root views of attached windows are matched, and each must be a TextView showing
     * exactly this text.
     */
    private boolean shows(String text) {
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().stream().anyMatch(v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private void after(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void toastShowsForItsModesTimeAndCancelTakesItAway() {
        Context context = RuntimeEnvironment.getApplication();
        ReportUtils.showForbiddenDialog("long");
        Toast.makeText(context, "short", Toast.LENGTH_SHORT).show();
        Toast.makeText(context, "none", -1).show();
        Toast cancelled = Toast.makeText(context, "cancelled", Toast.LENGTH_LONG);
        cancelled.show();
        cancelled.cancel();
        Toast twice = Toast.makeText(context, "twice", Toast.LENGTH_SHORT);
        twice.show();
        twice.show();
        // Before the clock moves, neither a duration of -1 nor a cancel right after show leaves a
        // window.
        assertFalse(shows("none") || shows("cancelled"));
        after(1800);
        assertTrue(shows("short") && shows("long"));
        after(400);
        // At 2200 ms both short toasts are gone, including the one shown twice, while the long one
        // stays until 3200 ms.
        assertFalse(shows("short") || shows("twice"));
        assertTrue(shows("long"));
        after(1000);
        assertFalse(shows("long"));
    }
}
