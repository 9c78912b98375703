/*
 * Filters private notes for a PrivateNoteRecycleViewerAdapter by a case-insensitive query.
 * performFiltering scans the full list given at construction and keeps notes whose text or
 * formatted timestamp contains the query. publishResults replaces the adapter's list with the
 * result and notifies it. A null or empty query brings back the whole original list.
 */
package com.zenlera.fayr.customAdapter.filterAdapter;

import android.widget.Filter;

import com.zenlera.fayr.customAdapter.RecycleViewAdapter.PrivateNoteRecycleViewerAdapter;
import com.zenlera.fayr.models.simpleModel.PrivateNote;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class PrivateNoteCustomFilter extends Filter {

    PrivateNoteRecycleViewerAdapter adapter;
    List<PrivateNote> filterList;

    public PrivateNoteCustomFilter(PrivateNoteRecycleViewerAdapter adapter, List<PrivateNote> filterList) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();

        if (charSequence != null && charSequence.length() > 0) {

            // Both sides are upper-cased, so matching ignores case. Since the date pattern always
            // contains the literal 'T' separator, a query of "t" matches every note.
            charSequence = charSequence.toString().toUpperCase();
            ArrayList<PrivateNote> filtterVaults = new ArrayList<PrivateNote>();
            DateTime dateTime = null;
            for (int i = 0; i < filterList.size(); i++) {
                // The note's date goes through a joda DateTime and is formatted below with millis
                // and a zone offset.
                dateTime = new DateTime(filterList.get(i).getDate());
                // Match on the note text or on the ISO-formatted date
                if (((filterList.get(i).getNote() != null) && filterList.get(i).getNote().toUpperCase().contains(charSequence))
                        || dateTime.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ").toUpperCase().contains((CharSequence) charSequence)) {
                    filtterVaults.add(filterList.get(i));
                }
            }
            results.count = filtterVaults.size();
            results.values = filtterVaults;
        } else {
            results.count = filterList.size();
            results.values = filterList;
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults results) {

        // Unchecked cast; results.values is either the list built above or the original
        // filterList.
        adapter.list = (List<PrivateNote>) results.values;

        adapter.notifyDataSetChanged();
    }
}
