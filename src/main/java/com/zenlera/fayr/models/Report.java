/*
 * A plain read-only holder for one monthly report parsed from JSON. It is not a Realm object, and
 * every getter returns its field directly.
 */
package com.zenlera.fayr.models;

import java.util.HashMap;

/**
 * The monthly report of expenseMonthlyReport/{userId}: parenting time, notes and events,
 * messages (keys such as "counter", "days" and "timeSeleced"), expenses by category and by
 * child, and check-ins. Numbers missing from the answer read 0 and maps read null.
 */
public class Report {
    String userName;
    /**
     * The occupation values arrive separately. Nothing here derives one from another or checks
     * that they agree.
     */
    double occupationDays;
    double occupationHours;
    double occupationMinutes;
    double occupationPercentage;
    int occupationNoteCount;
    int specialEventCount;
    int checkInsCount;
    /**
     * The map values are boxed, so get returns null for a missing key. Unboxing that null into an
     * int throws a NullPointerException.
     */
    HashMap<String, Integer> messages;
    /**
     * Category amounts are held as text, unlike the Float amounts per child in expenseChildren.
     * Callers must parse them before doing arithmetic.
     */
    HashMap<String, String> expensesCategories;
    double expenseTotal;
    double expensePercentage;
    HashMap<String, Float> expenseChildren;
    double taxDeductible;
    String taxDeductibleCategory;

    public String getUserName() {
        return userName;
    }

    public double getOccupationDays() {
        return occupationDays;
    }

    public double getOccupationHours() {
        return occupationHours;
    }

    public double getOccupationMinutes() {
        return occupationMinutes;
    }

    public double getOccupationPercentage() {
        return occupationPercentage;
    }

    public int getOccupationNoteCount() {
        return occupationNoteCount;
    }

    public int getSpecialEventCount() {
        return specialEventCount;
    }

    public int getCheckInsCount() {
        return checkInsCount;
    }

    /**
     * Returns the field itself, not a copy, so a caller that changes the map changes the report.
     */
    public HashMap<String, Integer> getMessages() {
        return messages;
    }

    public HashMap<String, String> getExpensesCategories() {
        return expensesCategories;
    }

    public double getExpenseTotal() {
        return expenseTotal;
    }

    public double getExpensePercentage() {
        return expensePercentage;
    }

    public HashMap<String, Float> getExpenseChildren() {
        return expenseChildren;
    }

    public double getTaxDeductible() {
        return taxDeductible;
    }

    public String getTaxDeductibleCategory() {
        return taxDeductibleCategory;
    }
}
