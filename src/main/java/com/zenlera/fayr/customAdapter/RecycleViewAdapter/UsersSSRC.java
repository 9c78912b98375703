/*
 * Shows users from a Realm query as selectable rows and highlights the one at selectionPosition.
 * Each bind takes the label from the user's profile full name, or else from a non-blank name, and
 * hides the row's view when neither exists. getUserId turns a clicked position back into the
 * user's id.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrSelectViewHorizontal;
import com.zenlera.fayr.models.User;

import io.realm.RealmResults;

public class UsersSSRC extends RecyclerView.Adapter<UsersSSRC.MyViewHolder> {

    RealmResults<User> userses;
    /**
     * The row index drawn as selected, starting at the first row. Nothing here re-binds rows when
     * it changes, so a caller that sets it must refresh the rows for the highlight to move.
     */
    public int selectionPosition = 0;

    public UsersSSRC(RealmResults<User> userses) {
        this.userses = userses;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_children, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int i) {
        // Reset to visible first because holders are reused; otherwise a view hidden for a
        // nameless user would stay hidden for the next user bound to it.
        holder.fayrSelectViewHorizontal.setVisibility(View.VISIBLE);
        if (userses.get(i).getProfile() != null) {
            holder.fayrSelectViewHorizontal.setText(userses.get(i).getProfile().getFullName());
        } else if (userses.get(i).getName() != null && !userses.get(i).getName().trim().isEmpty()) {
            holder.fayrSelectViewHorizontal.setText(userses.get(i).getName());
        } else {
            holder.fayrSelectViewHorizontal.setVisibility(View.GONE);
        }
        if (selectionPosition == i) {
            holder.fayrSelectViewHorizontal.setSelected(true);
        } else {
            holder.fayrSelectViewHorizontal.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        if (userses != null) {
            return userses.size();
        }
        return 0;
    }

    public String getUserId(int position) {
        return userses.get(position).getId();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fayrselectviewhorizantchild)
        FayrSelectViewHorizontal fayrSelectViewHorizontal;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
