package com.midenix.dongxin.one.payment;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.R;
import com.midenix.dongxin.one.OneBaseActivity;
import com.midenix.dongxin.util.StringUtil;

public class OneWechatH5PayActivity extends OneBaseActivity {
    public boolean PAY_FLAG = false;
    public static final String KEY_URL = "url";
    public static final String KEY_ORDER = "order";
    private String url;
    private String order;
    public final String redirectURL = "http://dev.payment.example/redirect.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_h5_pay_activity);

        order = getIntent().getStringExtra(KEY_ORDER);
        url = getIntent().getStringExtra(KEY_URL);
        WebView wbView = (WebView) findViewById(R.id.webview);

        WebSettings webSettings = wbView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        wbView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbView.addJavascriptInterface(new WebAppInterface(), "Android");

        wbView.setWebChromeClient(new WebChromeClient());
        wbView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        LogUtil.i(TAG, "order == " + order);
        //这里的 url为支付链接
        if (StringUtil.isEmpty(url)) {
            url = "http://app.payment.example/resources/html/pay.html";
        }
        wbView.loadUrl(url);
    }

    public class WebAppInterface {
        @JavascriptInterface
        public void showToast(String s) {
            UIUtils.showToast(s);
        }

        @JavascriptInterface
        public String getOrder() {
            return order;
        }

        @JavascriptInterface
        public boolean getPayFlag() {
            return PAY_FLAG;
        }

        @JavascriptInterface
        public void setPayFlag(boolean flag) {
            PAY_FLAG = flag;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PAY_FLAG) {
            OneH5PayResultFragment fragment = OneH5PayResultFragment.newInstance();
            fragment.setListener(new OneH5PayResultFragment.OnPayResultActionListener() {
                @Override
                public void onPayResult(boolean success) {
                    if (success) {
                        finish();
                    }
                }
            });
            fragment.show(getSupportFragmentManager());
        }
    }
}
