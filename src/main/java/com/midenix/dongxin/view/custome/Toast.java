/*
 * Toast replacement that adds its own TextView to the WindowManager as a TYPE_TOAST window and
 * removes it through a Handler callback once the duration has passed. Setters only store values,
 * which show() applies when it builds the window; text and text colour are also pushed to a view
 * that is already showing. cancel() removes both the pending hide and the view, and show() calls
 * it first, so one instance shows at most one window.
 */
package com.midenix.dongxin.view.custome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.midenix.dongxin.R;

/**
 * 重写的系统toast
 *
 */
public final class Toast {

	private final Context context;

	private final WindowManager windowManager;

	/**
	 * makeText turns this mode into 3000 ms.
	 */
	public static final int LENGTH_LONG = 1;

	/**
	 * makeText turns this mode into 2000 ms.
	 */
	public static final int LENGTH_SHORT = 0;

	private Handler handler;

	private TextView textView;

	private View view;

	private CharSequence text;

	private float textSize = 14;

	private int textColor = Color.WHITE;

	/**
	 * Milliseconds before hideRunnable removes the window; -1 makes show() do nothing.
	 */
	private long duration = 2000;

	public int mGravity = Gravity.CENTER | Gravity.BOTTOM;

	private int offsetX = 0;

	private int offsetY = 0;

	private int width = 0;

	private int height = 0;

	private Drawable background;

	public Toast(Context context) {
		this.context = context;
		// The default vertical offset is read from resources, not set to zero.
		offsetY = context.getResources().getDimensionPixelSize(R.dimen.toast_y_offset);
		this.windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		setBackground(android.R.drawable.toast_frame);
	}

	@SuppressLint("ShowToast")
	public static Toast makeText(Context context, CharSequence msg, int mode) {
		// -1 for gravity keeps the default bottom-centre placement.
		return makeText(context, msg, -1, mode);
	}

	public static Toast makeText(final Context context, final CharSequence msg, final int gravity, int mode) {
		// A mode other than the two constants is taken as milliseconds, e.g. 5000 gives a 5-second
		// toast, while -1 gives a toast that never shows.
		long intervalTime = mode;
		if (mode == LENGTH_LONG) {
			intervalTime = 3000;
		} else if (mode == LENGTH_SHORT) {
			intervalTime = 2000;
		}

		final Toast result = new Toast(context);
		result.setText(msg);
		result.setInterval(intervalTime);

		// A negative gravity keeps the default bottom-centre gravity.
		if (gravity >= 0) {
			result.setGravity(gravity);
		}
		return result;
	}

	public final void setInterval(long interval) {
		this.duration = interval;
	}

	public final void setText(int resId) {
		setText(context.getText(resId));
	}

	public final void setText(CharSequence s) {
		text = s;
		if (textView != null) {
			textView.setText(s);
		}
	}

	/**
	 * Posted by show() and removed again by cancel(), so a hide is never left queued for a view
	 * that is gone.
	 */
	private final Runnable hideRunnable = new Runnable() {
		public void run() {
			cancel();
		}
	};

	public final void setTextColor(int color) {
		textColor = color;
		if (textView != null) {
			textView.setTextColor(color);
		}
	}

	public final void show() {
		if (duration == -1) {
			return;
		}
		// A toast that is still showing is taken away first, so a second show() starts it again.
		cancel();
		if (handler == null) {
			// new Handler() binds to the calling thread's Looper, so show() needs a thread that
			// has one. cancel() sets the field back to null, so each show() creates a fresh
			// Handler.
			handler = new Handler();
		}
		handler.postDelayed(hideRunnable, duration);

		// cancel() always leaves view null, so every show builds a new TextView.
		if (view == null) {
			view = new TextView(context);
			view.setId(R.id.yy_toast_id);
		}
		view.setBackgroundDrawable(background);

		// The view carries this id itself, so the lookup returns the same TextView.
		textView = (TextView) view.findViewById(R.id.yy_toast_id);
		if (textView != null) {
			textView.setGravity(Gravity.CENTER);
			textView.setText(text);
			textView.setTextColor(textColor);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}

		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// A size of 0 means wrap the content.
		params.height = (height == 0) ? WindowManager.LayoutParams.WRAP_CONTENT : height;
		params.width = (width == 0) ? WindowManager.LayoutParams.WRAP_CONTENT : width;
		try {
			params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		} catch (Exception e) {
			params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		}
		params.format = PixelFormat.TRANSLUCENT;

		params.type = WindowManager.LayoutParams.TYPE_TOAST;

		params.windowAnimations = android.R.style.Animation_Toast;

		params.gravity = mGravity;
		params.x = offsetX;
		params.y = offsetY;
		windowManager.addView(view, params);
	}

	public final void cancel() {
		if (handler != null) {
			handler.removeCallbacks(hideRunnable);
			handler = null;
		}
		if (view != null && windowManager != null) {
			try {
				// Errors from removing a view that is not attached are ignored, so cancel() can be
				// called at any time.
				windowManager.removeView(view);
			} catch (Exception e) {
			}
			view = null;
		}
	}

	public final void setGravity(int gravity) {
		this.mGravity = gravity;
	}

	public final void setOffset(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public final void setGravity(int gravity, int offsetX, int offsetY) {
		this.mGravity = gravity;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public final void setBackground(int resId) {
		background = context.getResources().getDrawable(resId);
	}

	/**
	 * Applied in sp when show() builds the view; it does not change a toast already on screen.
	 */
	public final void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setHeight(int height) {
		this.height = height;
	}
}
