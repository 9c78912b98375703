/*
 * Holds a list of PrivateNote items, and the getter and setter pass the same ArrayList reference
 * through without copying it.
 */
package com.zenlera.fayr.models.simpleModel;

import java.util.ArrayList;

public class ListPrivateNoteResponse {
    ArrayList<PrivateNote> results;

    public ArrayList<PrivateNote> getResults() {
        return results;
    }

    public void setResults(ArrayList<PrivateNote> results) {
        this.results = results;
    }
}
