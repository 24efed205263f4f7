/*
 * Base activity exposing TAG, the running subclass's simple name, for example OneHomeActivity.
 */
package com.midenix.dongxin.one;

import android.support.v4.app.FragmentActivity;

public class OneBaseActivity extends FragmentActivity {
    protected final String TAG = getClass().getSimpleName();
}
