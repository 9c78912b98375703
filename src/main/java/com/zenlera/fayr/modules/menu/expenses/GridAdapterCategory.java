/*
 * Grid adapter that shows expense category names, translated through Localize, and highlights one
 * of them. The host sets position and clears firsttime. Until then every cell is silver;
 * afterwards only the cell at position is blue.
 */
package com.zenlera.fayr.modules.menu.expenses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Categories;
import com.zenlera.fayr.utils.Localize;

import java.util.ArrayList;

public class GridAdapterCategory extends BaseAdapter {

    /**
     * Index of the highlighted category; it is read only when firsttime is false.
     */
    public int position;
    public boolean firsttime = true;
    private Context context;
    private Localize localize;
    private ArrayList<Categories> arrayCategories = new ArrayList<>();

    public GridAdapterCategory(Context context, ArrayList<Categories> arrayCategories) {
        this.context = context;
        this.arrayCategories = arrayCategories;
        localize = new Localize(this.context);
    }

    @Override
    public int getCount() {
        return arrayCategories.size();
    }

    @Override
    public Categories getItem(int i) {
        return arrayCategories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Cells are recycled, so every branch below sets the colour; otherwise a reused cell would
        // keep an earlier highlight.
        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.
                    getSystemService(context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.grid_item_category, null);
        }
        final TextView textView = view.findViewById(R.id.textItem);
        textView.setText(localize.trsexpcat(arrayCategories.get(i).getName()));
        if (!firsttime) {
            if (position == i) {
                textView.setTextColor(context.getResources().getColor(R.color.blue_2));
            }else {
                textView.setTextColor(context.getResources().getColor(R.color.fyrsilvercolor));
            }
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.fyrsilvercolor));
        }

        return view;
    }


}
