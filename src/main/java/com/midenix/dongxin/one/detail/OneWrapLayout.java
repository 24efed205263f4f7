/*
 * Measures the children first. One flow pass then computes the height in onMeasure, and a second,
 * identical pass places the children in onLayout, so both agree on where rows break.
 */
package com.midenix.dongxin.one.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (with MarginLayoutParams) out left to right, starting a new row where the next
 * one does not fit.
 */
public class OneWrapLayout extends ViewGroup {

    public OneWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children must carry MarginLayoutParams, because flow casts to that type.
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is taken from the spec as it is. The height is the total of the rows plus
        // vertical padding, which resolveSize then accepts or clips.
        int height = flow(width - getPaddingLeft() - getPaddingRight(), false) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays out within the width given by the parent, less horizontal padding.
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Places (when layout is true) the children in rows of the given width; returns the rows' height. */
    private int flow(int max, boolean layout) {
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no room and never start a row.
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // The x > 0 test keeps a child wider than the row on a row of its own, rather than
            // wrapping before it. For example, with max 300 and widths 120, 120, 120, the third
            // child starts a second row, since 240 + 120 > 300.
            if (x > 0 && x + w > max) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x + lp.leftMargin;
                int top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += w;
            // Row height is the tallest child in the row, including vertical margins.
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // Adds the last row, which the loop never folds into y; with no visible children the
        // result is 0.
        return y + rowHeight;
    }
}
