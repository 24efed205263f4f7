/*
 * Sets spacing around RecyclerView items in getItemOffsets, giving the last adapter item no
 * offsets at all. The constructor's value picks between two parity layouts: mode 0 treats position
 * 0 as a header with a smaller top gap, and both modes alternate by position whether an item gets
 * a right offset. Offsets are 10dp on the sides and top, converted to pixels on each call.
 */
package com.midenix.dongxin.one.recommend;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyup.common.utils.UIUtils;

public class OneSpaceItemDecoration extends RecyclerView.ItemDecoration {
    // in mode 0 the first item gets its own offsets and the odd positions lose the right one
    private int spanMode;
    private int edgeMode;

    public OneSpaceItemDecoration(int spanCount) {
        spanMode = spanCount;
        if (spanMode == 0) {
            edgeMode = 1;
        } else {
            edgeMode = 0;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        long position = parent.getChildLayoutPosition(view);
        // dip2px turns density-independent pixels into screen pixels, so the gaps scale with
        // screen density.
        int top = UIUtils.dip2px(5);
        int space = UIUtils.dip2px(10);
        // The last item, such as the load-more footer, gets no assignment here, so its outRect
        // stays as passed in.
        if (position < itemCount - 1){
            if (spanMode == 0) {
                if (position == 0) {
                    // The header keeps both side offsets but only a 5dp top gap.
                    outRect.set(space, top, space, 0);
                } else if (position % 2 == 1) {
                    outRect.set(space, space, 0, 0);
                } else {
                    outRect.set(space, space, space, 0);
                }
            } else {
                // Without a header the parity flips: position 4 gets (10dp, 10dp, 0, 0) and
                // position 5 adds a 10dp right offset.
                if (position % 2 == 0) {
                    outRect.set(space, space, 0, 0);
                } else {
                    outRect.set(space, space, space, 0);
                }
            }
        }
    }
}
