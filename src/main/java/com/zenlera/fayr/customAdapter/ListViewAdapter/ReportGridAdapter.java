/*
 * Grid of fixed names shown in horizontal select views, one cell per array entry. The array's
 * length is the count, and each cell's ID is its index. Every cell is drawn selected and gets the
 * same string tag. The inflater is fetched once in the constructor and reused by getView.
 */
package com.zenlera.fayr.customAdapter.ListViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrSelectViewHorizontal;

public class ReportGridAdapter extends BaseAdapter {
    private String[] names;
    private Context context;
    private TextView text;
    private ImageView image;
    FayrSelectViewHorizontal fayrSelectView;
    LayoutInflater inflater;
    public ReportGridAdapter(Context context, String[] names) {
        this.context = context;
        this.names = names;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null array would throw here; an empty one gives an empty grid.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.grid_item_titles,null);
        }
        // Looked up on every call and kept in a field, so the field refers to the most recently
        // bound cell.
        fayrSelectView = (FayrSelectViewHorizontal) convertView.findViewById(R.id.fayr_item_title);
        // Every cell is always drawn selected; no tap state is kept.
        fayrSelectView.setSelected(true);
        fayrSelectView.setText(names[position]);
        // The same fixed string tag is on every cell, so the tag marks the kind of view rather
        // than its position.
        fayrSelectView.setTag("setUpAcceptParentingObject");

        return convertView;
    }
}
