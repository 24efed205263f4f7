/*
 * Shows a payment web page in a WebView, using the order id and pay URL passed in the launch
 * intent and falling back to a fixed page when the URL is empty. Links starting with "http" stay
 * in the same view, and any other scheme is handed to another app through ACTION_VIEW. A
 * JavaScript bridge named "Android" lets the page read the order and set the pay flag, but only
 * while the current page, tracked in onPageStarted, is on the pay URL's host. When the activity
 * resumes with the flag set, it shows a result fragment, and a successful result finishes the
 * activity.
 */
package com.midenix.dongxin.one.payment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
    /**
     * Written by the page through setPayFlag and read in onResume, so a page that sets it before
     * handing off to another app makes the returning resume show the result fragment.
     */
    public boolean PAY_FLAG = false;
    public static final String KEY_URL = "url";
    public static final String KEY_ORDER = "order";
    private String url;
    private String order;
    /** The page now in the view; only pages from the pay page's host may use the bridge. */
    private volatile String pageUrl;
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
        // Registered before the first load so the initial page can already call the bridge.
        wbView.addJavascriptInterface(new WebAppInterface(), "Android");

        wbView.setWebChromeClient(new WebChromeClient());
        wbView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The prefix check also matches "https"; because the method always returns true,
                // the view never loads a link by itself, and each http link goes through loadUrl
                // and so through onPageStarted again.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                } else {
                    // the wallet app's own scheme starts the payment there
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        UIUtils.showToast("请先安装微信");
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated at the start of every load, so the bridge's host check follows the page
                // currently shown.
                pageUrl = url;
            }
        });
        LogUtil.i(TAG, "order == " + order);
        //这里的 url为支付链接
        if (StringUtil.isEmpty(url)) {
            // The fallback is stored in the field, so the bridge's host check compares against
            // this page too.
            url = "http://app.payment.example/resources/html/pay.html";
        }
        wbView.loadUrl(url);
    }

    public class WebAppInterface {
        @JavascriptInterface
        public void showToast(String s) {
            UIUtils.showToast(s);
        }

        private boolean onPayPage() {
            return pageUrl != null && Uri.parse(url).getHost().equals(Uri.parse(pageUrl).getHost());
        }

        @JavascriptInterface
        public String getOrder() {
            // Pages on other hosts get null instead of the order id.
            return onPayPage() ? order : null;
        }

        @JavascriptInterface
        public boolean getPayFlag() {
            return PAY_FLAG;
        }

        @JavascriptInterface
        public void setPayFlag(boolean flag) {
            // Calls from other hosts are ignored and leave the flag unchanged.
            if (onPayPage()) {
                PAY_FLAG = flag;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start, when the flag is still false; nothing here clears it,
        // so while it stays true every resume shows the fragment again.
        if (PAY_FLAG) {
            OneH5PayResultFragment fragment = OneH5PayResultFragment.newInstance();
            fragment.setListener(new OneH5PayResultFragment.OnPayResultActionListener() {
                @Override
                public void onPayResult(boolean success) {
                    if (success) {
                        // Any other result leaves the activity and its page open.
                        finish();
                    }
                }
            });
            fragment.show(getSupportFragmentManager());
        }
    }
}
