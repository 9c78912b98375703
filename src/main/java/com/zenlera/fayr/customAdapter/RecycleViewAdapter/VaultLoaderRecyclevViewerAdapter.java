/*
 * Shows a list of bitmaps as image rows in a RecyclerView. Each row is inflated from a layout, and
 * its holder gets the image view through ButterKnife. Binding puts the bitmap at that position
 * into the view. The item count always follows the list's current size.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;

import java.util.ArrayList;

public class VaultLoaderRecyclevViewerAdapter extends RecyclerView.Adapter<VaultLoaderRecyclevViewerAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to this list reach the rows only
     * after the adapter is notified.
     */
    ArrayList<Bitmap> images;
    Activity activity;

    public VaultLoaderRecyclevViewerAdapter(ArrayList<Bitmap> images, Activity activity) {
        this.images = images;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView, while the
        // parent still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_vault_loader, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.img_vault_loader.setImageBitmap(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_vault_loader)
        ImageView img_vault_loader;

        public MyViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
