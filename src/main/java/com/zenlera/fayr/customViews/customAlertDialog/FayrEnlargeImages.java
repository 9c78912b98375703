/*
 * Shows one image from a URL full screen, with a loading view running while Glide fetches it.
 * onCreate binds the image and loading views, starts the loading animation, and then loads the URL
 * into the image view. On failure a network-check icon is shown, and on success the loaded
 * drawable is shown. Both are set through the callback handed to the loading view's stopLoading.
 */
package com.zenlera.fayr.customViews.customAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrLoadingView;

public class FayrEnlargeImages extends Dialog {

    Context context;
    /**
     * Passed to Glide as the model to load; it is read only in onCreate.
     */
    String url;

    public FayrEnlargeImages(Context context, String url) {
        super(context);
        this.context = context;
        this.url = url;
    }

    @BindView(R.id.img_enlarge)
    ImageView imageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_enlarge_images);
        // fayrLoadingView is declared further down but bound here, which is why the next lines can
        // use it.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);

        fayrLoadingView.startLoading();
        // Both callbacks return false, so after they run Glide still applies its own handling to
        // the image view target.
        Glide.with(context).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // stopLoading receives the work to do when loading stops; on failure that work
                // shows the network-check icon.
                fayrLoadingView.stopLoading(() -> imageView.setImageResource(R.drawable.ic_network_check_));
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // On success the callback hands over the drawable Glide delivered.
                fayrLoadingView.stopLoading(() -> imageView.setImageDrawable(resource));
                return false;
            }
        }).into(imageView);

    }


    @BindView(R.id._fayr_loading_enlarge)
    FayrLoadingView fayrLoadingView;
}
