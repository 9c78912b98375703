package com.zenlera.fayr.modules.tutorial.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.tutorial.views.TutorialLocationView;
import com.zenlera.fayr.modules.tutorial.interfaces.TutorialAnimatable;

/**
 * Second tutorial page: the check-in locations illustration, animated when the page is selected.
 */
public class TutorialLocationsFragment extends Fragment implements TutorialAnimatable {

    @BindView(R.id.locationsView)
    TutorialLocationView locationsView;

    public static TutorialLocationsFragment newInstance() {
        return new TutorialLocationsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_locations, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The pager can select this page before its view exists; then there is nothing to animate yet.
     */
    @Override
    public void animateView() {
        if (locationsView != null) {
            locationsView.animateTutorial();
        }
    }
}
