/*
 * Compound header bar that inflates layout_header_new into itself. Its text view, close container
 * and content container are exposed as public fields, so callers can set the text and attach
 * listeners directly. All three constructors go through init, so the inflation happens however the
 * view is created.
 */
package com.midenix.dongxin.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.R;

public class HeaderViewNew extends LinearLayout {
    public TextView content;
    /**
     * Set only in init and looked up by id in the inflated layout.
     */
    public LinearLayout close, contentLayout;

    public HeaderViewNew(Context context) {
        super(context);
        init(context);
    }

    public HeaderViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    private void init(Context context) {
        LayoutInflater mLayoutInfalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInfalter.inflate(R.layout.layout_header_new, this);
        content = (TextView) findViewById(R.id.head_view_content);
        close = (LinearLayout) findViewById(R.id.close);
        contentLayout = (LinearLayout) findViewById(R.id.head_view_layout);
        // Grows the close container's touch area by 12 dp on each side, so taps just outside it
        // still count.
        UIUtils.expandViewTouchDelegate(close, UIUtils.dip2px(12), UIUtils.dip2px(12), UIUtils.dip2px(12), UIUtils.dip2px(12));
    }
}
