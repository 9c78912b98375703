/*
 * Fragment that shows the intro page of the questions flow and passes a press of its begin button
 * to the host activity as a QuestionListener.
 */
package com.zenlera.fayr.modules.sign.questions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;

public class FGIntroQuestions extends Fragment {

    QuestionListener questionListener;

    @Override
    public void onAttach(@NonNull Context context) {
        // The host activity must implement QuestionListener; any other host fails here with a
        // ClassCastException.
        questionListener = (QuestionListener) context;
        super.onAttach(context);
    }

    public FGIntroQuestions() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty; it is set only so getArguments() is not null.
     */
    public static FGIntroQuestions newInstance() {
        FGIntroQuestions fragment = new FGIntroQuestions();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_intro_questions, container, false);
        // Binding must happen after inflation so the begin-button click handler gets connected.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_begin) public void btnBeginPressed(View view) {
        questionListener.beginPress(view);
    }
}
