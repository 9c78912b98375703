package com.zenlera.fayr.models.simpleModel;

import java.util.List;

/**
 * Answer of occupation and occupation/{id}: a list of occupations, even when one id was asked
 * for.
 */
public class Occupations {
    List<Occupation> occupations;

    public List<Occupation> getOccupations() {
        return occupations;
    }
}
