/*
 * Shows a full-screen WebView with JavaScript enabled and, once searchVideos is called, loads the
 * mobile YouTube search results for the lig_adi string resource.
 */
package com.drabera.android.slf.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabera.android.de.R;

public class SearchVideosActivity extends Activity {
    private static final String SEARCH_URL = "https://m.youtube.com/results?search_query=";

    private WebView webView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
    }

    public void searchVideos() {
        // Uri.encode turns the resource text into a single query value. webView is only created in
        // onCreate, so this must not run before that.
        webView.loadUrl(SEARCH_URL + Uri.encode(getString(R.string.lig_adi)));
    }
}
