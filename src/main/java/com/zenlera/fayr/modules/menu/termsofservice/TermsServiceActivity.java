/*
 * Shows a bundled HTML terms page from the app's assets in a WebView, with JavaScript and
 * on-screen zoom controls turned on, and creates a presenter that sets the action bar header.
 */
package com.zenlera.fayr.modules.menu.termsofservice;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;

public class TermsServiceActivity extends BaseActionbarActivity {

    private TermsServicePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_terms);
        ButterKnife.bind(this);

        // Constructing the presenter sets the header title as a side effect; nothing else in this
        // activity calls it afterwards.
        presenter = new TermsServicePresenter(this);

        WebView view = (WebView) this.findViewById(R.id.webView3);
        WebSettings webSettings = view.getSettings();
        // The asset page is loaded with JavaScript enabled, so any scripts it contains will run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        view.loadUrl("file:///android_asset/termsOfUse.html");

    }
}
