/*
 * Backs a RecyclerView of users with an optional ad header at position 0 and a load-more footer at
 * the end once the list holds more than 19 users. getItemCount, getItemViewType and
 * onBindViewHolder must agree on this layout: with ads present every user row sits one position
 * after its list index. searchIndex marks one user index for a highlighted background and is
 * cleared by the first row click. A click passes the clicked user and everyone after them with a
 * non-empty userId to the detail screen.
 */
package com.midenix.dongxin.one.recommend;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.dongxin.R;
import com.midenix.dongxin.one.city.OneUser;
import com.midenix.dongxin.one.detail.OneDetailBean;
import com.midenix.dongxin.one.recommend.advertisement.OneAdvertiseBean;
import com.midenix.dongxin.one.recommend.advertisement.OneAdvertiseHolder;
import com.midenix.dongxin.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OneRecommendAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OneUser> userList;
    private OneRecommendFragment fragment;
    /**
     * These final fields have constant initializers, which makes them usable as the switch case
     * labels below.
     */
    private final int advertiseViewType = 1;
    private final int userViewType = 2;
    private final int loadMoreViewType = 3;
    private List<OneAdvertiseBean> advList;
    /**
     * Holds an index into userList rather than an adapter position; -1 means no row is
     * highlighted.
     */
    private int searchIndex=-1;
    /**
     * Passed to the footer only when it is bound, so a change shows after the footer is rebound.
     */
    private boolean loadComplete;

    public OneRecommendAdapter(Context context, List<OneUser> userList,OneRecommendFragment fragment) {
        this.context = context;
        this.userList = userList;
        this.fragment = fragment;
    }

    /**
     * No change notification is sent here, so the view shows the new list only after the caller
     * notifies the adapter.
     */
    public void setUserList(List<OneUser> userList) {
        this.userList = userList;
    }

    public void setAdvList(List<OneAdvertiseBean> advList) {
        this.advList = advList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case advertiseViewType:
                View itemView = LayoutInflater.from(context).inflate(R.layout.one_advertise_layout, parent, false);
                viewHolder = new OneAdvertiseHolder(itemView);
                break;
            case userViewType:
                View view = LayoutInflater.from(context).inflate(R.layout.one_recommend_item_layout, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            case loadMoreViewType:
                viewHolder = OneLoadMoreHolder.getHolder(context, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case advertiseViewType:
                OneAdvertiseHolder advertiseHolder = (OneAdvertiseHolder) holder;
                advertiseHolder.bind(context, advList, this.fragment);
                break;
            case userViewType:
                ViewHolder userHolder = (ViewHolder) holder;
                // The ad header takes position 0, so with ads the adapter position 3 binds user
                // index 2.
                if (CollectionUtils.hasData(advList)) {
                    userHolder.bind(position - 1);
                } else {
                    userHolder.bind(position);
                }
                break;
            case loadMoreViewType:
                OneLoadMoreHolder loadMoreHolder = (OneLoadMoreHolder) holder;
                loadMoreHolder.setLoadComplete(loadComplete);
                break;

        }
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before the footer case, so position 0 is the ad header whenever ads exist.
        if (position == 0 && CollectionUtils.hasData(advList)) {
            return advertiseViewType;
        } else if (userList.size() > 19 && position == getItemCount() - 1) {
            return loadMoreViewType;
        }
        return userViewType;
    }

    @Override
    public int getItemCount() {
        // An empty or missing user list gives 0 items even when ads exist; otherwise one is added
        // for the ad header and one for the footer above 19 users, e.g. 10 users with ads gives
        // 11.
        return CollectionUtils.hasData(userList) ? (CollectionUtils.hasData(advList) ? //是否含有广告位
                (userList.size() > 19 ? userList.size() + 2 : (userList.size() + 1)) : (userList.size() > 19 ? userList.size() + 1 : userList.size())) : 0;
    }

    public void setSearchIndex(int searchIndex) {
        this.searchIndex = searchIndex;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView state;
        public ImageView picture;
        public TextView title;
        public TextView nick;
        public ImageView sex;
        public TextView age;
        public TextView address;
        public LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            state = (TextView) itemView.findViewById(R.id.recommend_item_state);
            picture = (ImageView) itemView.findViewById(R.id.recommend_item_picture);
            title = (TextView) itemView.findViewById(R.id.recommend_item_title);
            nick = (TextView) itemView.findViewById(R.id.recommend_item_nick);
            sex = (ImageView) itemView.findViewById(R.id.recommend_item_sex);
            age = (TextView) itemView.findViewById(R.id.recommend_item_age);
            address = (TextView) itemView.findViewById(R.id.recommend_item_address);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.recommend_item_layout);
        }

        public void bind(final int position) {
            // position is the userList index after the ad offset has been removed.
            OneUser oneUser = userList.get(position);
            state.setText(oneUser.activeTimeString);
            // Clearing first keeps a recycled row from showing the previous user's picture while
            // the new one loads.
            picture.setImageDrawable(null);
            ImageLoader.load(picture, oneUser.userIcon, 9, R.drawable.one_portrait_default_big, false);
            String userTitle = "线上约会";
            if (oneUser != null) {
                if (oneUser.interest != null && oneUser.interest.size() > 0) {
                    // A random interest is picked on every bind, so a row's title can change when
                    // it is rebound.
                    int i = new Random().nextInt(oneUser.interest.size());
                    userTitle = oneUser.interest.get(i).name;
                }
            }
            title.setText(userTitle);
            if (!StringUtils.isEmpty(oneUser.nickName)) {
                // Nicknames longer than 7 characters are cut to their first 7, e.g. "ABCDEFGHIJ"
                // shows "ABCDEFG".
                if (oneUser.nickName.length() > 7) {
                    nick.setText(oneUser.nickName.substring(0, 7));
                } else {
                    nick.setText(oneUser.nickName);
                }
            } else {
                nick.setText("");
            }
            // The else branch matters because holders are recycled and could keep the highlight
            // from another row.
            if (searchIndex == position){
                itemView.setBackgroundResource(R.drawable.one_search_bg);
            }else {
                itemView.setBackgroundColor(Color.TRANSPARENT);
            }
            // Sex 1 gets the female icon and every other value the male icon.
            sex.setImageResource(oneUser.sex == 1 ? R.drawable.one_recom_icon_female_1 : R.drawable.one_recom_icon_male_1);
            age.setText(oneUser.age + "岁");
            address.setText(oneUser.city);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the first click after a search clears the highlight and redraws that
                    // one row.
                    if (searchIndex >= 0) {
                        int index = searchIndex ;
                        searchIndex = -1;
                        // the ad header, when shown, comes before the users
                        notifyItemChanged(CollectionUtils.hasData(advList) ? index + 1 : index);
                    }
                    ArrayList<OneDetailBean> list = new ArrayList<>();
                    // Starts at the clicked user and runs to the end of the list, skipping empty
                    // userIds; clicking index 3 of 10 users gives up to 7 beans.
                    for (int i = position; i < userList.size(); i++) {
                        if (!StringUtils.isEmpty(userList.get(i).userId)) {
                            OneDetailBean bean = new OneDetailBean();
                            bean.id = userList.get(i).userId;
                            bean.online = userList.get(i).isOnline;
                            list.add(bean);
                        }
                    }
                    IntentUtils.startDetailActivity(context, list);
                }
            });
        }
    }
}
