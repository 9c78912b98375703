/*
 * Shows a list of image URLs as cells that each hold an image view and a loading indicator.
 * onCreateViewHolder inflates a cell and ButterKnife binds its views; onBindViewHolder starts a
 * Glide load for the URL at that position and shows the loading view until Glide reports success
 * or failure. The list is kept by reference, so the row count and each URL come from the caller's
 * list at bind time.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrLoadingView;

import java.util.ArrayList;

public class PhotosRecycleViewAdapter extends RecyclerView.Adapter<PhotosRecycleViewAdapter.MyViewHolder> {
    private ArrayList<String> photos;
    /**
     * Glide requests are tied to this activity's lifecycle.
     */
    private Activity context;

    public PhotosRecycleViewAdapter(ArrayList<String> photos, Activity context) {
        this.photos = photos;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_image_loading, parent, false);
        return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        String mediaImageUrl = photos.get(position);
        // An empty URL skips loading and clears the image, so a reused cell does not keep the
        // previous row's picture. Entries must not be null, since isEmpty is called on them.
        if (!mediaImageUrl.isEmpty()) {
            holder.fayrLoadingView.setVisibility(View.VISIBLE);
            holder.fayrLoadingView.startLoading();
            Glide.with(context).load(mediaImageUrl)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // On failure, the loading view is stopped with a callback that puts
                            // the network-check icon into the cell, and then hidden. Returning
                            // false lets Glide carry on with its default error handling.
                            holder.fayrLoadingView.stopLoading(() -> holder.cell_image_recycle.setImageResource(R.drawable.ic_network_check_));
                            holder.fayrLoadingView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // On success, the drawable is set through the stop callback too.
                            // Returning false lets Glide also place it into the target view.
                            holder.fayrLoadingView.stopLoading(() -> holder.cell_image_recycle.setImageDrawable(resource));
                            holder.fayrLoadingView.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(holder.cell_image_recycle);
        } else {
            holder.cell_image_recycle.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public String getUrl(int position) {
        return photos.get(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cell_image_recycle)
        ImageView cell_image_recycle;
        @BindView(R.id._fayr_loading)
        FayrLoadingView fayrLoadingView;

        @SuppressLint("WrongViewCast")
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
