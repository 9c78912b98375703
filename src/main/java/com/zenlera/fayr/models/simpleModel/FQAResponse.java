/*
 * Wraps a list of FQA items in a public results field.
 */
package com.zenlera.fayr.models.simpleModel;

import java.util.List;

public class FQAResponse {
    public List<FQA> results;
}
