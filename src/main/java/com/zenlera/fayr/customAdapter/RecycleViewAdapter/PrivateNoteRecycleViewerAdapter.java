/*
 * Lists private notes with a date title and the note text, and offers a filter over them. Binding,
 * counting and getPrivateNote all read list, while getFilter hands filterlist and this adapter to
 * a PrivateNoteCustomFilter. Both fields start as the same list object and are public, so whatever
 * is assigned to list is what the next bind and count use.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.filterAdapter.PrivateNoteCustomFilter;
import com.zenlera.fayr.models.simpleModel.PrivateNote;

import java.util.List;

import org.joda.time.DateTime;

public class PrivateNoteRecycleViewerAdapter extends RecyclerView.Adapter<PrivateNoteRecycleViewerAdapter.MyViewHolder> implements Filterable {


    public List<PrivateNote> list, filterlist;
    private PrivateNoteCustomFilter filter;

    public PrivateNoteRecycleViewerAdapter(List<PrivateNote> list) {
        this.list = list;
        this.filterlist = this.list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_private_note, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PrivateNote localpn = list.get(position);
        DateTime dateTime = new DateTime(localpn.getDate());
        // The title is the day of month, the upper-cased short month name, then an apostrophe and
        // the year text minus its first two characters. For example, day 5 of March gives "5 MAR
        // '" followed by the last two digits of a four-digit year.
        holder.txt_private_note_title.setText(dateTime.getDayOfMonth() + " " + dateTime.monthOfYear().getAsShortText().toUpperCase() + " '" + dateTime.year().getAsShortText()
                .substring(2)
        );
        holder.txt_private_note_body.setText(localpn.getNote());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is built once, on first request, with filterlist as it is at that moment;
        // later calls return the same instance.
        if (filter == null) {
            filter = new PrivateNoteCustomFilter(this, filterlist);
        }
        return filter;
    }

    public PrivateNote getPrivateNote(int position) {
        return list.get(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_private_note_title)
        TextView txt_private_note_title;
        @BindView(R.id.txt_private_note_body)
        TextView txt_private_note_body;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
