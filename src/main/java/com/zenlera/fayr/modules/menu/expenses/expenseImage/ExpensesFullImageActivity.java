/*
 * Shows one expense image full screen. The image path and an orientation flag come from the
 * launching Intent. The orientation flag decides whether the view is turned 90 degrees before
 * Glide fills it, and a failed load hides the view.
 */
package com.zenlera.fayr.modules.menu.expenses.expenseImage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.utils.SessionHelper;

/**
 * Registers as a MainActionListener, but both of its callbacks here have empty bodies.
 */
public class ExpensesFullImageActivity extends BaseActionbarActivity implements MainActionListener {

    @BindView(R.id.expenses_full_imageview)
    ImageView expenses_full_imageview;
    /**
     * Path or URL handed straight to Glide; it is null if the launching Intent had no
     * "sendImagePath" extra.
     */
    private String imagePath;
    private String userId = SessionHelper.getInstance().getUserId();
    /**
     * Read from the "imageorientation" extra and used only as a zero or non-zero switch.
     */
    private int imageOrienttation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_size);
        ButterKnife.bind(this);
        loadheaderWithNoRightAction(getResources().getString(R.string.ExpenseImages));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        final Intent intent = getIntent();
        this.imagePath = intent.getStringExtra("sendImagePath");
        // A missing extra defaults to 0, so the image is shown unrotated.
        imageOrienttation = intent.getIntExtra("imageorientation", 0);

        // Any non-zero value gives the same 90 degree turn; for example, 3 and 6 rotate
        // identically.
        if (imageOrienttation != 0) {
            expenses_full_imageview.setRotation(90);
        } else {
            expenses_full_imageview.setRotation(0);
        }
        // The blue circle placeholder shows while the request is pending, and fitCenter scales the
        // whole image into the view without cropping.
        Glide.with(this).load(imagePath)
                .placeholder(R.drawable.blue_circle)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // On failure the view is removed from layout entirely, so no placeholder
                        // or broken image stays on screen.
                        expenses_full_imageview.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its own failure handling for the
                        // target rather than marking the event consumed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false leaves Glide to put the loaded drawable into the view
                        // itself.
                        return false;
                    }
                })
                .fitCenter()
                .into(expenses_full_imageview);
    }


    @Override
    public void onActionPressed() {

    }

    @Override
    public void onBackButtonPressed() {

    }
}
