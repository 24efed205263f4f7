/*
 * Handles the end of the protocol page load: it closes the progress dialog, shows the owning
 * activity's web and content views, then calls the page's JavaScript modify with two names.
 */
package com.midenix.dongxin.one.signinlogin;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.R;
import com.midenix.dongxin.util.DialogUtils;

final class OneRegistProtocolWebViewClient extends WebViewClient {
    OneRegistProtocolWebViewClient(OneRegistProtocolActivity registProtocolActivity) {
        this.activity = registProtocolActivity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DialogUtils.closeProgressFragment();
        // The page is hidden until it has loaded.
        activity.webView.setVisibility(View.VISIBLE);
        activity.contentView.setVisibility(View.VISIBLE);
        // The second name comes from the app_new_name string resource.
        activity.webView.loadUrl("javascript:modify('" + "示例网络工作室" + "','" + UIUtils.getString(
                R.string.app_new_name) + "')");
    }

    private final OneRegistProtocolActivity activity;
}
