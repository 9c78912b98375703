/*
 * Fragment for the closing thanks page of the questions flow; its enter button reports to the host
 * activity as a QuestionListener.
 */
package com.zenlera.fayr.modules.sign.questions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.button.FayrButton;

public class FGThanks extends Fragment {

    QuestionListener listener;
    @BindView(R.id.btn_enter)
    FayrButton btn_enter;

    public FGThanks() {
        // Required empty public constructor
    }

    /**
     * Arguments are empty; the page needs no input.
     */
    public static FGThanks newInstance() {
        FGThanks fragment = new FGThanks();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement QuestionListener; here the cast runs after
        // super.onAttach, but a host of the wrong type still throws.
        listener = (QuestionListener) context;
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
        View view = inflater.inflate(R.layout.fragment_thanks, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Forwards the tap with its view to the host, which decides what entering leads to.
     */
    @OnClick(R.id.btn_enter) public void btnEnter(View view){
        listener.enter(view);
    }

}
