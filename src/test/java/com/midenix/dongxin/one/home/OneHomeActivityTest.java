/*
 * Robolectric tests for the home screen's recommend list and city grid, run against the server
 * started before each test. The list helper launches a fresh activity and waits until the chosen
 * RecyclerView has items. The holder helper scrolls to a position and waits for it to bind, and
 * footer reads the last holder, which must be the load-more footer. Tests check paging and the
 * footer text, refresh, the empty view, and the detail intent on click. Two tests first register
 * accounts in city 7777 through NetworkDataApi so the city list has known content.
 */
package com.midenix.dongxin.one.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.dongxin.R;
import com.midenix.dongxin.TestSupport;
import com.midenix.dongxin.model.response.CommonResponse;
import com.midenix.dongxin.model.response.SimpleSiginReponse;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.one.city.OneCityFragment;
import com.midenix.dongxin.one.city.OneCityPresenter;
import com.midenix.dongxin.one.detail.OneDetailActivity;
import com.midenix.dongxin.one.detail.OneDetailBean;
import com.midenix.dongxin.one.recommend.OneLoadMoreHolder;
import com.midenix.dongxin.one.recommend.advertisement.OneAdvertiseHolder;
import com.midenix.dongxin.presenter.Presenter;
import com.midenix.dongxin.registlogin.request.RegisterSCV2Request;
import com.midenix.dongxin.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OneHomeActivityTest {
    /**
     * Replaced on every call to list or setupActivity; later reads of started intents and views
     * use the newest instance.
     */
    private OneHomeActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Each call launches a new OneHomeActivity, so a test that needs both lists would get two
     * activities.
     */
    private RecyclerView list(int id) throws Exception {
        activity = Robolectric.setupActivity(OneHomeActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * scrollToPosition only requests a layout, so the holder is polled until it is bound at that
     * adapter position.
     */
    private RecyclerView.ViewHolder holder(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The footer reads "加载中..." while another page may follow and "没有更多了" once paging ends, as the
     * tests assert.
     */
    private String footer(RecyclerView list) throws Exception {
        RecyclerView.ViewHolder holder = holder(list, list.getAdapter().getItemCount() - 1);
        assertTrue(holder instanceof OneLoadMoreHolder);
        return ((TextView) holder.itemView).getText().toString();
    }

    @Test
    public void recommendShowsAdUsersFooterAndOpensDetail() throws Exception {
        RecyclerView list = list(R.id.recommend_list);
        // The first page gives 22 adapter items, with an advertisement holder at position 0 and
        // the footer last; the detail screen gets 18 users.
        assertEquals(22, list.getAdapter().getItemCount());
        assertTrue(holder(list, 0) instanceof OneAdvertiseHolder);
        holder(list, 3).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneDetailActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<OneDetailBean> beans = (ArrayList<OneDetailBean>) intent.getSerializableExtra("KEY_LIST");
        assertEquals(18, beans.size());
        // The clicked user comes first in the detail list, and its nickname follows id minus
        // 900000: id 900005 would read "动心用户5".
        assertEquals(((TextView) holder(list, 3).itemView.findViewById(R.id.recommend_item_nick)).getText(),
                "动心用户" + (Integer.parseInt(beans.get(0).id) - 900000));
        // scrolling to the end loads the next page
        assertEquals("加载中...", footer(list));
        // A small scroll with the footer on screen triggers the next page, which adds 20 items for
        // a total of 42.
        list.smoothScrollBy(0, 10);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 42);
    }

    @Test
    public void cityPagesAppendAndRefreshStartsAgain() throws Exception {
        RecyclerView list = list(R.id.city_content_list);
        // The city grid lays out three columns.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        int first = list.getAdapter().getItemCount();
        assertEquals("加载中...", footer(list));
        list.smoothScrollBy(0, 10);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > first);
        // After the second city page the footer switches to the end text.
        assertEquals("没有更多了", footer(list));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.city_swipe_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == first);
        assertEquals("加载中...", footer(list));
    }

    /** Signs up an account in city 7777, with the given birthday, and signs the app in as it. */
    private void signUpInCity7777(String birthday) throws Exception {
        // A new device id each call makes registration create a new account. The token is cleared
        // first so the wait below ends only when this call's token arrives.
        SharePreferenceUtil.saveString("deviceId", "lone" + System.nanoTime());
        SharePreferenceUtil.saveString("token", "");
        RegisterSCV2Request request = new RegisterSCV2Request();
        request.setCityId(7777);
        request.setBirthday(birthday);
        // Only onSuccess is overridden; the returned token signs the app in as the new account.
        NetworkDataApi.registSCV2(request, new Presenter() {
            @Override
            public boolean onSuccess(String url, BaseResponse response) {
                SharePreferenceUtil.saveString("token", ((SimpleSiginReponse) response).getToken());
                return true;
            }
        });
        TestSupport.waitFor(() -> !SharePreferenceUtil.getString("token", "").isEmpty());
    }

    @Test
    public void cityEmptyFirstPageShowsEmptyViewThenAgeFromBirthday() throws Exception {
        // an account alone in its city
        signUpInCity7777("2001-08-20");
        // The first account in city 7777 has no one to see, so the empty view shows and the grid
        // is hidden.
        activity = Robolectric.setupActivity(OneHomeActivity.class);
        View empty = activity.findViewById(R.id.city_empty);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.city_content_list).getVisibility());
        // a second account there sees the first, aged from its birthday
        signUpInCity7777(null);
        RecyclerView list = list(R.id.city_content_list);
        TextView age = holder(list, list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.recommend_item_age);
        // Period.getYears counts only completed years, so the day before the birthday's
        // anniversary gives one year less than the plain year difference.
        assertEquals(Period.between(LocalDate.of(2001, 8, 20), LocalDate.now()).getYears() + "岁", age.getText());
    }

    @Test
    public void cityFailedRequestShowsEmptyView() throws Exception {
        RecyclerView list = list(R.id.city_content_list);
        // The city fragment is the second fragment of the activity; a separate presenter is
        // attached to it to feed responses by hand.
        OneCityFragment fragment = (OneCityFragment) activity.getSupportFragmentManager().getFragments().get(1);
        OneCityPresenter presenter = new OneCityPresenter();
        presenter.attachView(fragment);
        // An empty CommonResponse for the city URL hides the grid.
        presenter.onSuccess("/user/getTheCityUsers.dx", new CommonResponse());
        assertEquals(View.GONE, list.getVisibility());
        // The grid is shown again and refreshing turned on, so the failure below must both hide
        // the grid and stop the spinner.
        list.setVisibility(View.VISIBLE);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.city_swipe_layout);
        swipe.setRefreshing(true);
        presenter.onFailure("/user/getTheCityUsers.dx", new HttpException(new Exception()));
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(swipe.isRefreshing());
    }
}
