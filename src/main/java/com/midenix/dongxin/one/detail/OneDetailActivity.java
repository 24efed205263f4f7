package com.midenix.dongxin.one.detail;

import com.midenix.dongxin.one.OneBaseActivity;

/**
 * A screen that this part of the app opens and does not hold.
 */
public class OneDetailActivity extends OneBaseActivity {
}
