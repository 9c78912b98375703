/*
 * Drives a questionnaire flow inside QuestionsActivity: an intro fragment, then one question
 * fragment per item fetched from the API, then a thank-you fragment, each swapped into the same
 * container. The questions, and the answers keyed by question position, live in QuestionVM, so
 * they outlive activity recreation; step mirrors the position shown in the activity's "n/total"
 * label. Begin must run before choice, because choice reads the question list that the fetch
 * stores. enter posts all collected answers and, on success, moves on to PremiumActivity.
 */
package com.zenlera.fayr.modules.sign.questions;

import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.zenlera.fayr.R;
import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.models.simpleModel.Answer;
import com.zenlera.fayr.models.simpleModel.FQA;
import com.zenlera.fayr.models.simpleModel.FQAResponse;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.viewmodels.QuestionVM;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionPresenter {
    QuestionsActivity view;
    QuestionVM vm;
    List<FQA> fqas;
    /**
     * One-based position of the visible question; 0 means the intro screen is showing.
     */
    int step = 0;

    public QuestionPresenter(QuestionsActivity view) {
        this.view = view;
        vm = ViewModelProviders.of(view).get(QuestionVM.class);
        // The answers map is created only once, and choice writes into it, so choice relies on it
        // being non-null.
        if (vm.answers.getValue() == null) {
            vm.answers.setValue(new HashMap<>());
        }
        // An empty container means a fresh start, so the intro is shown. Otherwise the fragment
        // manager restored the screen, and step is rebuilt from the back stack depth, because each
        // question and the thank-you screen add one entry.
        if (view.getSupportFragmentManager().findFragmentById(R.id.frame_container) == null) {
            FragmentTransaction newFT = view.getSupportFragmentManager().beginTransaction();
            FGIntroQuestions fg = new FGIntroQuestions();
            newFT.replace(R.id.frame_container, fg);
            newFT.commit();
        } else {
            fqas = vm.questions.getValue();
            step = view.getSupportFragmentManager().getBackStackEntryCount();
        }
    }

    public void beginPressed() {
        // A null list triggers a fetch in the session's language; a cached list skips the network.
        if (fqas == null) {

            new APIManager().questions(SessionHelper.getInstance().getLanguage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<FQAResponse>() {
                        @Override
                        public void onCompleted() {
                            this.unsubscribe();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // This only unsubscribes, so fqas stays null and the next begin press
                            // sends the request again.
                            this.unsubscribe();
                        }

                        @Override
                        public void onNext(FQAResponse fqaResponse) {
                            fqas = fqaResponse.results;

                            vm.questions.setValue(fqas);
                            step = 1;
                            addQuestion(0);
                            this.unsubscribe();
                        }
                    });
        } else {
            addQuestion(0);
        }
    }

    public void choice(String act, int pos) {
        Answer answer = new Answer();
        answer.action = act;
        answer._id = vm.questions.getValue().get(pos)._id;
        // Keyed by position, so answering the same question again replaces the earlier answer.
        vm.answers.getValue().put(pos, answer);
        // Example with five questions: answering pos 1 gives step 3 and shows index 2 as "3/5".
        // Answering pos 4, the last one, gives step 6 and shows the thank-you screen instead.
        step = pos + 2;
        if (pos < vm.questions.getValue().size() - 1) {
            addQuestion(pos + 1);
            view.txt_position.setText(step + "/" + vm.questions.getValue().size());
        } else {
            FragmentTransaction newFT = view.getSupportFragmentManager().beginTransaction();
            FGThanks fg = FGThanks.newInstance();
            newFT.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            newFT.replace(R.id.frame_container, fg);
            newFT.addToBackStack("ThankYou");
            view.txt_position.setText("");
            newFT.commit();

        }

    }

    public void onBackPressed() {
        // Runs after the activity has popped the back stack. Going back from question 3 of 5 gives
        // step 2 and the label "2/5"; reaching the intro (step 0) clears the label.
        step--;
        if (step > 0) {
            view.txt_position.setText(step + "/" + vm.questions.getValue().size());
        } else {
            view.txt_position.setText("");
        }
    }

    /**
     * Each question is added to the back stack, so a back press returns to the previous one with
     * the reverse slide animations.
     */
    private void addQuestion(int pos) {
        FragmentTransaction newFT = view.getSupportFragmentManager().beginTransaction();
        FGQuestions fg = FGQuestions.newInstance(pos);
        newFT.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        newFT.replace(R.id.frame_container, fg);
        newFT.addToBackStack("Question1");
        newFT.commit();
        view.txt_position.setText((pos + 1) + "/" + vm.questions.getValue().size());
    }

    public void enter() {
        view.loadingView.startLoading();
        new APIManager().answers(vm.answers.getValue().values())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the spinner stops and an error dialog is shown; the answers
                        // stay in the view model, so enter can be pressed again.
                        view.loadingView.stopLoading(() -> {
                            view.showErrorDialog(view.getResources().getString(R.string.went_wrong), () -> view.hideAlertdialog());
                        });
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Object o) {

                        view.loadingView.stopLoading(() -> {
                            SessionHelper.getInstance().setAppOpened(2);
                            Intent intent = new Intent(view, PremiumActivity.class);
                            view.finish();
                            view.startActivity(intent);
                            // Inside this lambda, this refers to the Subscriber, so it
                            // unsubscribes only after the loading view has stopped and navigation
                            // has run.
                            this.unsubscribe();
                        });
                    }
                });
    }


}
