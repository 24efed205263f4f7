package com.midenix.dongxin.one.signinlogin;

import com.midenix.dongxin.one.OneBaseActivity;

/**
 * A screen that this part of the app opens and does not hold.
 */
public class OneSimpleLoginActivity extends OneBaseActivity {
}
