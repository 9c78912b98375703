/*
 * Chooses how to display one vault item based on the launching intent, then drives the activity's
 * views. An imageUri extra, or a url not ending in pdf, is loaded by Glide into the image view. A
 * PDF url is rendered in the WebView through the Google Docs viewer, and if that page reports an
 * error the file is downloaded with FileLoader and opened in an external PDF app through a
 * FileProvider URI. The image and web paths show the loading dialog and hide it from their
 * callbacks, while the download path uses the progress bar.
 */
package com.zenlera.fayr.modules.menu.vault.vaultLoader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenlera.fayr.R;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

public class VaultLoaderPresenter {
    String TAG = "vaultpresenter";

    VaultLoaderActivity view;

    public VaultLoaderPresenter(VaultLoaderActivity view) throws URISyntaxException {
        this.view = view;


        // The header is set and the extras are read here in the constructor, so all of this runs
        // once, during the activity's onCreate.
        view.loadHeader(view.getResources().getString(R.string.vault));
        Intent intent = view.getIntent();
        String uri = intent.getStringExtra("imageUri");
        String url = intent.getStringExtra("url");

        Log.d(TAG,url +"");


        // imageUri takes priority. url is examined only when imageUri is absent, and in that case
        // url must be non-null.
        if (uri != null ) {

            showImage(getUriFromPath(uri));
        }else if(isPDF(url)){
            pdfUrl(url);
        }else if(!isPDF(url)){

            Uri ui = Uri.parse(url);
            // The optional rotate extra turns the image a quarter turn, and only on this url
            // branch; an imageUri is shown unrotated.
            if (view.getIntent().getBooleanExtra("rotate", false)) {
                view.imageView.setRotation(90);
            }
            showImage(ui);
        }
    }

    /**
     * Looks only at the last four characters, so url needs at least four. For example, "doc.pdf"
     * yields ".pdf" and true, "x.pdf?v=2" yields "?v=2" and false, and "DOC.PDF" is false because
     * the check is case-sensitive.
     */
    public boolean isPDF(String url) {
        String lastString = url.substring(url.length()-4);
        if(lastString.contains("pdf")){
            return  true;
        }else{return false;}


    }

    public void showImage(final Uri uri) {

        // Whichever listener callback Glide fires is what closes the loading dialog opened here.
        view.showLoadingDialog();
        Glide.with(view).load(uri).listener(new RequestListener<Uri, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {

                // An unknown host ends in the network error dialog, which closes the screen. A
                // null exception instead retries the same address as a PDF in the web view. Any
                // other failure gets the same network message.
                if (e != null && e.getCause() instanceof UnknownHostException) {
                    showErrorMessage(view.getResources().getString(R.string.network), view.getResources().getString(R.string.networkError));

                }else if (e==null){

                    view.hideLoadingDialog(() -> {
                        pdfUrl(uri.toString());
                    });

                }else {
                    showErrorMessage(view.getResources().getString(R.string.network), view.getResources().getString(R.string.networkError));
                }

                // Returning false leaves Glide's default failure handling for the target in place.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                view.hideLoadingDialog(() -> {

                });
                return false;
            }
        }).into(view.imageView);
        // The view swap runs as soon as the request is queued, not when it completes, so the
        // scroll view is already visible while the image loads.
        view.webView1.setVisibility(View.GONE);
        view.sr_vault_loader.setVisibility(View.VISIBLE);

    }

    public Uri getUriFromPath(String path) {
        return Uri.parse(path);
    }


    public void pdfUrl(String url) {

        view.showLoadingDialog();

        view.webView1.getSettings().setJavaScriptEnabled(true);
        view.webView1.setWebViewClient(new WebViewClient(){
            // One load can fire several error callbacks. This flag lets only the first one stop
            // the page and start the download; the rest return early.
            private boolean downloadStarted;

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (downloadStarted) {
                    return;
                }
                downloadStarted = true;
                // The presenter's field is reached through VaultLoaderPresenter.this because the
                // callback parameter named view shadows it.
                VaultLoaderPresenter.this.view.webView1.stopLoading();
                showFileVaultFromDownload(url);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (downloadStarted) {
                    return;
                }
                downloadStarted = true;
                VaultLoaderPresenter.this.view.webView1.stopLoading();
                showFileVaultFromDownload(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Closes the loading dialog opened at the start of pdfUrl. Nothing else needs to
                // happen after it closes.
                VaultLoaderPresenter.this.view.hideLoadingDialog(() -> {
                });
            }
        });
        // Uri.encode escapes the whole address so it travels as a single query value. For example,
        // ?a=1&b=2 becomes %3Fa%3D1%26b%3D2 and cannot split into extra viewer parameters.
        view.webView1.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
        // The web view replaces the scroll view here, the reverse of what showImage does.
        view.sr_vault_loader.setVisibility(View.GONE);
        view.webView1.setVisibility(View.VISIBLE);
    }

    /**
     * The error dialog appears only after the loading dialog has closed. Its button dismisses the
     * dialog and finishes the activity, so every error shown this way leaves the screen.
     */
    public void showErrorMessage(String s, String s2) {
        VaultLoaderPresenter presenter = this;
        view.hideLoadingDialog(() -> {
            presenter.view.showErrorDialog(s, s2, false, false, () -> {
                presenter.view.hideAlertdialog();
                presenter.view.finish();
            });
        });
    }

    public void showFileVaultFromDownload(String url) {

        // This path shows the progress bar instead of the loading dialog and hides both content
        // views, so only the bar is visible while the file downloads.
        view.prg_bar.setVisibility(View.VISIBLE);
        FileLoader.with(view)
                .load(url)
                .fromDirectory("FayrDocuments", 1)
                .asFile(new FileRequestListener<File>() {
                    @Override
                    public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                        view.prg_bar.setVisibility(View.INVISIBLE);
                        try {
                            File myFile = response.getDownloadedFile();
                            // The file is shared through a FileProvider whose authority is the
                            // package name plus .provider, which has to match the provider
                            // declared in the manifest. The read grant lets the receiving PDF app
                            // open the file.
                            Uri uri =  FileProvider.getUriForFile(
                                    view,
                                    view.getApplicationContext().getPackageName() + ".provider",
                                    myFile);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uri, "application/pdf");
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            view.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {

                            Toast.makeText(view,
                                    "No PDF Viewer Installed", Toast.LENGTH_LONG).show();
                        }



                    }

                    @Override
                    public void onError(FileLoadRequest request, Throwable t) {
                        view.prg_bar.setVisibility(View.INVISIBLE);
                        // A failed download ends in the same closing error dialog as the image
                        // path, titled with the generic error string.
                        showErrorMessage(view.getString(R.string.error), view.getString(R.string.networkError));
                    }


                });



        view.sr_vault_loader.setVisibility(View.GONE);
        view.webView1.setVisibility(View.GONE);

    }


}
