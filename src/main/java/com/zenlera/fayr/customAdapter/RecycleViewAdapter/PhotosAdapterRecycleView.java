/*
 * Shows a RealmList of photos as rows, loading each photo's URL through Glide into the row's image
 * view. The load listener sets visibility: the wrapping layout is hidden when a load fails and
 * shown when it succeeds.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenlera.fayr.R;
import com.zenlera.fayr.models.PhotoFayr;

import io.realm.RealmList;

public class PhotosAdapterRecycleView extends androidx.recyclerview.widget.RecyclerView.Adapter<PhotosAdapterRecycleView.MyViewHolder> {

    /**
     * Not null-checked; getItemCount calls size on it directly.
     */
    private RealmList<PhotoFayr> photoFayrs;
    /**
     * Passed to Glide.with, which ties each load to this activity's lifecycle.
     */
    private Activity context;

    public PhotosAdapterRecycleView(RealmList<PhotoFayr> photoFayrs, Activity context) {
        this.photoFayrs = photoFayrs;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.photos_recycleview, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        String url = photoFayrs.get(position).getUrl();
        // Any non-zero height turns the image 90 degrees. The else branch resets it to 0 because a
        // recycled holder keeps the last row's rotation.
        if (photoFayrs.get(position).getHeight() !=0){
            holder.img_expences.setRotation(90);
        }else{
            holder.img_expences.setRotation(0);
        }

        // Loading into the same image view replaces any earlier Glide request on that view, so a
        // recycled row does not finish its old load.
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        holder.ln_imageview_holder.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its own failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.ln_imageview_holder.setVisibility(View.VISIBLE);
                        holder.img_expences.setImageDrawable(resource);
                        // Returning true tells Glide not to set the resource itself, which is why
                        // the drawable is set by hand just above.
                        return true;
                    }
                })
                .override(400,400)
                .fitCenter()
                .into(holder.img_expences);



    }

    @Override
    public int getItemCount() {
        return photoFayrs.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_expences) ImageView img_expences;
        @BindView(R.id.ln_imageview_holder) LinearLayout ln_imageview_holder;



        @SuppressLint("WrongViewCast")
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
