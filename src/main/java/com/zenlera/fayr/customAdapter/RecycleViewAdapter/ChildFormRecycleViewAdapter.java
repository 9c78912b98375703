/*
 * Shows an editable list of child names with one input row. Each entry in children becomes a row.
 * An entry equal to "input" (ignoring case) becomes view type 0, an EditText that takes focus when
 * bound; any other entry becomes type 1, the name in an editable field with a delete button. Edits
 * and delete clicks go to the OnItemClick callback together with the holder's adapter position.
 * The adapter never changes children itself.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zenlera.fayr.R;

import java.util.ArrayList;

public class ChildFormRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<String> children;
    /**
     * Receives delete clicks and text edits from type 1 rows.
     */
    ChildRecycleViewAdapter.OnItemClick onItemClick;

    public ChildFormRecycleViewAdapter(ArrayList<String> children, ChildRecycleViewAdapter.OnItemClick onItemClick) {
        this.children = children;
        this.onItemClick = onItemClick;
    }


    public class ViewHolder1 extends RecyclerView.ViewHolder {

        @BindView(R.id.editChildrenName)
        EditText editChildrenName;

        public ViewHolder1(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {

        @BindView(R.id.edt_edit_child)
        EditText edt_edit_child;


        public ViewHolder2(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        @OnClick(R.id.img_btn_edit)
        public void onDeleteBtnClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is not
            // placed in the adapter.
            ChildFormRecycleViewAdapter.this.onItemClick.onDeleteItemClick(v, getAdapterPosition());
        }

        @OnTextChanged(value = R.id.edt_edit_child, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
        void afterEmailInput(Editable editable) {

            // Runs on every change to the text, including the setText in onBindViewHolder, so
            // binding a row reports its current name back to the callback.
            ChildFormRecycleViewAdapter.this.onItemClick.onEditButtonClick(edt_edit_child, editable.toString(),getAdapterPosition());

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // i is the value from getItemViewType, so only 0 and 1 occur here.
        switch (i) {
            case 0:
                View view1 = layoutInflater.inflate(R.layout.cell_child_edt_txt, viewGroup, false);
                viewHolder = new ViewHolder1(view1);

                break;
            case 1:
                View view2 = layoutInflater.inflate(R.layout.child_cell_item, viewGroup, false);
                viewHolder = new ViewHolder2(view2);

                break;
            default:
                break;

        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Rows are told apart by the view type getItemViewType returned, not by casting, so the
        // two must stay in step.
        if (viewHolder.getItemViewType() == 1) {
            ViewHolder2 holder = (ViewHolder2) viewHolder;
            String child = children.get(i);
            // This setText triggers afterEmailInput through the watcher.
            holder.edt_edit_child.setText(child);


        } else {
            ViewHolder1 holder = (ViewHolder1) viewHolder;
            // The input row asks for focus every time it is bound, including when it is re-bound
            // after scrolling.
            holder.editChildrenName.requestFocus();

        }

    }

    @Override
    public int getItemCount() {
        // children must not be null here, unlike the other adapters, which return zero for a null
        // list.
        return children.size();
    }


    // View type 0 is the input row, 1 is an existing child entry
    @Override
    public int getItemViewType(int position) {
        // The match ignores case, so "Input" also gives type 0. For example, ["a", "input"] gives
        // types 1 and then 0.
        if (children.get(position).equalsIgnoreCase("input")) {
            return 0;
        } else {
            return 1;
        }
    }


}
