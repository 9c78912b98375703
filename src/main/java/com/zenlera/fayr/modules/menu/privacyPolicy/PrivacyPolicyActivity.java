/*
 * Displays the privacy policy page bundled in the app's assets in a WebView that has JavaScript
 * and zoom controls turned on. The header text comes from the presenter, which sets it as soon as
 * it is constructed.
 */
package com.zenlera.fayr.modules.menu.privacyPolicy;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;

public class PrivacyPolicyActivity extends BaseActionbarActivity {
    WebView webView2;
    private PrivacyPolicyPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview_privacy);
        ButterKnife.bind(this);
        // The presenter's constructor immediately calls loadHeader on this activity, so the header
        // is set during onCreate.
        presenter = new PrivacyPolicyPresenter(this);
        webView2 = (WebView) findViewById(R.id.webView2);
        WebSettings settings =  webView2.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(true);
        webView2.loadUrl("file:///android_asset/privacyPolicy.html");
    }
}
