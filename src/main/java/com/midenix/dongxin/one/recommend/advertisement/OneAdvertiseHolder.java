package com.midenix.dongxin.one.recommend.advertisement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.net.image.ImageLoader;
import com.midenix.dongxin.R;
import com.midenix.dongxin.one.recommend.OneRecommendFragment;

import java.util.List;

public class OneAdvertiseHolder extends RecyclerView.ViewHolder {
    private ImageView image;
    private TextView title;

    public OneAdvertiseHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.advertise_image);
        title = (TextView) itemView.findViewById(R.id.advertise_title);
    }

    /** Shows the first ad; fragment is null in the same-city list. */
    public void bind(Context context, List<OneAdvertiseBean> advList, OneRecommendFragment fragment) {
        OneAdvertiseBean bean = advList.get(0);
        title.setText(bean.title);
        ImageLoader.loadCircle(image, bean.image);
    }
}
