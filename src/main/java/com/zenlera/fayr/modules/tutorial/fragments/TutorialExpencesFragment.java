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
import com.zenlera.fayr.modules.tutorial.views.TutorialExpensesView;
import com.zenlera.fayr.modules.tutorial.interfaces.TutorialAnimatable;

/**
 * Third tutorial page: the shared expenses illustration, animated when the page is selected.
 */
public class TutorialExpencesFragment extends Fragment implements TutorialAnimatable {

    @BindView(R.id.expensesView)
    TutorialExpensesView expensesView;

    public static TutorialExpencesFragment newInstance() {
        return new TutorialExpencesFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_expenses, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The pager can select this page before its view exists; then there is nothing to animate yet.
     */
    @Override
    public void animateView() {
        if (expensesView != null) {
            expensesView.animateTutorial();
        }
    }
}
