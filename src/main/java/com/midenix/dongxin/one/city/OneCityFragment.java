/*
 * Shows a paged list of users, fetched through OneCityPresenter, in a three-column grid that can
 * have a full-width advert header and a full-width footer. onCreate asks the presenter for adverts
 * and onViewCreated requests page 0. Results come back through setTheCityUsers,
 * setTheCityUsersFailure and setFloowAdv, and adverts and users may arrive in either order.
 * reloadUsers, the scroll listener and the result callback share the fields page, loading and
 * noMoreData, which keep one request in flight and stop paging after a short page. Lifecycle and
 * visibility changes are passed to an optional OnHideListener.
 */
package com.midenix.dongxin.one.city;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.R;
import com.midenix.dongxin.basemvp.MvpBaseFragment;
import com.midenix.dongxin.one.recommend.advertisement.OneAdvertiseResponse;

import java.util.ArrayList;

/**
 * @描述: 同城
 */

public class OneCityFragment extends MvpBaseFragment<OneCityPresenter> implements OneCityView {
    /**
     * Zero-based page index. reloadUsers resets it to 0 and the scroll listener increments it
     * before each load-more request; page 0 replaces the list and higher pages append to it.
     */
    private int page = 0;
    /**
     * Set when a returned page holds fewer than 20 users; while it is true the scroll listener
     * requests nothing more.
     */
    private boolean noMoreData;
    /**
     * True from the moment a request is sent until setTheCityUsers runs, so the scroll listener
     * cannot send a second request in the meantime.
     */
    private boolean loading;
    private RecyclerView contentList;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout emptyView;
    private View searchView;
    /**
     * Users gathered across pages. On page 0 it becomes the response's own list object, and later
     * pages are appended to it.
     */
    private ArrayList<OneUser> users;
    private OneCityAdapter adapter;
    private OnHideListener hideListener;
    /**
     * Advert data from setFloowAdv, null until it arrives. The adapter setup, the span lookup and
     * the item decoration all read it.
     */
    private OneAdvertiseResponse advResponse;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adverts are requested before the view exists. If they come back before the first user
        // page, the adapter picks them up when it is created; otherwise setFloowAdv pushes them
        // into the adapter.
        mPresenter.floowAdv();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.one_city_fragment, container, false);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hideListener != null) {
            hideListener.onHide(hidden);
        }
    }

    /**
     * The listener takes a "hidden" flag, so the hint is inverted: visible to the user means
     * hide=false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (hideListener != null) {
            hideListener.onHide(!isVisibleToUser);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (hideListener != null) {
            hideListener.onHide(false);
        }
    }

    /**
     * Stop and destroy report hide=true and onStart reports hide=false, so the listener sees the
     * fragment as hidden whenever it is not started.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (hideListener != null) {
            hideListener.onHide(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hideListener != null) {
            hideListener.onHide(true);
        }
    }

    @Override
    protected OneCityPresenter createPresenter() {
        return new OneCityPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        contentList = (RecyclerView) view.findViewById(R.id.city_content_list);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.city_swipe_layout);
        emptyView = (LinearLayout) view.findViewById(R.id.city_empty);
        searchView = view.findViewById(R.id.city_search);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadUsers();
            }
        });
        emptyView = (LinearLayout) view.findViewById(R.id.city_empty);
        // First load. The spinner is turned on here and turned off when setTheCityUsers or
        // setTheCityUsersFailure runs.
        reloadUsers();
        refreshLayout.setRefreshing(true);
    }

    /**
     * Resets paging so the next response counts as page 0 and replaces the list. Both
     * pull-to-refresh and the first load use it.
     */
    final void reloadUsers() {
        page = 0;
        loading = true;
        noMoreData = false;
        mPresenter.getTheCityUsers(page);
    }


    @Override
    public void setTheCityUsers(final OneTheCityResponse response) {
        loading = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // The empty view appears only when the first page is empty. An empty later page takes the
        // else branch, appends nothing and, since 0 < 20, sets noMoreData.
        if (!CollectionUtils.hasData(response.userList) && page == 0) {
            emptyView.setVisibility(View.VISIBLE);
            contentList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            contentList.setVisibility(View.VISIBLE);
            if (page == 0) {
                // The cast assumes the presenter supplies an ArrayList.
                users = (ArrayList<OneUser>) response.userList;
            } else if (page > 0) {
                users.addAll(response.userList);
            }
            // 20 is taken as the page size: a full page of 20 leaves paging open, while a page of,
            // say, 13 users marks the end.
            if (response.userList.size() < 20) {
                noMoreData = true;
            } else {
                noMoreData = false;
            }
            // The adapter, span lookup, decoration and scroll listener are built once, on the
            // first non-empty response. That response is page 0, because paging only starts once
            // the scroll listener exists.
            if (adapter == null) {
                final GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
                contentList.setLayoutManager(manager);
                adapter = new OneCityAdapter(response.userList, getActivity(), this);
                adapter.setLoadComplete(noMoreData);
                if (advResponse != null) {
                    adapter.setAdvList(advResponse);
                }
                // A position spans all 3 columns in two cases: the advert header at position 0
                // when adverts exist, and the last position when the page that created the adapter
                // held 20 or more users. The captured response is that first page, not any later
                // one.
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (advResponse != null && CollectionUtils.hasData(advResponse.advList) && position == 0)
                                || (CollectionUtils.hasData(response.userList) && response.userList.size() > 19
                                && position == adapter.getItemCount() - 1) ? 3 : 1;
                    }
                });
                contentList.setAdapter(adapter);
                contentList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        //当前item的position，有广告header时header的position为0
                        long position = parent.getChildLayoutPosition(view);
                        int space = UIUtils.dip2px(5);
                        int spaceParent = UIUtils.dip2px(10);
                        // These are set only when the current view is the header or the footer
                        // itself; for ordinary items both stay 0.
                        int headerCount = 0;
                        int footerCount = 0;
                        if (advResponse != null && CollectionUtils.hasData(advResponse.advList) && position == 0) {
                            outRect.set(spaceParent, spaceParent, spaceParent, 0);
                            headerCount = 1;
                        } else if (CollectionUtils.hasData(response.userList) && response.userList.size() > 19
                                && position == adapter.getItemCount() - 1) {
                            footerCount = 1;
                            outRect.set(0, spaceParent, 0, spaceParent);
                        }

                        //header与footer之外的item按三列设置间距
                        if (position >= headerCount && (footerCount != 0 ? position < adapter.getItemCount() - 1 : position < adapter
                                .getItemCount())) {
                            // The range test above leaves out the header (position 0 fails
                            // position >= 1) and the footer (it fails position < count - 1).
                            // Ordinary items have headerCount 0, so their spacing follows position
                            // % 3: remainder 0 or 1 gets 5dp left, remainder 2 gets 5dp left and
                            // right, each with 10dp top. For example, position 4 gets left only
                            // and position 5 gets both sides.
                            if (position % 3 == headerCount) {
                                outRect.set(space, spaceParent, 0, 0);
                            } else if (position % 3 == (headerCount + 1)) {
                                outRect.set(space, spaceParent, 0, 0);
                            } else if (position % 3 == (headerCount + 2) % 3) {
                                outRect.set(space, spaceParent, space, 0);
                            }
                        }
                    }
                });


                // Load-more trigger: when scrolling settles with the last adapter item visible, no
                // request pending and the end not reached, the next page is requested. The cast
                // works because GridLayoutManager extends LinearLayoutManager.
                contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (!noMoreData && !loading && newState == RecyclerView.SCROLL_STATE_IDLE) {
                            int lastPositon = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                            int count = recyclerView.getAdapter().getItemCount();
                            if (lastPositon == count - 1) {
                                //加载更多
                                page++;
                                loading = true;
                                mPresenter.getTheCityUsers(page);
                            }
                        }
                    }
                });
            } else {
                // Later responses give the gathered list to the existing adapter and update its
                // footer state.
                adapter.setData(users);
                adapter.setLoadComplete(noMoreData);
                adapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * A failed request for any page hides the list and shows the empty view.
     */
    @Override
    public void setTheCityUsersFailure() {
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.VISIBLE);
        contentList.setVisibility(View.GONE);
    }

    @Override
    public void sayHiSuccess(OneSayHiResponse response) {
    }

    public void setHideListener(OnHideListener hideListener) {
        this.hideListener = hideListener;
    }

    /**
     * Adverts may arrive before or after the adapter exists. The field is kept for adapter
     * creation and the lookups, and an existing adapter is refreshed at once.
     */
    @Override
    public void setFloowAdv(OneAdvertiseResponse advList) {
        advResponse = advList;
        if (adapter != null) {
            adapter.setAdvList(advList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives true when the fragment is hidden, not visible to the user, stopped or destroyed,
     * and false when it is started or made visible.
     */
    public interface OnHideListener {
        void onHide(boolean hide);
    }
}
