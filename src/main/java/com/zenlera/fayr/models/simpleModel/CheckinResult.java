package com.zenlera.fayr.models.simpleModel;

import java.util.ArrayList;

/**
 * Answer of checkIn/?relationId=: the check-ins of the relation.
 */
public class CheckinResult {
    ArrayList<Checkin> results;

    public ArrayList<Checkin> getResults() {
        return results;
    }
}
