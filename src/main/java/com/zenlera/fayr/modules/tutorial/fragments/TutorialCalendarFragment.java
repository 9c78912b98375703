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
import com.zenlera.fayr.customViews.CalendarIllustrationView;
import com.zenlera.fayr.modules.tutorial.interfaces.TutorialAnimatable;

/**
 * First tutorial page: the shared calendar illustration, animated when the page is selected.
 */
public class TutorialCalendarFragment extends Fragment implements TutorialAnimatable {

    @BindView(R.id.calendarView)
    CalendarIllustrationView calendarView;

    public static TutorialCalendarFragment newInstance() {
        return new TutorialCalendarFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_calendar, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The pager can select this page before its view exists; then there is nothing to animate yet.
     */
    @Override
    public void animateView() {
        if (calendarView != null) {
            calendarView.animateTutorial();
        }
    }
}
