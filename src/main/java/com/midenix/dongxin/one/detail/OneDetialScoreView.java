/*
 * Draws five circles across its width, colored up to the current score. Touches map to a score
 * from 1 to 5, and the listener is notified only when the value changes.
 */
package com.midenix.dongxin.one.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five circles; touching the n-th sets the score to n.
 */
public class OneDetialScoreView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnScoreChangeListener listener;
    private float score;

    public OneDetialScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScoreChangeListener(OnScoreChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each circle gets a fifth of the width. The radius is half the smaller of that and the
        // height, less 2 pixels; for example, width 500 and height 60 give 30 - 2 = 28.
        float cell = getWidth() / 5f;
        float radius = Math.min(cell, getHeight()) / 2 - 2;
        for (int i = 0; i < 5; i++) {
            // Circle i takes the first color while i < score, so a score of 3 colors circles 0, 1
            // and 2.
            paint.setColor(i < score ? Color.parseColor("#ffb400") : Color.parseColor("#dddddd"));
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x times 5 over the width, truncated, plus one gives the circle index counted from 1; for
        // example, x 260 of width 500 gives 2 + 1 = 3. The clamp keeps touches outside the view
        // within 1 to 5.
        float s = Math.max(1, Math.min(5, (int) (event.getX() * 5 / getWidth()) + 1));
        // Every touch event passes through here, so a drag fires the listener once per change, not
        // once per event.
        if (s != score) {
            score = s;
            invalidate();
            if (listener != null) {
                listener.onScoreChange(s);
            }
        }
        return true;
    }

    public interface OnScoreChangeListener {
        void onScoreChange(float score);
    }
}
