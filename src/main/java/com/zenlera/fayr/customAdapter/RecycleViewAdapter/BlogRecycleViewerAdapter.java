/*
 * Shows articles as blog rows: a title, a plain-text excerpt of the HTML description, and the
 * first image found in that description, loaded through Fresco. onBindViewHolder clears the row
 * and skips some articles. It then fills the excerpt through html2text, takes an image address
 * from extractImageUrl and hands it to imageLoader. imageLoader checks Fresco's bitmap memory
 * cache. On a miss it shows a progress bar and a loading view driven by controller callbacks. On a
 * hit it sets the URI at once.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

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
import com.zenlera.fayr.models.Article;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class BlogRecycleViewerAdapter extends RecyclerView.Adapter<BlogRecycleViewerAdapter.MyViewHolder> {
    /**
     * This is the caller's own list, so getItemCount and getItem read whatever it holds now.
     */
    public List<Article> bloglist;
    public Activity context;
    public int width;
    /**
     * Log tag used when extractImageUrl logs the img element it found.
     */
    public String TAG="BLOGRECY";


    /**
     * Removes the sixth article, if there is one, from the caller's own list, so the caller sees
     * it gone too.
     */
    public BlogRecycleViewerAdapter(List<Article> bloglist, Activity context) {
        this.bloglist = bloglist;
        if (this.bloglist.size() > 5) this.bloglist.remove(5);
        this.context = context;
    }


    /**
     * Jsoup strips the tags and keeps the text. Text of 180 characters or more becomes its first
     * 179 plus "...", so 200 characters give 182. Text of 179 characters is kept whole.
     */
    public static String html2text(String html) {
        String data = Jsoup.parse(html).text();
        if (data != null && !data.isEmpty() && data.length()>=180){
            data = data.substring(0,179)+"...";
        }
        return data;
    }



    @Override
    public BlogRecycleViewerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so its layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_blog_fayr, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * The row is cleared first, so a row that a check below skips, or a field it leaves unset,
     * shows nothing of the article a recycled row held before.
     */
    @Override
    public void onBindViewHolder(BlogRecycleViewerAdapter.MyViewHolder holder, final int position) {
        holder.auto_txt_title_blog.setText(null);
        holder.auto_txt_blog.setText(null);
        holder.img_blog.setController(null);

        // Each early return leaves the row as cleared above, and the row still counts in
        // getItemCount.
        if(bloglist.get(position)==null) {
            return;
        }
        if(bloglist.get(position).getTitle()==null) {
            return;
        }
        // An article with this exact title, in any letter case, becomes a blank row rather than
        // being removed.
        if(bloglist.get(position).getTitle().equalsIgnoreCase("4 Ways Co-Parents Can Handle the Humbug of Holiday Stress")) {
            return;
        }
        if(bloglist.get(position).getTitle()!=null)
        holder.auto_txt_title_blog.setText(bloglist.get(position).getTitle());

        // With no description the excerpt stays empty from the clearing above.
        if(bloglist.get(position).getDescription()!=null) {
            String desc = html2text(bloglist.get(position).getDescription());
            holder.auto_txt_blog.setText(desc);
        }


        String img_url=null;
        if(bloglist.get(position).getDescription()!=null) {
            img_url = extractImageUrl(bloglist.get(position).getDescription());

        }
        // A null address only arises with no description, and then the image's visibility stays as
        // an earlier bind left it. An empty address, meaning no img tag or no src, hides the
        // image.
        if(img_url!=null){
            bloglist.get(position).getDescription();
            Uri uri = Uri.parse(img_url);

            if (img_url!=null && !img_url.isEmpty()) {

                holder.img_blog.setVisibility(View.VISIBLE);
                imageLoader(holder, uri);
            }
            else
            {
                holder.img_blog.setVisibility(View.GONE);
            }
        }

    }
    @Override
    public int getItemCount() {
        return bloglist.size();
    }
    /**
     * Returns the src of the first img element in the HTML. It returns "" when there is no img,
     * and Jsoup's attr also gives "" when src is absent.
     */
    private String extractImageUrl(String htmlText)
    {
        Document doc;
        String images="";
        Element element = null;
        doc = Jsoup.parse(htmlText);
        element = doc.select("img").first();
        Log.d(TAG,"Images"+element);
        if(element != null)
        {
            images = element.attr("src");
        }
        return images;
    }


    /**
     * Reads the shared list directly, so a position out of range throws IndexOutOfBoundsException.
     */
    public Article getItem(int position) {
        return bloglist.get(position);
    }

    /**
     * Starts the image load for one row. It reaches the row's views through holder, including from
     * the controller callbacks.
     */
    public void imageLoader(MyViewHolder holder, Uri uri )
    {

        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                .build();


        // HIGH priority asks the pipeline to schedule this request ahead of lower ones. The
        // FULL_FETCH lowest level lets the request go all the way to the network when no cache
        // holds the image.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(false)

                .setRequestPriority(Priority.HIGH)
                .setImageDecodeOptions(decodeOptions)
                .setLocalThumbnailPreviewsEnabled(true)

                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false)
                .build();

        // Only decoded bitmaps in memory count here. An image held only in the disk cache still
        // takes the loading-view path.
        boolean isInCache = imagePipeline.isInBitmapMemoryCache(imageRequest);
        if (!isInCache) {
            // setHideWhenZero(false) keeps the bar drawn from the start, before any progress is
            // reported.
            ProgressBarDrawable progressBarDrawable = new ProgressBarDrawable();
            progressBarDrawable.setHideWhenZero(false);//progress bar stays visible at 0
            progressBarDrawable.setColor(Color.parseColor("#262f68"));
            progressBarDrawable.setBarWidth(12);
            holder.img_blog.getHierarchy().setProgressBarImage(progressBarDrawable);

            // Made visible before the request is submitted, so onSubmit's startLoading runs on a
            // shown view.
            holder.fayr_blog_loading_view.setVisibility(View.VISIBLE);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(new ControllerListener<ImageInfo>() {

                        @Override
                        public void onSubmit(String s, Object o) {
                            holder.fayr_blog_loading_view.startLoading();
                        }

                        @Override
                        public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable animatable) {
                            // A final image or a failure stops and hides the loading view;
                            // intermediate images leave it as it is.
                            holder.fayr_blog_loading_view.stopLoading(null);
                            holder.fayr_blog_loading_view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onIntermediateImageSet(String s, ImageInfo imageInfo) {

                        }

                        @Override
                        public void onFailure(String s, Throwable throwable) {
                            holder.fayr_blog_loading_view.stopLoading(null);
                            holder.fayr_blog_loading_view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onRelease(String s) {

                        }

                        @Override
                        public void onIntermediateImageFailed(String s, Throwable throwable) {

                        }

                    })
                    .setImageRequest(imageRequest)
                    .build();

            holder.img_blog.setController(controller);
        } else {
            // Hidden here because a recycled row may still show the loading view from an earlier,
            // uncached load. setImageURI builds a plain controller with no listener.
            holder.fayr_blog_loading_view.setVisibility(View.GONE);
            holder.img_blog.setImageURI(uri);
        }
        // Runs only for rows that reach imageLoader. OR-ing the flag keeps the button's other
        // paint flags.
        holder.btn_blog.setPaintFlags(holder.btn_blog.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    }

    /**
     * Its fields are package-private so the generated binding class can assign them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_blog)
        SimpleDraweeView img_blog;
        @BindView(R.id.auto_txt_title_blog)
        AutofitTextView auto_txt_title_blog;

        @BindView(R.id.auto_txt_blog)
        AutofitTextView auto_txt_blog;
        @BindView(R.id.btn_blog)
        Button btn_blog;

        @BindView(R.id.fayr_blog_loading_view)

        FayrLoadingView fayr_blog_loading_view;

        @SuppressLint("WrongViewCast")
        public MyViewHolder(final View view) {
            super(view);
            // Runs the generated _ViewBinding constructor for this holder. The returned Unbinder
            // is not kept.
            ButterKnife.bind(this, view);
        }

    }
}
