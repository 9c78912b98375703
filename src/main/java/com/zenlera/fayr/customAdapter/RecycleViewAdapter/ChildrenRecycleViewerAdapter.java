/*
 * Shows each Child as a toggleable horizontal view and keeps a parallel list of booleans,
 * arrayListCondition, that marks which rows are selected, with index 0 acting as an "All" entry.
 * setUpConditions, run from the constructor, selects only row 0. changeToClickedButton and
 * chageToUnclickedButton toggle one row, clear row 0 and track in count how many rows are on.
 * checkAllSelectedInstedThefirst resets the selection to only row 0 when count is zero or equals
 * the number of rows after the first. getChildName turns this state into a list of names for the
 * caller.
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
import java.util.Collections;

public class ChildrenRecycleViewerAdapter extends RecyclerView.Adapter<ChildrenRecycleViewerAdapter.MyViewHolder>  {

    RealmList<Child> realmListchildren;
    int size = 0;
    public ArrayList<Boolean> arrayListCondition;
    private Context context;
    /**
     * Reused by every getChildName call, which clears it first, so a list returned earlier changes
     * when the method is called again.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    Localize localize;

    public ChildrenRecycleViewerAdapter(Context context,RealmList<Child> realmListchildren) {
        this.realmListchildren = realmListchildren;
        this.arrayListCondition = arrayListCondition;
        this.size = realmListchildren.size();
        this.context = context;
        // This must run after realmListchildren is assigned, and the list must hold at least one
        // child because index 0 is set.
        setUpConditions();
        localize = new Localize(context);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_children, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
         holder.fayrSelectViewHorizontal.setText(localize.trsAll(realmListchildren.get(i).getName()));

         // The flag list must be at least as long as the child list, which holds only while the
         // child list keeps the size it had when the flags were last built.
         if (arrayListCondition.get(i)){
             holder.fayrSelectViewHorizontal.setSelected(true);
         } else {
             holder.fayrSelectViewHorizontal.setSelected(false);
         }
    }




    public ArrayList<String> getChildName(int i) {
        arrayList.clear();
        // An argument of 0 returns just "All" without reading the flags; any other value lists the
        // names of every flagged row. For example, flags [false, true, false, true] give the names
        // of rows 1 and 3.
        if (i==0){
            arrayList.add("All");
        } else {



            for (int k=0; k<arrayListCondition.size(); k++){
                if (arrayListCondition.get(k)){
                    arrayList.add(realmListchildren.get(k).getName());
                }
            }
        }
        return arrayList;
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
            fayrSelectViewHorizontal = (FayrSelectViewHorizontal) itemView.findViewById(R.id.fayrselectviewhorizantchild);
        }
    }


    //Handling button clicks start here

    public int count = 0;

    //first of all we will set All as checked
    public void setButtonNamedAllChecked(){
        // Rebuilt from size as recorded in the constructor, not from the list's current size.
        arrayListCondition.clear();
        arrayListCondition.addAll(Collections.nCopies(size,false));
        arrayListCondition.set(0,true);
        count = 0;
        notifyDataSetChanged();
    }

    //if any button changed to clicked
    public void changeToClickedButton(int position){
        //All button will change to unclicked
        arrayListCondition.set(0,false);
        // For example, starting from only All selected, clicking row 2 gives [false, false, true,
        // ...] with count 1.
        arrayListCondition.set(position,true);
        count = count + 1;
        notifyDataSetChanged();
    }

    //if any button changed to unclicked
    public void chageToUnclickedButton(int position){
        arrayListCondition.set(0,false);
        arrayListCondition.set(position,false);
        // This branch notifies only when count was positive; when count reaches zero,
        // checkAllSelectedInstedThefirst does the notifying.
        if (count > 0){
            count = count -1;
            notifyDataSetChanged();
        }

        //if all buttons are not selected then All button is setChecked
        if (count == 0){
            checkAllSelectedInstedThefirst();
        }
    }

    //checks all buttons clicked
    public void checkAllSelectedInstedThefirst(){
        // size()-1 means every row except the All row; with 4 rows, a count of 3 resets the
        // selection to All.
        if (count == arrayListCondition.size() - 1 || count == 0){
            setButtonNamedAllChecked();
            count = 0;
          }
        // Rows are rebound even when no reset happens.
        notifyDataSetChanged();
    }
    public void setUpConditions(){
        // A new list replaces the old one, so callers that hold the old reference from the public
        // field no longer see updates.
        arrayListCondition = new ArrayList<>();
        arrayListCondition.addAll(Collections.nCopies(realmListchildren.size(),false));
        arrayListCondition.set(0,true);
    }
}
