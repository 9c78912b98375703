/*
 * Shows the licenses page bundled with the app in a WebView, with JavaScript and on-screen zoom
 * controls enabled. Before the page loads, a LicensePresenter sets the header title.
 */
package com.zenlera.fayr.modules.menu.licenses;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;

public class LicenseActivity extends BaseActionbarActivity {

  WebView webView;
  private LicensePresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview_license);
    ButterKnife.bind(this);

    // The presenter's constructor calls loadHeader on this activity, so the header is set during
    // onCreate, after setContentView.
    presenter = new LicensePresenter(this);

    webView = (WebView)findViewById(R.id.webView1);

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDisplayZoomControls(true);

    // The page comes from the app's packaged assets folder, not from the network.
    webView.loadUrl("file:///android_asset/licenses.html");
  }
}
