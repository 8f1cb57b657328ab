/*
 * Shows one web page inside the app. The intent's "title" extra goes into the header and its "url"
 * extra is loaded into the WebView. Back closes the screen with the fade transition.
 */
package com.britetor.szzj.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.britetor.szzj.R;
import com.britetor.szzj.ui.BaseActivity;
import com.britetor.szzj.utils.CommonUtil;

/**
 * Shows the page of extra "url" under the title of extra "title".
 */
public class PubLicWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.wv_main);
        // Links open inside this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The URL is loaded as given, with no base address added; a null extra leaves nothing to
        // load.
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtil.outActivity(PubLicWebViewActivity.this);
            }
        });
    }
}
