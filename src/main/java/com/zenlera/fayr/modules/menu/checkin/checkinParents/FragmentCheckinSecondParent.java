/*
 * Shows the co-parent's check-in history, an empty-state layout, or an invite view when no
 * co-parent exists. Two activity-scoped view model streams drive it. The co-parent observer sets
 * isconnected and coParentName and toggles the invite and empty-state views. The check-ins
 * observer draws the list only when isconnected is already true. The list's layout manager is set
 * once per view creation, so the check-ins observer only swaps the adapter.
 */
package com.zenlera.fayr.modules.menu.checkin.checkinParents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.CheckinsRecycleViewAdapter;
import com.zenlera.fayr.customViews.FayrInviteCoParent;
import com.zenlera.fayr.viewmodels.CheckinViewModel;
import com.zenlera.fayr.viewmodels.PremiumViewModel;

public class FragmentCheckinSecondParent extends Fragment {

    @BindView(R.id.rc_coparent_checkins)
    RecyclerView rc_coparent_checkins;
    @BindView(R.id.second_parent_checkin_linear_layout)
    LinearLayout second_parent_checkin_linear_layout;
    @BindView(R.id.fayr_invite_coparent_checkin)
    FayrInviteCoParent fayr_invite_coparent_checkin;

    CheckinsRecycleViewAdapter adapter;
    LinearLayoutManager tc_checkins_layout;
    /**
     * Name passed to the adapter; it stays at this default when the co-parent has a name but no
     * profile, because that branch does not update it.
     */
    String coParentName = "Co-Parent";
    private String TAG = "Checkin__";
    /**
     * Gate for the check-ins observer, set only by the co-parent observer. Check-ins emitted while
     * it is false are ignored and are not drawn until the check-ins stream emits again.
     */
    boolean isconnected = false;

    private PremiumViewModel prModel;
    private CheckinViewModel checkinModel;

    public static FragmentCheckinSecondParent newInstance() {
        return new FragmentCheckinSecondParent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prModel = ViewModelProviders.of(getActivity()).get(PremiumViewModel.class);
        checkinModel = ViewModelProviders.of(getActivity()).get(CheckinViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.frag_checkin_dad, container, false);
        ButterKnife.bind(this, mView);

        // vertical list for the co-parent checkins
        tc_checkins_layout = new LinearLayoutManager(getActivity().getApplicationContext());
        tc_checkins_layout.setOrientation(LinearLayoutManager.VERTICAL);
        rc_coparent_checkins.setLayoutManager(tc_checkins_layout);
        rc_coparent_checkins.setHasFixedSize(false);
        rc_coparent_checkins.setItemAnimator(new DefaultItemAnimator());

        // track the co-parent's connection state and name
        prModel.getCoParent().observe(getViewLifecycleOwner(), coParent -> {
            // A profile means a linked co-parent, so its full name replaces the default label and
            // the invite is hidden.
            if (coParent.getProfile() != null) {
                isconnected = true;
                coParentName = coParent.getProfile().getFullName();

                fayr_invite_coparent_checkin.setVisibility(View.GONE);
            } else {
                // With no profile, an empty name means there is no co-parent, so the empty state
                // and the list are hidden and the invite is shown.
                if (coParent.getName().isEmpty()) {
                    // no co-parent: offer the invite
                    isconnected = false;
                    second_parent_checkin_linear_layout.setVisibility(View.GONE);
                    fayr_invite_coparent_checkin.setVisibility(View.VISIBLE);
                    rc_coparent_checkins.setVisibility(View.GONE);
                } else if (!coParent.getName().isEmpty()) {
                    // we at least have the co-parent name
                    isconnected = true;
                    fayr_invite_coparent_checkin.setVisibility(View.GONE);
                    // The list's visibility is not changed here, so it keeps whatever state an
                    // earlier emission left.
                    second_parent_checkin_linear_layout.setVisibility(View.VISIBLE);

                }
            }
        });

        // show the co-parent checkins once connected
        checkinModel.getCoParentCheckins().observe(getViewLifecycleOwner(), checkins -> {
            if (isconnected) {
                // Example: when connected with three check-ins, only the list shows. When
                // connected with none, the empty state shows and the list's visibility and adapter
                // stay as they were.
                if (checkins != null && !checkins.isEmpty()) {
                    // A new adapter is made for each emission and carries the co-parent name known
                    // at that moment.
                    adapter = new CheckinsRecycleViewAdapter(checkins, coParentName, getActivity());
                    rc_coparent_checkins.setAdapter(adapter);
                    adapter.notifyItemChanged(0);

                    fayr_invite_coparent_checkin.setVisibility(View.GONE);
                    second_parent_checkin_linear_layout.setVisibility(View.GONE);
                    rc_coparent_checkins.setVisibility(View.VISIBLE);
                } else {
                    second_parent_checkin_linear_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        return mView;
    }

}
