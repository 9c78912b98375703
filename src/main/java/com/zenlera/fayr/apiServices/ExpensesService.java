/*
 * Declares Retrofit endpoints to list, read, create, update and delete expenses and to fetch
 * expense categories.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.Expenses.Expenceresult;
import com.zenlera.fayr.models.Expenses.Expense;
import com.zenlera.fayr.models.Expenses.ExpenseResult;
import com.zenlera.fayr.models.simpleModel.Categories;
import com.zenlera.fayr.models.simpleModel.SExpense;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ExpensesService {
    @GET("expense/")
    Observable<ExpenseResult> getExpenses(@Query("relationId") String relationId);

    /**
     * A single expense is parsed as SExpense, while the list endpoint above yields ExpenseResult.
     */
    @GET("expense/{expenseId}")
    Observable<SExpense> getExpenseById(@Path("expenseId") String expenseId);

    @POST("expense/")
    Observable<Expense> addExpense(@Body Expense expense);

    /**
     * Categories sit outside the expense/ prefix and take no parameters.
     */
    @GET("categories/")
    Observable<Categories> getExpensesCategories();

    /**
     * An update is a POST to the item path, and its reply is parsed into Expenceresult rather than
     * the Expense type that addExpense returns.
     */
    @POST("expense/{expenseId}")
    Observable<Expenceresult> updateExpense(@Path("expenseId") String expenseId, @Body Expense expenses);

    /**
     * The DELETE goes to expense/{expenseId}, and the reply is parsed as an Expense.
     */
    @DELETE("expense/{expenseId}")
    Observable<Expense> deleteOccupation(@Path("expenseId") String expenseId);

}
