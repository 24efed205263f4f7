/*
 * Shows recommended users in a two-column grid under an ad header, loaded page by page. On view
 * creation only the ad list is requested, and one shared callback either stores the ads or appends
 * a user page. Any reply whose URL starts with /adv, success or failure, adds the item spacing and
 * requests page 0. A scroll listener asks for the next page when the list rests on its last item,
 * guarded by the loading and noMoreData flags.
 */
package com.midenix.dongxin.one.recommend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.dongxin.R;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.one.city.OneTheCityResponse;
import com.midenix.dongxin.one.city.OneUser;
import com.midenix.dongxin.one.recommend.advertisement.OneAdvertiseResponse;
import com.midenix.dongxin.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 推荐. First the ads, then the users, 20 a page; scrolling to the end loads the next page.
 */
public class OneRecommendFragment extends Fragment {
    private final List<OneUser> users = new ArrayList<>();
    private RecyclerView recommendList;
    private OneRecommendAdapter adapter;
    /**
     * Starts true so scrolling cannot request a page before the first one is answered; replied
     * clears it on every non-ad reply, success or failure.
     */
    private boolean loading = true;
    /**
     * Once set, no further page is requested.
     */
    private boolean noMoreData;

    private final Presenter callBack = new Presenter() {
        @Override
        public boolean onSuccess(String url, BaseResponse baseResponse) {
            if (baseResponse instanceof OneAdvertiseResponse) {
                adapter.setAdvList(((OneAdvertiseResponse) baseResponse).advList);
            } else if (baseResponse instanceof OneTheCityResponse) {
                List<OneUser> list = ((OneTheCityResponse) baseResponse).userList;
                users.addAll(list);
                // A short page, e.g. 7 users or none, marks the end; exactly 20 leaves more to
                // fetch.
                noMoreData = list.size() < 20;
                adapter.setLoadComplete(noMoreData);
                adapter.notifyDataSetChanged();
            }
            replied(url);
            return true;
        }

        @Override
        public boolean onFailure(String url, HttpException e) {
            replied(url);
            return true;
        }

        /** After the ads, answered or not, the first page is asked for. */
        private void replied(String url) {
            // The ads and every user page share this callback, so the URL tells which request
            // answered.
            if (url.startsWith("/adv")) {
                // mode 0 when the ad header (type 1) takes position 0
                recommendList.addItemDecoration(new OneSpaceItemDecoration(adapter.getItemViewType(0) == 1 ? 0 : 1));
                NetworkDataApi.getInstance().getRecommendUsers(0, this);
            } else {
                loading = false;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.one_recommend_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recommendList = (RecyclerView) view;
        adapter = new OneRecommendAdapter(getActivity(), users, this);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the ad header and the footer take the whole row; type 2 is a user
                return adapter.getItemViewType(position) == 2 ? 1 : 2;
            }
        });
        recommendList.setLayoutManager(manager);
        recommendList.setAdapter(adapter);
        recommendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires only when scrolling stops with the final adapter item on screen, no
                // request is out and the end has not been reached.
                if (!noMoreData && !loading && newState == RecyclerView.SCROLL_STATE_IDLE
                        && manager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    // Set before the call so later idle events cannot send the same request twice;
                    // with 40 users loaded the request is for page 2.
                    loading = true;
                    // each page so far held 20
                    NetworkDataApi.getInstance().getRecommendUsers(users.size() / 20, callBack);
                }
            }
        });
        NetworkDataApi.getInstance().getAdvList(callBack);
    }
}
