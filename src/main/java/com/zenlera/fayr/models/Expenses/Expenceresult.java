package com.zenlera.fayr.models.Expenses;

/**
 * Answer of the expense update (expense/{id}): the expense as saved.
 */
public class Expenceresult {
    Expense expense;

    public Expense getExpense() {
        return expense;
    }
}
