package com.midenix.dongxin.view.activityimpl;

import com.midenix.dongxin.one.OneBaseActivity;

/**
 * A screen that this part of the app opens and does not hold.
 */
public class LogInActivity extends OneBaseActivity {
}
