/*
 * Runs the vault viewer screen. It inflates the layout and binds the image, scroll, web and
 * progress views. Everything after that is left to VaultLoaderPresenter, whose constructor reads
 * the launching intent and decides how the item is shown.
 */
package com.zenlera.fayr.modules.menu.vault.vaultLoader;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;

import java.net.URISyntaxException;

public class VaultLoaderActivity extends BaseActionbarActivity {

    @BindView(R.id.img_vault_loader)
    ImageView imageView;
    @BindView(R.id.sr_vault_loader)
    ScrollView sr_vault_loader;
    @BindView(R.id.webView1)
     WebView webView1;
    @BindView(R.id.prg_bar)
    ProgressBar prg_bar;


    VaultLoaderPresenter presenter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault_loader);
        // Binding has to come before the presenter is created, because the presenter constructor
        // writes to imageView, webView1 and sr_vault_loader straight away.
        ButterKnife.bind(this);
        try {
            presenter = new VaultLoaderPresenter(this);
        } catch (URISyntaxException e) {
            // If the constructor throws, the exception is only logged and presenter stays null, so
            // the screen keeps whatever the layout shows by itself.
            Log.d("OOPS","" +e);
            e.printStackTrace();
        }


    }


}
