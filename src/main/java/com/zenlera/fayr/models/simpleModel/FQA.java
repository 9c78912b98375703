/*
 * One question with its id, where skippable starts false unless changed.
 */
package com.zenlera.fayr.models.simpleModel;

public class FQA {
    public String _id;
    public String question;
    public boolean skippable = false;
}
