/*
 * Filters vault entries for VaultRecycleViewerAdapter by a case-insensitive substring of name or
 * note. The scan always starts from the full list passed in, not the adapter's current list, so
 * narrowing and widening queries both work. publishResults swaps the matches into the adapter's
 * list and redraws it.
 */
package com.zenlera.fayr.customAdapter.filterAdapter;

import android.widget.Filter;

import com.zenlera.fayr.customAdapter.RecycleViewAdapter.VaultRecycleViewerAdapter;
import com.zenlera.fayr.models.simpleModel.Vault;

import java.util.ArrayList;
import java.util.List;

public class VaultCustomFilter extends Filter {

    VaultRecycleViewerAdapter adapter;
    List<Vault> filterList;

    public VaultCustomFilter(List<Vault> filterList, VaultRecycleViewerAdapter adapter) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        Filter.FilterResults results = new Filter.FilterResults();
        if (charSequence != null && charSequence.length() > 0) {
            charSequence = charSequence.toString().toUpperCase();
            ArrayList<Vault> filtterVaults = new ArrayList<>();
            for (int i = 0; i < filterList.size(); i++) {
                // A query "tax" becomes "TAX" and matches a vault named "Tax forms" or one whose
                // note contains "taxes". A null note just fails the note half.
                if (filterList.get(i).getName().toUpperCase().contains(charSequence)
                        || ((filterList.get(i).getNote() != null) && filterList.get(i).getNote().toUpperCase().contains((CharSequence) charSequence))) {
                    filtterVaults.add(filterList.get(i));
                }
            }
            results.count = filtterVaults.size();
            results.values = filtterVaults;
        } else {
            results.count = filterList.size();
            // An empty query hands back the original list object itself, so the adapter's list and
            // filterList become one object again.
            results.values = filterList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults results) {
        adapter.list = (ArrayList<Vault>) results.values;

        adapter.notifyDataSetChanged();
    }
}
