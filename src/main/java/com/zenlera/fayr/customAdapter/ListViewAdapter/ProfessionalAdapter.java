/*
 * Single-choice list of plain strings. The position field holds the index of the chosen row, and
 * -1 means none. isSelected stores a new index and calls notifyDataSetChanged. getView then marks
 * only the row at that index as selected and clears the mark on every other row. Row views keep a
 * ViewHolder in their tag so the select view is found only once per inflated view.
 */
package com.zenlera.fayr.customAdapter.ListViewAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrSelectViewHorizontal;

import java.util.ArrayList;

public class ProfessionalAdapter extends BaseAdapter {

    private ArrayList<String> profersionals = new ArrayList<>();
    Activity activity;
    /**
     * Index of the selected row; -1 matches no row, so nothing is selected at first.
     */
    private int position = -1;

    public ProfessionalAdapter(Activity activity, ArrayList<String> profersionals){
        this.activity = activity;
        this.profersionals = profersionals;
    }

    @Override
    public int getCount() {
        return profersionals.size();
    }

    @Override
    public String getItem(int position) {
        return profersionals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0, so IDs cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_professionals, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled views carry the old selected state, so both branches are needed. With position
        // 2 stored, only row 2 is drawn selected.
        if (this.position == position)
            holder.fayrSelectView.setSelected(true);
        else
            holder.fayrSelectView.setSelected(false);

        holder.fayrSelectView.setText(profersionals.get(position));

        return convertView;
    }

    private class ViewHolder {
        private FayrSelectViewHorizontal fayrSelectView;

        public ViewHolder(View view) {
            fayrSelectView = (FayrSelectViewHorizontal) view.findViewById(R.id.sel_prof);
        }
    }

    /**
     * Stores the chosen index and redraws the list, so the previously selected row is cleared on
     * the same pass.
     */
    public void isSelected(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}
