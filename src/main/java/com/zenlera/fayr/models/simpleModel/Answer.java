/*
 * Plain data holder pairing an action string, an id and a success flag with an AnswerResult.
 */
package com.zenlera.fayr.models.simpleModel;

public class Answer {
    public String action;
    public AnswerResult result;
    public String _id;
    public boolean success;
}
