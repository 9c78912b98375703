/*
 * Shows each Child of a RealmList as a selectable horizontal view with a localized name, and marks
 * as selected only the row whose index equals the public position field. Callers set position, for
 * example from getPosition(name), and then notify the adapter so the rows rebind with the new
 * selection; getName maps an index back to a name. size is recorded only in the constructor, while
 * binding and the item count read the list each time.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrSelectViewHorizontal;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.utils.Localize;

import io.realm.RealmList;

import java.util.ArrayList;

public class ChildrenRecycleViewSingleSelection extends RecyclerView.Adapter<ChildrenRecycleViewSingleSelection.MyViewHolder> {

    RealmList<Child> realmListchildren;
    int size = 0;
    public ArrayList<Boolean> arrayListCondition;
    /**
     * Index of the selected row. It defaults to 0, so the first row is selected until a caller
     * changes it, and a change shows only after a notify call.
     */
    public int position;
    public boolean firsttime = true;
    public int count = 0;
    String name = "All";
    Context context;
    Localize localize;
    private ViewGroup parent;

    public ChildrenRecycleViewSingleSelection(Context context, RealmList<Child> realmListchildren) {
        this.realmListchildren = realmListchildren;
        // Taken once; getItemCount reads the current list size instead.
        size = realmListchildren.size();
        this.context = context;
        localize = new Localize(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_children, parent, false);
        // Holds the most recent parent, because each new holder overwrites it.
        this.parent = parent;
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        // A position outside 0 to size-1 leaves every row unselected.
        if (position == i) {
            holder.fayrSelectViewHorizontal.setSelected(true);

        } else {
            holder.fayrSelectViewHorizontal.setSelected(false);
        }
        holder.fayrSelectViewHorizontal.setText(localize.trsAll(realmListchildren.get(i).getName()));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return realmListchildren.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        FayrSelectViewHorizontal fayrSelectViewHorizontal;

        @SuppressLint("WrongViewCast")
        public MyViewHolder(View itemView) {
            super(itemView);
            fayrSelectViewHorizontal = itemView.findViewById(R.id.fayrselectviewhorizantchild);
        }
    }

    // Index of the last child whose name matches, ignoring case; 0 if none matches
    public int getPosition(String s) {
        // Starting at 0 means that a missing name and a match on the first child return the same
        // value; for example, names [All, Ann, ann] with "ANN" return 2.
        int k = 0;
        for (int i = 0; i < realmListchildren.size(); i++) {
            if (realmListchildren.get(i).getName().equalsIgnoreCase(s)) {
                k = i;
            }
        }
        return k;
    }

    public String getName(int i) {
        // Also stores the result in the name field, replacing its "All" default.
        name = realmListchildren.get(i).getName();
        return name;
    }
}
