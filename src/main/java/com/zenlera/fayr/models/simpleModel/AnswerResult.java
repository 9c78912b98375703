/*
 * Plain holder for a type string and an answered-questions flag, nested inside Answer.
 */
package com.zenlera.fayr.models.simpleModel;

public class AnswerResult {
    public String type;
    public boolean answeredQuestions;
}
