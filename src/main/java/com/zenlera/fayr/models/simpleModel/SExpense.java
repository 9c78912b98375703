/*
 * Wraps one Expense from the Expenses model under the field expense.
 */
package com.zenlera.fayr.models.simpleModel;

import com.zenlera.fayr.models.Expenses.Expense;

public class SExpense {
    Expense expense;

    public Expense getExpense() {
        return expense;
    }

    public void setExpense(Expense expense) {
        this.expense = expense;
    }
}
