/*
 * Shows web portal entries from a Realm query, one row per professional with a name line and a
 * status line. onBindViewHolder passes the item at each position to the holder's toBind, which
 * writes the text. A tap on the row reaches the optional OnItemClick listener with the adapter
 * position. The results are read at bind and count time, so each row reflects the results object
 * as it stands then.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.content.res.Resources;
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
import com.zenlera.fayr.models.realmModel.WebPortal;

import io.realm.RealmResults;

public class ProfessionalRecycleViewAdapter extends RecyclerView.Adapter<ProfessionalRecycleViewAdapter.ViewHolder> {

    RealmResults<WebPortal> professionals;
    RecycleViewListerner.OnItemClick listener;

    public ProfessionalRecycleViewAdapter(RealmResults<WebPortal> professionals, RecycleViewListerner.OnItemClick listener) {
        this.professionals = professionals;
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_professional, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.toBind(professionals.get(position));
    }

    @Override
    public int getItemCount() {
        return professionals.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtitemChild)
        TextView txtItemChild;
        @BindView(R.id.txt_status)
        TextView txt_status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.root_prof)
        protected void itemProfPressed(View v) {
            // The listener may be null, and then taps are ignored.
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }


        public void toBind(WebPortal prf) {

            Resources resources = txt_status.getResources();
            txtItemChild.setText(prf.getProfessionalType() + " " + prf.getProfessionalName());
            // Rejection is checked before redemption, so a rejected entry shows the denied status
            // whether or not it was redeemed. An entry that is neither rejected nor redeemed shows
            // pending, and a redeemed one shows an empty status.
            if (prf.getRejected()) {
                txt_status.setText(resources.getString(R.string.denied_invite_status));
            } else if (!prf.isRedeemed()) {
                txt_status.setText((resources.getString(R.string.pending_invite_status)));
            } else txt_status.setText("");

        }
    }

}
