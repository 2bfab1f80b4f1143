/*
 * Checks that BrowserActivity shows the title extra in its top bar and loads the url extra in its
 * WebView.
 */
package com.wellelia.irita.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellelia.irita.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void showsTheTitleAndLoadsTheUrl() {
        Intent intent = new Intent()
                .putExtra("title", "Terms")
                .putExtra("url", "http://127.0.0.1/terms.html");
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();

        assertEquals("Terms", ((TextView) activity.findViewById(R.id.topbar_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.browser_webview);
        // The shadow WebView only records the last URL it was asked to load, so the loopback
        // address is never fetched.
        assertEquals("http://127.0.0.1/terms.html", shadowOf(webView).getLastLoadedUrl());
    }
}
