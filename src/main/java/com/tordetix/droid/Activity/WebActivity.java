/*
 * A standalone activity whose whole content is one WebView, loading the url extra of the intent
 * that started it.
 */
package com.tordetix.droid.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page named by the "url" extra.
 */
public class WebActivity extends Activity
{
    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        WebView page = new WebView(this);
        // Links open in this view, not in a browser.
        page.setWebViewClient(new WebViewClient());
        setContentView(page);
        // Without a url extra, getStringExtra returns null.
        page.loadUrl(getIntent().getStringExtra("url"));
    }
}
