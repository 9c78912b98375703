/*
 * Lists check-in records. Each row shows an optional date header, a title naming who checked in
 * and with which child, a time, an address and a note. Every row uses list_item_checkin, and
 * onBindViewHolder fills it from the Checkin at that position. The name given to the constructor
 * starts every row's title. context is used only to turn the child value "All" into a localized
 * string.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.simpleModel.Checkin;

import java.util.ArrayList;

public class CheckinsRecycleViewAdapter extends RecyclerView.Adapter<CheckinsRecycleViewAdapter.MyViewHolder> {

    /**
     * The list is read at the given reference and not copied. A null list gives zero rows.
     */
    ArrayList<Checkin> arrayList;
    String name;
    Context context;

    public CheckinsRecycleViewAdapter(ArrayList<Checkin> arrayList, String name, Context context) {
        this.arrayList = arrayList;
        this.name = name;
        this.context = context;


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.list_item_checkin, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Checkin checkin = arrayList.get(position);

        // The else branch hides the header, so a recycled row does not keep the header of a
        // previous check-in.
        if (checkin.isHasHeader()) {
            holder.txt_header_date.setText(checkin.getDate());
            holder.ln_date.setVisibility(View.VISIBLE);
        } else {
            holder.ln_date.setVisibility(View.GONE);
        }


        // Builds "<name> <checked_in_with text>", taking the string resource from the row's own
        // context.
        String parentName = name + " " + holder.ln_date.getContext().getResources().getString(R.string.checked_in_with);

        // The child is appended only when it is non-null and non-empty. translateChild turns "All"
        // into the localized string and returns any other value unchanged.
        if (checkin.getTxt_child() != null && !checkin.getTxt_child().isEmpty()) {
            parentName = parentName + " " + translateChild(checkin.getTxt_child());
            holder.txt_parent_name.setText(parentName);
        } else {
            holder.txt_parent_name.setText(parentName);
        }
        holder.txtTime.setText(checkin.getTime());
        holder.txt_address_title.setText(checkin.getAddress());
        // A null note becomes empty text, so a recycled row does not show the note of a previous
        // check-in.
        if (checkin.getNote() != null) {
        holder.txt_note.setText(checkin.getNote());

        } else {
            holder.txt_note.setText("");
        }
    }

    @Override
    public int getItemCount() {
        if (arrayList == null) {
            return 0;
        } else {
            return arrayList.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.txt_note)
        TextView txt_note;

        @BindView(R.id.txtTime)
        TextView txtTime;

        @BindView(R.id.ln_date)
        LinearLayout ln_date;

        @BindView(R.id.txt_header_date)
        TextView txt_header_date;

        @BindView(R.id.txt_parent_name)
        TextView txt_parent_name;

        @BindView(R.id.txt_address_title)
        TextView txt_address_title;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }


    }

    /**
     * Matches "All" ignoring case, so "ALL" is also translated. child must not be null; the only
     * caller checks this before calling.
     */
    public String translateChild(String child) {
        if (child.equalsIgnoreCase("All")) {
            return context.getResources().getString(R.string.input_child_all);
        }

        return child;
    }

}
