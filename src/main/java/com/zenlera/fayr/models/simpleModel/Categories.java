package com.zenlera.fayr.models.simpleModel;

import java.util.List;

/**
 * Answer of categories/: the names of the expense categories.
 */
public class Categories {
    List<String> results;

    public List<String> getResults() {
        return results;
    }
}
