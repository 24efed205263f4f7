/*
 * Loads a page packaged in the app's assets into a WebView with JavaScript enabled. The progress
 * dialog from DialogUtils goes up before loading starts, and the WebViewClient built with this
 * activity receives the load events.
 */
package com.midenix.dongxin.one.signinlogin;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.midenix.dongxin.R;
import com.midenix.dongxin.one.OneBaseActivity;
import com.midenix.dongxin.util.DialogUtils;

/**
 * 用户协议，页面随应用打包在 assets 中
 */
public class OneRegistProtocolActivity extends OneBaseActivity {

    WebView webView;

    /**
     * 页面加载完成前隐藏
     */
    View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_regist_protocol_activity);
        webView = (WebView) findViewById(R.id.protocol_webview);
        contentView = findViewById(R.id.protocol_content);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new OneRegistProtocolWebViewClient(this));
        // Passing null makes the dialog show its default wait text.
        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
        webView.loadUrl("file:///android_asset/regist_protocol.html");
    }
}
