/*
 * Robolectric tests that drive the evaluation dialog against the server started by
 * TestSupport.startServer before each test. The show helper builds an evaluation bean and sends it
 * through a Parcel, so the dialog gets an unmarshalled copy. It then hosts the dialog in a plain
 * Activity and returns its root view. Each test clicks views and checks the latest toast, the
 * started activity and static flags. The dialog field lets ratesThePartner wait for dismissal and
 * lets refusals build a presenter on the same dialog.
 */
package com.midenix.dongxin.one.conversation;

import static com.midenix.dongxin.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midenix.dongxin.R;
import com.midenix.dongxin.TestSupport;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.one.detail.OneDetailActivity;
import com.midenix.dongxin.one.detail.OneDetailBean;
import com.midenix.dongxin.one.replugin.video.OneVideoChatUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneEvaluateDialogTest {
    /**
     * Set by each call to show; read after the clicks to poll isAdded and to attach a standalone
     * presenter.
     */
    private OneEvaluateDialog dialog;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Every bean gets the same nickname, time, count, fromId and four labels with ids 1 to 4; only
     * userId varies, and refusals passes an empty one.
     */
    private ViewGroup show(String userId) {
        OneEvaluateBean bean = new OneEvaluateBean();
        bean.nickName = "小美";
        bean.time = "05:20";
        bean.count = 12;
        bean.userId = userId;
        bean.fromId = "900002";
        bean.lableLists = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            OneLabel label = new OneLabel();
            label.labelName = "评语" + i;
            label.labelId = i;
            bean.lableLists.add(label);
        }
        Bundle args = new Bundle();
        args.putParcelable("evaluate", bean);
        args.putInt("type", 1);
        // Writing the Bundle out and rewinding to position 0 before createFromParcel makes the
        // dialog read a bean rebuilt by its Parcelable code, not the instance built above.
        Parcel parcel = Parcel.obtain();
        args.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        dialog = new OneEvaluateDialog();
        dialog.setArguments(Bundle.CREATOR.createFromParcel(parcel));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog.show(activity.getFragmentManager(), "evaluate");
        // executePendingTransactions commits the show at once, and idling the main looper runs
        // posted work, so getView returns the inflated root.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) dialog.getView();
    }

    private String text(ViewGroup v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Only the most recent toast is compared, so each check must come right after the action that
     * should raise it.
     */
    private boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratesThePartner() throws Exception {
        ViewGroup v = show("900001");
        assertEquals("小美", text(v, R.id.evaluate_nickname));
        assertEquals("05:20", text(v, R.id.evaluate_time));
        assertEquals("12", text(v, R.id.evaluate_count));
        assertEquals("动心币消费", text(v, R.id.consume_prompt));
        ViewGroup labels = v.findViewById(R.id.conversation_assess);
        assertEquals(4, labels.getChildCount());
        ((CheckBox) labels.getChildAt(0)).setMinWidth(270);
        shadowOf(Looper.getMainLooper()).idle();
        // After widening the first label to 270 and relaying out, the second label is expected to
        // start a new row 10 below the first, and the third to sit 8 to the right of the second.
        assertEquals(labels.getChildAt(0).getBottom() + 10, labels.getChildAt(1).getTop());
        assertEquals(labels.getChildAt(1).getRight() + 8, labels.getChildAt(2).getLeft());

        // Confirming before any score is set must be refused with the no-score toast.
        v.findViewById(R.id.evaluate_sure).performClick();
        assertTrue(toast("您还没有给对方打分哦"));
        // A touch at 70% of the score bar's width is expected to give a score of 4.0; confirming
        // then fails because no label is chosen.
        v.findViewById(R.id.evaluate_score).dispatchTouchEvent(MotionEvent.obtain(0, 0,
                MotionEvent.ACTION_DOWN, v.findViewById(R.id.evaluate_score).getWidth() * 0.7f, 5, 0));
        assertEquals("4.0分", text(v, R.id.conversation_score));
        v.findViewById(R.id.evaluate_sure).performClick();
        assertTrue(toast("您可以给对方最多3个评语哦"));

        // All four labels are clicked, but only three may be chosen: the fourth click raises the
        // limit toast and leaves that box unchecked.
        for (int i = 0; i < 4; i++) {
            labels.getChildAt(i).performClick();
        }
        assertTrue(toast("最多只能选3个哦"));
        assertFalse(((CheckBox) labels.getChildAt(3)).isChecked());

        // The flag is raised first so the assertion below shows that a successful evaluation
        // clears it.
        OneVideoChatUtils.showRecommend = true;
        v.findViewById(R.id.evaluate_sure).performClick();
        waitFor(() -> toast("评价成功"));
        Intent detail = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(OneDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives a list whose first entry is the evaluated user 900001.
        assertEquals("900001", ((List<OneDetailBean>) detail.getSerializableExtra("KEY_LIST")).get(0).id);
        assertFalse(OneVideoChatUtils.showRecommend);
        // The sleep gives the dialog's delayed dismissal time to pass before polling isAdded.
        SystemClock.sleep(300);
        waitFor(() -> !dialog.isAdded());
    }

    @Test
    public void reports() throws Exception {
        ViewGroup v = show("900001");
        v.findViewById(R.id.evaluate_report).performClick();
        // The report button opens a popup whose second child sends a report for the shown user.
        PopupWindow window = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        ((ViewGroup) window.getContentView()).getChildAt(1).performClick();
        waitFor(() -> toast("举报成功"));
    }

    @Test
    public void refusals() throws Exception {
        // A user with sex 1 sees the points prompt instead of the coin prompt. The empty userId
        // makes the report (first popup child) fail with the user-not-found toast.
        MyApplication.getInstance().getUser_2().setSex(1);
        ViewGroup v = show("");
        assertEquals("获得积分", text(v, R.id.consume_prompt));
        v.findViewById(R.id.evaluate_report).performClick();
        ((ViewGroup) shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        waitFor(() -> toast("举报的用户不存在"));

        // A presenter is attached to the shown dialog to reach failure paths directly: a zero
        // score with no labels comes back as an evaluation failure, and onFailure on the report
        // URL gives the report failure toast.
        OneEvaluatePresenter presenter = new OneEvaluatePresenter(dialog);
        presenter.saveComment(0, new ArrayList<>(), "900001", "900002", 1);
        waitFor(() -> toast("评价失败"));
        presenter.onFailure("/user/report.dx", null);
        waitFor(() -> toast("举报失败"));
    }
}
