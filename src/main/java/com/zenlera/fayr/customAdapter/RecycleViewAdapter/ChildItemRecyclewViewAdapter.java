/*
 * Shows each Child of a RealmList as one row holding its name, and passes row clicks to a listener
 * together with the row's adapter position. Each ViewHolder binds its views through ButterKnife in
 * its constructor, and a click on the row root reaches onClick through the generated binding.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Child;

import io.realm.RealmList;

public class ChildItemRecyclewViewAdapter extends RecyclerView.Adapter<ChildItemRecyclewViewAdapter.ViewHolder> {

    private RecycleViewListerner.OnItemClick listener;
    /**
     * The constructor replaces this empty default with the list it is given, so the adapter reads
     * the caller's list directly and shows its changes after the next notify call.
     */
    private RealmList<Child> arrayChilds = new RealmList<>();

    public ChildItemRecyclewViewAdapter(RealmList<Child> arrayChilds, RecycleViewListerner.OnItemClick listener) {
        this.arrayChilds = arrayChilds;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChildItemRecyclewViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_child,parent,false);
        return new ChildItemRecyclewViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildItemRecyclewViewAdapter.ViewHolder holder, int position) {
        // position indexes the held list directly, so it must be below arrayChilds.size().
        holder.txtitemChild.setText(arrayChilds.get(position).getName());
        }

    @Override
    public int getItemCount() {
        return arrayChilds.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.txtitemChild)
        TextView txtitemChild;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.root_prof)
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has been
            // removed before the click is handled, and the listener receives that value unchanged.
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
