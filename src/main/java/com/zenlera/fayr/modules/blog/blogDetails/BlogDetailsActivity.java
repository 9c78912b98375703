/*
 * Shows a single blog article: the layout is inflated, views are bound, and a presenter is created
 * that fills the title, header image and body container. Tapping the back image button plays a
 * bounce animation and closes the screen only once that animation ends.
 */
package com.zenlera.fayr.modules.blog.blogDetails;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrRSS.FayrRssImageLoading;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.utils.FayrAnimations;

public class BlogDetailsActivity extends BaseActionbarActivity {

    @BindView(R.id.img_detail_blog)                  FayrRssImageLoading img_detail_blog;
    @BindView(R.id.auto_txt_title_detail_blog)                    TextView auto_txt_title_detail_blog;
    /**
     * Container the presenter appends one view to for each block of the article body.
     */
    @BindView(R.id.ln_blog_test)                     LinearLayout linearLayout;



    BlogDetailsPresenter presenter;
    String TAG = "RssFeedDetails";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_details);
        // Views must be bound before the presenter is built, because its constructor renders
        // straight into these fields.
        ButterKnife.bind(this);
        presenter = new BlogDetailsPresenter(this);

    }

    @OnClick(R.id.img_btn_blog_detaile)
    public void onClick(View view) {
        // finish runs in onAnimationEnd, so the screen closes after the bounce completes rather
        // than at the moment of the tap.
        FayrAnimations fayrAnimations = new FayrAnimations(this);

        fayrAnimations.scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });



    }

}
