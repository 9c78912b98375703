/*
 * Lists child names from a String list as editable rows, filling each EditText with a localized
 * form of the name and reporting edits, delete clicks and keyboard actions to an OnItemClick
 * callback with the row's adapter position. requestFocusPosition is the state shared by the key
 * listener and binding: Enter stores the next row's index and rebinds every row, and the bind for
 * that index asks for focus. Because text is set during binding, the callback also receives the
 * text of every bound row, not only the text the user types.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.content.Context;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zenlera.fayr.R;
import com.zenlera.fayr.utils.Localize;

import java.util.ArrayList;
import java.util.List;

public class ChildRecycleViewAdapter extends RecyclerView.Adapter<ChildRecycleViewAdapter.MyViewHolder> {

    ArrayList<String> children;
    OnItemClick onItemClick;
    Context context;
    Localize localize;
    /**
     * -1 matches no row, so no row asks for focus until Enter is pressed; the value then stays
     * set, so any later rebind of that row asks for focus again.
     */
    public int requestFocusPosition = -1;
    public ChildRecycleViewAdapter(Context context, ArrayList<String> children, OnItemClick onItemClick) {
        this.children = children;
        this.onItemClick = onItemClick;
        this.context = context;
        localize = new Localize(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_cell_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String mchild = children.get(position);
        // setText triggers the afterTextChanged binding, so each bind calls onEditButtonClick with
        // the localized text and this row's position.
        holder.edt_edit_child.setText(localize.trsAll(mchild));
        if (requestFocusPosition == position) {
            holder.edt_edit_child.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    /**
     * Passing to super sends payload updates to the two-argument onBindViewHolder, so every
     * partial update becomes a full rebind.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.edt_edit_child)
        EditText edt_edit_child;

        public MyViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            edt_edit_child.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Done, Next and Send are all handled by calling onNext; any other action
                    // returns false, so the editor's default handling still applies.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND) {
                        onItemClick.onNext(getAdapterPosition());
                        handled = true;
                    }
                    return handled;
                }
            });
            edt_edit_child.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Logs the action of every key event that reaches the field, both key-down and
                    // key-up.
                    Log.d("KeyPressed",""+event.getAction());
                    // Only the key-down of Enter is consumed. For example, Enter on row 2 sets
                    // requestFocusPosition to 3 and rebinds; if the list has only 3 items, no row
                    // matches, so none asks for focus.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                        requestFocusPosition = getAdapterPosition() +1;
                        notifyDataSetChanged();
                        return true;
                    }
                    return false;
                }
            });
        }

        @OnTextChanged(value = R.id.edt_edit_child,
                callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
        void afterEmailInput(Editable editable) {
            // The position is read at the moment of the edit, so it follows the row if earlier
            // items are removed.
            onItemClick.onEditButtonClick(edt_edit_child,editable.toString(),getAdapterPosition());
        }
        @OnClick(R.id.img_btn_edit)
        public void onDeleteBtnClick(View view) {
            onItemClick.onDeleteItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Callbacks from the rows to the host, where the positions passed come from
     * getAdapterPosition.
     */
    public interface OnItemClick {
        void onEditButtonClick(View view,String string, int position);
        void onDeleteItemClick(View view, int position);
        void onNameAdded(View view, int position,String string);
        void onNext(int position);
    }
}
