/*
 * Shows one remote image in a frame that stacks an image view over a loading indicator, both taken
 * from an inflated layout. Construction inflates the layout and binds the two children through
 * ButterKnife, and then a caller passes a URI to imageLoader. imageLoader styles the drawee's
 * progress bar, builds a high-priority request and checks the bitmap memory cache. On a miss it
 * attaches a controller whose listener starts the indicator on submit and hides it on the final
 * image or on failure. On a hit it sets the URI directly and hides the indicator.
 */
package com.zenlera.fayr.customViews.FayrRSS;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrLoadingView;

public class FayrRssImageLoading extends FrameLayout {

    /**
     * Both fields stay null until setup binds them, so imageLoader must only run after
     * construction has finished.
     */
    @BindView(R.id.fayr_blog_details_loading_view)
    FayrLoadingView fayr_blog_details_loading_view;
    @BindView(R.id.img_blog_details)
    SimpleDraweeView img_blog_details;


    public FayrRssImageLoading(@NonNull Context context) {
        super(context);
        setup(context, null);
    }

    public FayrRssImageLoading(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public FayrRssImageLoading(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public FayrRssImageLoading(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }

    /**
     * Inflating with this frame as root attaches the layout's children here, which must happen
     * before ButterKnife.bind can find the two ids.
     */
    protected void setup(Context context, @Nullable AttributeSet attrs){

        inflate(getContext(),R.layout.fayr_rss_feed_image_view,this);
        ButterKnife.bind(this);
    }

    public void imageLoader(Uri uri) {
        //Setting style for loading bar for blog feed image loader

        ProgressBarDrawable mProgressBarDrawable = new ProgressBarDrawable();
        // Keeps the bar drawn even at zero progress, so its track is visible before the first
        // bytes arrive.
        mProgressBarDrawable.setHideWhenZero(false);
        mProgressBarDrawable.setColor(Color.parseColor("#262f68"));
        mProgressBarDrawable.setBarWidth(12);


        // The bar is set on the drawee's hierarchy before the branch below, so both the controller
        // path and the setImageURI path carry it.
        img_blog_details.getHierarchy().setProgressBarImage(mProgressBarDrawable);


        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                .build();

        // Progressive rendering lets partial JPEG scans appear as intermediate images, thumbnail
        // previews only apply to local file URIs, and FULL_FETCH lets the request go all the way
        // to the network.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .setRequestPriority(Priority.HIGH)
                .setImageDecodeOptions(decodeOptions)
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build();


        // Only the decoded bitmap cache in memory is checked, so an image held on disk still
        // counts as a miss and takes the controller path with the indicator.
        boolean isInMemoryCache = imagePipeline.isInBitmapMemoryCache(request);

        if (!isInMemoryCache) {
            //Show the image view and run the loading animation while the image downloads
            img_blog_details.setVisibility(VISIBLE);
            fayr_blog_details_loading_view.setVisibility(VISIBLE);

            //Load the image from the URL, keeping the loading view until the final image is set
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(new ControllerListener<ImageInfo>() {
                        @Override
                        public void onSubmit(String id, Object callerContext) {
                            fayr_blog_details_loading_view.startLoading();

                        }

                        // Intermediate progressive images arrive through the other callback, so
                        // the indicator stays up until the full image is shown.
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                            //Stop ANIMATION WHILE YOU FINISHED DOWNLOADING DATA
                            fayr_blog_details_loading_view.stopLoading(null);
                            fayr_blog_details_loading_view.setVisibility(GONE);
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {

                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            // Failure hides the indicator the same way as success, so it does not
                            // keep spinning after a failed fetch.
                            fayr_blog_details_loading_view.stopLoading(null);
                            fayr_blog_details_loading_view.setVisibility(GONE);
                        }

                        @Override
                        public void onRelease(String id) {

                        }
                    })
                    .setImageRequest(request)
                    .build();
            img_blog_details.setController(controller);
        } else {
            //Image is already in the memory cache, so set it directly and hide the loading view
            img_blog_details.setImageURI(uri);
            // setImageURI builds a default controller from the URI alone, so the request options
            // built above are not used on this path.
            fayr_blog_details_loading_view.setVisibility(GONE);

        }
    }
}
