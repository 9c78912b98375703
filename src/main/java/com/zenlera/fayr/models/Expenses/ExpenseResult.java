package com.zenlera.fayr.models.Expenses;

import java.util.List;

/**
 * Answer of expense/?relationId=: the expenses of the relation.
 */
public class ExpenseResult {
    List<Expense> results;

    public List<Expense> getResults() {
        return results;
    }
}
