/*
 * Loads the "url" extra in a WebView with JavaScript and DOM storage on, fitting the page to the
 * screen width. The WebChromeClient drives the progress bar and fills the top-bar title only when
 * the caller gave none. Back walks the WebView's history before it leaves the screen, for both the
 * top-bar button and the system key.
 */
package com.wellelia.irita.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellelia.irita.R;

/**
 * Shows a web page: extras "url" and "title" (the page's own title when none is given).
 */
public class BrowserActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private ProgressBar progressBar;
    private TextView topbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        topbar_title = findViewById(R.id.topbar_title);
        LinearLayout topbar_back = findViewById(R.id.topbar_back);
        topbar_back.setOnClickListener(this);
        progressBar = findViewById(R.id.browser_progress);
        webView = findViewById(R.id.browser_webview);
        String title = getIntent().getStringExtra("title");
        topbar_title.setText(title == null ? "" : title);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100, the end of the 0 to 100 range, and shows again when a new
                // load reports less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // An empty title means the "title" extra was absent or empty, so the page's title
                // is used; a caller's title is never replaced.
                if (topbar_title.getText().length() == 0 && pageTitle != null) {
                    topbar_title.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topbar_back) {
            // Routes the top-bar button through onBackPressed so it also steps back through the
            // web history first.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
