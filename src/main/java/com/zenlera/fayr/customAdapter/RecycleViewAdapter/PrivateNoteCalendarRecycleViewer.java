/*
 * Lists private notes for a calendar, one row per note with a fixed label above the note's text.
 * onCreateViewHolder inflates the row, and ButterKnife binds its views and click handler;
 * onBindViewHolder fills the views from the note at that position. A tap goes back to the caller's
 * OnItemClick with the adapter position, and the caller maps that position to a note.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.simpleModel.PrivateNote;

import java.util.ArrayList;

public class PrivateNoteCalendarRecycleViewer extends RecyclerView.Adapter<PrivateNoteCalendarRecycleViewer.MyViewHolder> {
    ArrayList<PrivateNote> privateNotes;
    RecycleViewListerner.OnItemClick onItemClick;
    Context context;

    public PrivateNoteCalendarRecycleViewer(Context context, ArrayList<PrivateNote> privateNotes, RecycleViewListerner.OnItemClick onItemclick) {
        this.privateNotes = privateNotes;
        this.onItemClick = onItemclick;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_private_note_for_calendar, parent, false);

        return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PrivateNote privateNote = privateNotes.get(position);
        // Every row gets the same label from resources; only the text view varies per note.
        holder.edt_private_note_calendar.setText(context.getResources().getString(R.string.privatenote_));
        holder.txt_note.setText(privateNote.getNote());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        if (privateNotes != null) {
            return privateNotes.size();
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.edt_private_note_calendar)
        EditText edt_private_note_calendar;
        @BindView(R.id.txt_private_note_calendar)
        TextView txt_note;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.ln_pn_ca)
        public void ln_pn_ca_onClick(View view) {
            // Passes the row's current adapter position, which is NO_POSITION (-1) if the holder
            // has no bound item at the time of the tap.
            onItemClick.onItemClick(view, getAdapterPosition());
        }

    }


}
