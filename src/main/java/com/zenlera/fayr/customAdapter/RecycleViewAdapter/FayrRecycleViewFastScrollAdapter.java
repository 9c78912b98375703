/*
 * Shows one index letter per row, taken by position from the array given at construction.
 * onCreateViewHolder inflates the row, and ViewHolder finds its TextView once, so onBindViewHolder
 * only has to set the text. getItemCount decides how many positions get bound.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlera.fayr.R;

/**
 * Strip of index letters beside the contact list. It only shows the letters; taps are read by the
 * RecyclerTouchListener the caller adds, which gets the tapped letter's position.
 */
public class FayrRecycleViewFastScrollAdapter extends RecyclerView.Adapter<FayrRecycleViewFastScrollAdapter.ViewHolder> {

    private final String[] letters;

    public FayrRecycleViewFastScrollAdapter(String[] letters) {
        this.letters = letters;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_fast_scroll, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txt_fast_scroll_letter.setText(letters[position]);
    }

    @Override
    public int getItemCount() {
        // A null array gives zero rows, so onBindViewHolder is never asked for a position and
        // letters is never indexed.
        return letters == null ? 0 : letters.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_fast_scroll_letter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_fast_scroll_letter = itemView.findViewById(R.id.txt_fast_scroll_letter);
        }
    }
}
