/*
 * Fragment for one yes/no question page, chosen by the "position" argument. It reads the question
 * text and its skippable flag, plus any earlier answer, from the QuestionVM that belongs to the
 * activity. Because the view model is scoped to the activity, every page and the host share the
 * same question and answer lists. A tap on yes, no or skip highlights that choice and reports it
 * to the host QuestionListener with the page position.
 */
package com.zenlera.fayr.modules.sign.questions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.button.FayrButton;
import com.zenlera.fayr.viewmodels.QuestionVM;

public class FGQuestions extends Fragment {

    @BindView(R.id.btn_no)
    FayrButton btn_no;

    @BindView(R.id.btn_yes)
    FayrButton btn_yes;


    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.btn_skip)
    Button btn_skip;

    QuestionListener questionListener;
    QuestionVM vm;
    /**
     * Holds an empty string and is not read in this class.
     */
    String answer ="";

    @Override
    public void onAttach(@NonNull Context context) {
        // The host activity must implement QuestionListener, or the cast throws.
        questionListener = (QuestionListener) context;
        super.onAttach(context);
    }

    public FGQuestions() {
        // Required empty public constructor
    }

    public static FGQuestions newInstance(Integer position) {
        FGQuestions fragment = new FGQuestions();
        Bundle args = new Bundle();
        // The position is kept in the arguments so it survives when the fragment is recreated;
        // every click handler reads it from there again.
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this page sees the same lists as the other pages; it must be
        // set here before onCreateView reads it.
        vm = ViewModelProviders.of(getActivity()).get(QuestionVM.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_questions, container, false);
        ButterKnife.bind(this,view);

        int position = getArguments().getInt("position");

        // The position must be a valid index into the questions list, and the answers list must be
        // at least that long too; a null entry leaves the default text and skip button.
        if (vm.questions.getValue().get(position) != null){
            txt_title.setText(vm.questions.getValue().get(position).question);

            // check if skip action exist;
            if (vm.questions.getValue().get(position).skippable){
                btn_skip.setVisibility(View.VISIBLE);
            }else{
                btn_skip.setVisibility(View.GONE);
            }
        }
        //check if user answer this.

        if (vm.answers.getValue().get(position) != null){
            // Restores an earlier answer by highlighting its button; the case-insensitive match
            // means "YES" from the handlers below matches "Yes". For example, position 2 with
            // action "yes" turns the yes button blue.
            if (vm.answers.getValue().get(position).action.equalsIgnoreCase("Yes")){
                btn_yes.setBackColor(R.drawable.button_blue);
            }else if (vm.answers.getValue().get(position).action.equalsIgnoreCase("No")){
                btn_no.setBackColor(R.drawable.button_blue);
            }
        }

        return view;
    }

    @OnClick(R.id.btn_yes)
    public void btnYesPressed(View view){
        // Selecting one button sets the other back to the unselected drawable, so at most one
        // button looks selected.
        btn_no.setBackColor(R.drawable.rounded_button_perwinkli_blue);
        btn_yes.setBackColor(R.drawable.button_blue);
        questionListener.choicePressed(view,"YES",getArguments().getInt("position"));
    }

    @OnClick(R.id.btn_no)
    public void btnNoPressed(View view){
        btn_no.setBackColor(R.drawable.button_blue);
        btn_yes.setBackColor(R.drawable.rounded_button_perwinkli_blue);
        questionListener.choicePressed(view,"NO",getArguments().getInt("position"));
    }

    @OnClick(R.id.btn_skip)
    public void btnSkip(View view){
        // Skip clears the highlight on both buttons before it reports.
        btn_no.setBackColor(R.drawable.rounded_button_perwinkli_blue);
        btn_yes.setBackColor(R.drawable.rounded_button_perwinkli_blue);

        questionListener.choicePressed(view,"SKIP",getArguments().getInt("position"));
    }
}
