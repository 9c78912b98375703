/*
 * Grid adapter for child items, each showing a name and a status image whose resource and selected
 * flag come from the ChildItems model. setSelected(position, flag) changes a selection by editing
 * the model and redrawing the grid. setSelected(flag) instead changes only the image last bound in
 * getView.
 */
package com.zenlera.fayr.modules.menu.expenses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.ChildItems;

import java.util.ArrayList;

public class GridAdapterChild extends BaseAdapter {

    /**
     * Image of the row most recently bound in getView; setSelected(boolean) acts on this image,
     * not on a chosen row.
     */
    ImageView image;
    private Context context;
    private ArrayList<ChildItems> arrayItem;

    public GridAdapterChild(Context context, ArrayList<ChildItems> arrayItem) {
        this.context = context;
        this.arrayItem = arrayItem;

    }

    @Override
    public int getCount() {
        return arrayItem.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayItem.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context.
                getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Both branches bind the same fields, so a recycled view is fully rebound with the item at
        // i.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.grid_item_child, null);
            image = view.findViewById(R.id.statusImageView);
            final TextView textView = view.findViewById(R.id.nameOfChild);
            textView.setText(arrayItem.get(i).getName());
            image.setImageResource(arrayItem.get(i).getImageResource());
            image.setSelected(arrayItem.get(i).isSelected());
        } else {
            image = view.findViewById(R.id.statusImageView);
            final TextView textView = view.findViewById(R.id.nameOfChild);
            textView.setText(arrayItem.get(i).getName());
            image.setImageResource(arrayItem.get(i).getImageResource());
            image.setSelected(arrayItem.get(i).isSelected());
        }
        return view;
    }

    /**
     * Changes only the image held in the image field, which belongs to the last row drawn, and
     * leaves the model untouched. The next redraw of that row restores the model's state.
     */
    public void setSelected(boolean isSelected) {
        if (isSelected) {
            image.setImageResource(R.drawable.add_active);
            image.setSelected(isSelected);
        } else {
            image.setImageResource(R.drawable.add_deactive);
            image.setSelected(isSelected);
        }
    }

    public boolean isSelected(int i) {
        return arrayItem.get(i).isSelected();
    }

    public String getText(int i) {
        return arrayItem.get(i).getName();
    }

    public void setSelected(Integer position, boolean isSelected) {
        // Both branches write the flag and its matching drawable into the item.
        // notifyDataSetChanged then makes getView redraw from the updated model. An out-of-range
        // position throws from ArrayList.get.
        ChildItems mycar = arrayItem.get(position);
        if (mycar != null) {
            // the selected one have check turn on
            if (isSelected) {
                mycar.setImageResource(R.drawable.add_active);
                mycar.setSelected(true);
                arrayItem.set(position, mycar);
            } else {
                mycar.setImageResource(R.drawable.add_deactive);
                mycar.setSelected(false);
                arrayItem.set(position, mycar);
            }
            notifyDataSetChanged();// request to redraw the list
        }
    }


}
