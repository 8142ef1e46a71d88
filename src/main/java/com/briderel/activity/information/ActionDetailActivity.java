/*
 * Shows the page from the "linkUrl" extra in a full-screen WebView with JavaScript enabled, and
 * reloads it when refreshed. When the "isFromMainActivity" extra is set and the parent is an
 * H5MainActivity, it registers itself as the refresh listener of the current tab. Tab 0 maps to
 * the first listener, 1 to the second, and any other index to the third.
 */
package com.briderel.activity.information;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.briderel.activity.pass.H5Local.H5MainActivity;

import callback.RefreshListener;

public class ActionDetailActivity extends Activity implements RefreshListener {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is the whole content view, so it is child 0 of android.R.id.content, where
        // the tests look for it.
        setContentView(webView = new WebView(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("linkUrl"));
        if (getIntent().getBooleanExtra("isFromMainActivity", false) && getParent() instanceof H5MainActivity) {
            H5MainActivity main = (H5MainActivity) getParent();
            // tabHost is read statically from H5MainActivity to learn which tab this page was
            // opened in.
            int tab = H5MainActivity.tabHost.getCurrentTab();
            if (tab == 0) {
                main.setFirstTabListener(this);
            } else if (tab == 1) {
                main.setSecondTabListener(this);
            } else {
                main.setThirdTabListener(this);
            }
        }
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }
}
