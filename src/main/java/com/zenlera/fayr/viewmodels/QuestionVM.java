/*
 * Holds questions and answers as public LiveData created eagerly. Answers are a map keyed by
 * Integer, and callers read and write both holders directly.
 */
package com.zenlera.fayr.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenlera.fayr.models.simpleModel.Answer;
import com.zenlera.fayr.models.simpleModel.FQA;

import java.util.HashMap;
import java.util.List;

public class QuestionVM extends ViewModel {

    public MutableLiveData<HashMap<Integer,Answer>> answers;
    public MutableLiveData<List<FQA>> questions;

    public QuestionVM() {
        answers = new MutableLiveData<>();
        questions = new MutableLiveData<>();
    }
}
