/*
 * Shows the signed-in user's own check-in history as a vertical list, or an add-first-check-in
 * prompt when there is none. Both view models come from the host activity in onCreate, so this
 * fragment shares them with the activity's other fragments. onCreateView binds the views and
 * starts two observers tied to the view lifecycle. The user observer only updates userName. The
 * check-in observer rebuilds the list through checkInDB, which reads that name when it creates the
 * adapter.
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
import butterknife.Unbinder;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.CheckinsRecycleViewAdapter;
import com.zenlera.fayr.models.simpleModel.Checkin;
import com.zenlera.fayr.viewmodels.CheckinViewModel;
import com.zenlera.fayr.viewmodels.PremiumViewModel;

import java.util.ArrayList;

public class FragmentCheckinFirstParent extends Fragment {

    @BindView(R.id.rc_user_checkins)
    RecyclerView rc_user_checkins;
    @BindView(R.id.add_first_check_in)
    LinearLayout linearLayoutadd_first_check_in;
    CheckinsRecycleViewAdapter adapter;
    LinearLayoutManager tc_checkins_layout;

    private PremiumViewModel prModel;
    private CheckinViewModel checkinModel;
    private Unbinder unbinder;
    /**
     * Fallback label handed to the adapter until a valid user's full name replaces it.
     */
    private String userName = "Parent 1";

    public static FragmentCheckinFirstParent newInstance() {
        return new FragmentCheckinFirstParent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity rather than the fragment, so the same instances outlive fragment
        // recreation and are shared with sibling fragments.
        prModel = ViewModelProviders.of(getActivity()).get(PremiumViewModel.class);
        checkinModel = ViewModelProviders.of(getActivity()).get(CheckinViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.frag_checkin_mom, container, false);
        // Kept so onDestroyView can release the bound view fields.
        unbinder = ButterKnife.bind(this, mView);

        prModel.getUser().observe(getViewLifecycleOwner(), user -> {
            if (user != null && user.isValid()) {
                userName = user.getProfile().getFullName();
            }
        });

        // Observed with the view lifecycle, so checkInDB stops receiving lists once the view is
        // destroyed and does not reach views that unbind has cleared.
        checkinModel.getUserCheckins().observe(getViewLifecycleOwner(), this::checkInDB);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void checkInDB(ArrayList<Checkin> checkins) {
        // show the checkins history in a list view only if
        // there is data
        if (checkins != null && !checkins.isEmpty()) {
            // A new layout manager and adapter are built on every non-empty emission. The adapter
            // takes userName as it is at that moment, so check-ins that arrive before a valid user
            // is seen are labelled Parent 1. For null or an empty list, the existing list is left
            // alone and only the prompt is shown.
            tc_checkins_layout = new LinearLayoutManager(getActivity().getApplicationContext());
            tc_checkins_layout.setOrientation(LinearLayoutManager.VERTICAL);
            rc_user_checkins.setLayoutManager(tc_checkins_layout);
            rc_user_checkins.setHasFixedSize(false);
            rc_user_checkins.setItemAnimator(new DefaultItemAnimator());

            // set the adapter for the recyclerView + the checkins
            adapter = new CheckinsRecycleViewAdapter(checkins, userName, getActivity());
            rc_user_checkins.setAdapter(adapter);

            linearLayoutadd_first_check_in.setVisibility(View.GONE);
        } else
            linearLayoutadd_first_check_in.setVisibility(View.VISIBLE);
    }

}
