/*
 * Shows vault entries in a RecyclerView and supports text filtering. Rows are drawn from `list`,
 * while `filterList` keeps the full set passed to the constructor. The filter searches filterList,
 * swaps its matches into `list` and notifies this adapter. Binding, counting and the position
 * getters therefore all read the currently filtered items. Each row shows the name, the note, a
 * PDF attachment icon and a "Posted by" line whose name depends on who created the entry.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.filterAdapter.VaultCustomFilter;
import com.zenlera.fayr.models.PhotoFayr;
import com.zenlera.fayr.models.simpleModel.Vault;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.utils.SessionHelper;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class VaultRecycleViewerAdapter extends RecyclerView.Adapter<VaultRecycleViewerAdapter.MyViewHolder> implements Filterable {


    /**
     * Current, possibly filtered, items; every position-based method indexes into this, so a
     * position means a row of the filtered view.
     */
    public List<Vault> list;
    /**
     * The unfiltered set; at first the very same list object as `list`.
     */
    public List<Vault> filterList;
    String co_ParentName, userName;
    Activity activity;
    VaultCustomFilter filter;

    CalendarUtility calendarUtility = CalendarUtility.getInstance();

    /**
     * Read once when the adapter is built; a later change of the session user is not seen here.
     */
    String userId = SessionHelper.getInstance().getUserId();

    public VaultRecycleViewerAdapter(Activity activity, List<Vault> list, String userName, String co_ParentName) {
        this.list = list;
        this.userName = userName;
        this.co_ParentName = co_ParentName;
        this.filterList = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_vault, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        Vault vault = list.get(position);

        if (vault.getName() != null)
            holder.auto_item_vault_title.setText(vault.getName());

        if (vault.getNote() != null) {
            holder.auto_item_vault_text.setText(vault.getNote());
        } else {
            // Clearing the text keeps a recycled holder from still showing the note of an earlier
            // row.
            holder.auto_item_vault_text.setText("");
        }

        // The icon shows only when an attached file is a PDF. With no photos, it is hidden.
        if (vault.getPhotos() != null && !vault.getPhotos().isEmpty()) {
            boolean check = checkPDF(vault.getPhotos());
            if (check) {
                holder.auto_item_vault_att.setVisibility(View.VISIBLE);
            } else {
                holder.auto_item_vault_att.setVisibility(View.GONE);
            }
        } else {
            holder.auto_item_vault_att.setVisibility(View.GONE);
        }

        if (vault.getCreatedAt() != null) {

            // Entries created by the session user show userName, and all others show
            // co_ParentName. Because the ids are compared ignoring case, an entry id "ABC" with
            // session id "abc" counts as the user's own.
            if (vault.getUserId().equalsIgnoreCase(userId)) {
                holder.auto_item_vault_date.setText("Posted by " + userName + " " + calendarUtility.getDayMonthYearSlash(vault.getCreatedAt()).toString());
            } else {
                holder.auto_item_vault_date.setText("Posted by " + co_ParentName + " " + calendarUtility.getDayMonthYearSlash(vault.getCreatedAt()).toString());
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {

        // Created once and then reused, so it keeps the filterList reference it was given at that
        // time.
        if (filter == null) {
            filter = new VaultCustomFilter(filterList, this);
        }

        return filter;
    }

    // True if any attached file is a PDF
    public boolean checkPDF(ArrayList<PhotoFayr> list) {
        // Null entries are skipped and the loop keeps going after a match. The test is a
        // case-sensitive substring check, so "scan.pdf" and "a.pdf?v=1" count but "SCAN.PDF" does
        // not.
        boolean check = false;
        for (PhotoFayr photoFayr : list) {
            if (photoFayr != null) {
                if (photoFayr.getUrl().contains(".pdf")) {
                    check = true;
                }
            }
        }
        return check;
    }

    public String getVaultId(int position) {
        String vaultId = list.get(position).get_id();
        return vaultId;
    }

    public Vault getVault(int position) {
        Vault vault = list.get(position);
        return vault;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.auto_item_vault_title)
        AutofitTextView auto_item_vault_title;

        @BindView(R.id.auto_item_vault_text)
        TextView auto_item_vault_text;

        @BindView(R.id.auto_item_vault_date)
        AutofitTextView auto_item_vault_date;

        @BindView(R.id.auto_item_vault_att)
        ImageView auto_item_vault_att;

        public MyViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
