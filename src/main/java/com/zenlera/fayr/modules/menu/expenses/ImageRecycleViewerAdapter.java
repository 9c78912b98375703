/*
 * Binds a list of expense attachments to image cells in a RecyclerView. For each item it chooses
 * between a Glide image load, the rendered first page of a PDF from a URL, a PDF from a local Uri,
 * or a plain colour placeholder. The item count and the choice of path come from imagesArrayList,
 * but non-PDF remote images take their URL and rotation from photoFayrs at the same position. PDF
 * rendering goes through FileUtils callbacks. Each holder is tagged with its bound item so that
 * late PDF results for a recycled cell are dropped.
 */
package com.zenlera.fayr.modules.menu.expenses;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Images;
import com.zenlera.fayr.models.PhotoFayr;
import com.zenlera.fayr.utils.FileUtils;
import com.zenlera.fayr.utils.SessionHelper;

import io.realm.RealmList;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class ImageRecycleViewerAdapter extends RecyclerView.Adapter<ImageRecycleViewerAdapter.MyViewHolder> {

    public ArrayList<Bitmap> arrayOfImages = new ArrayList<Bitmap>(3);
    public RealmList<PhotoFayr> photoFayrs = new RealmList<>();
    private ArrayList<Images> imagesArrayList = new ArrayList<Images>();
    public Activity context;
    private String userId = SessionHelper.getInstance().getUserId();
    FileUtils fileUtils;

    public ImageRecycleViewerAdapter(ArrayList<Bitmap> arrayOfImages, RealmList<PhotoFayr> photoFayrs, Activity context, ArrayList<Images> imagesArrayList) {
        this.arrayOfImages = arrayOfImages;
        this.photoFayrs = photoFayrs;
        this.context = context;
        this.imagesArrayList = imagesArrayList;
        // One FileUtils, built from the activity, serves both PDF paths.
        this.fileUtils= new FileUtils(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView cell_image_recycle;
        public ProgressBar cell_image_progress_bar;

        public MyViewHolder(View v) {
            super(v);
            cell_image_recycle = (ImageView) v.findViewById(R.id.cell_image_recycle);
            cell_image_progress_bar = (ProgressBar) v.findViewById(R.id.image_progress_bar);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View imageRow = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_image, parent, false);
        return new MyViewHolder(imageRow);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final Images images = imagesArrayList.get(position);
        // Holders are reused, so a rotation set for an earlier item must be cleared before a
        // branch below can set it again.
        holder.cell_image_recycle.setRotation(0);
        // The tag records which item this holder now shows, and the PDF callbacks compare against
        // it.
        holder.cell_image_recycle.setTag(R.id.cell_image_recycle, images);

        if (images.getUrl() != null){

            // Any URL with "pdf" anywhere in it takes the PDF path, for example ".../receipt.pdf".
            if (images.getUrl().contains("pdf")){
                showURLPDF(holder, images.getUrl());
            }else {
                // The image URL is read from photoFayrs rather than from images, so photoFayrs
                // needs an entry at every such position. A positive height turns the view by 90
                // degrees.
                showImageURL(holder, photoFayrs.get(position).getUrl());
                if (photoFayrs.get(position).getHeight() > 0) {
                    holder.cell_image_recycle.setRotation(90);
                }
            }
        }else{
            if (images.getUri() != null) {
                // A local file counts as a PDF only when its name is "pdf" in any case, such as
                // "PDF". Other Uris load through Glide, with an error drawable as the fallback.
                if (images.getName() != null && images.getName().equalsIgnoreCase("pdf")) {
                    showPDFURI(holder, images.getUri());
                }else {
                    Glide.with(context)
                            .load(images.getUri())
                            .fitCenter()
                            .error(R.drawable.calendar_menu_orange)
                            .into(holder.cell_image_recycle);
                }
            }else{
                // When there is neither a URL nor a Uri, the cell shows a flat colour.
                holder.cell_image_recycle.setImageResource(R.color.light_silver);
            }
        }
    }

    @Override
    public int getItemCount() {
        return imagesArrayList.size();
    }

    private void showPDFURI(final MyViewHolder holder, Uri uri) {
        Log.d("OOPS", uri + "");
        try {
            holder.cell_image_progress_bar.setVisibility(View.VISIBLE);
            // Captured before rendering starts, so the callback can tell whether the holder still
            // shows the same item.
            final Object bound = holder.cell_image_recycle.getTag(R.id.cell_image_recycle);
            fileUtils.renderPDF(uri, null, true, new FileUtils.Output() {
                @Override
                public void renderError(Throwable error) {
                    showPDFError(holder);
                }

                @Override
                public void renderSuccess(Bitmap bitmap) {
                    // This is an identity check: if the holder was rebound to another item in the
                    // meantime, the rendered bitmap is not shown.
                    if (holder.cell_image_recycle.getTag(R.id.cell_image_recycle) == bound) {
                        showImagePDF(holder, bitmap);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception thrown while starting the render falls back to the PDF icon.
            showPDFError(holder);
        }
    }

    /**
     * Show the PDF
     *
     * @param url
     */
    public void showURLPDF(final MyViewHolder holder, String url) {
        Log.d("OOPS", url + "");
        try {
            holder.cell_image_progress_bar.setVisibility(View.VISIBLE);
            final Object bound = holder.cell_image_recycle.getTag(R.id.cell_image_recycle);
            // Follows the same flow as showPDFURI, but renderURLPDF can throw URISyntaxException
            // or IOException, and each of these shows the PDF icon.
            fileUtils.renderURLPDF(url, new FileUtils.Output() {
                @Override
                public void renderError(Throwable error) {
                    showPDFError(holder);
                }

                @Override
                public void renderSuccess(Bitmap bitmap) {
                    if (holder.cell_image_recycle.getTag(R.id.cell_image_recycle) == bound) {
                        showImagePDF(holder, bitmap);
                    }
                }
            });

        } catch (URISyntaxException e) {
            e.printStackTrace();
            showPDFError(holder);
        } catch (IOException ex) {
            ex.printStackTrace();
            showPDFError(holder);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside 0 to size minus 1.
     */
    public Images getImage(int position) {
        return imagesArrayList.get(position);

    }

    private void showPDFError(final MyViewHolder holder) {
        if (holder.cell_image_recycle != null && holder.cell_image_recycle != null) {
            holder.cell_image_progress_bar.setVisibility(View.GONE);
            // Hides the spinner and shows the generic PDF icon. This is the fallback for failed
            // PDF renders and for Glide loads that fail with an exception.
            holder.cell_image_recycle.setImageResource(R.drawable.pdficon);

        }
    }

    private void showImagePDF(final MyViewHolder holder, final Bitmap bitmap) {
        if (holder.cell_image_recycle != null && holder.cell_image_recycle != null) {
            holder.cell_image_progress_bar.setVisibility(View.GONE);
            holder.cell_image_recycle.setImageBitmap(bitmap);

        }
    }

    private void showImageURL(final MyViewHolder holder, final String url) {

        holder.cell_image_progress_bar.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // A failure without an exception is retried as a PDF at the same URL. A
                        // failure with an exception goes straight to the PDF icon.
                        if (e == null) {
                            showURLPDF(holder, url);
                        } else {
                            showPDFError(holder);
                        }
                        // Returning false lets Glide also apply its default error handling to the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Only the spinner is handled here; returning false lets Glide put the
                        // drawable into the view.
                        holder.cell_image_progress_bar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.cell_image_recycle);
    }
}
