/*
 * Lists the user's own expenses from the shared ExpenseViewModel, or shows an "add first expense"
 * panel when there are none. Each observed RealmResults rebuilds the layout manager and adapter.
 * Tapping a row plays a bounce animation, and when it ends the edit screen opens for that expense.
 */
package com.zenlera.fayr.modules.menu.expenses.expenseParents;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.ExpensesRecycleViewAdapter;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.RecycleViewListerner;
import com.zenlera.fayr.models.Expenses.ExpenseR;
import com.zenlera.fayr.modules.menu.expenses.manageExpense.EditExpenses.EditExpenseActivity;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.viewmodels.ExpenseViewModel;

import io.realm.RealmResults;

public class FragmentExpenseFirstParent extends Fragment {

    ExpensesRecycleViewAdapter adapter;
    LinearLayoutManager urc_expenses_layout;

    ExpenseViewModel expViewModel;

    @BindView(R.id.add_first_expense)
    LinearLayout linearLayout_add_first_expense;
    @BindView(R.id.rc_user_expenses)
    RecyclerView rc_user_expenses;

    public static FragmentExpenseFirstParent newInstance() {
        return new FragmentExpenseFirstParent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expViewModel = ViewModelProviders.of(getActivity()).get(ExpenseViewModel.class);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_expense_mom, container, false);
        ButterKnife.bind(this, view);

        // Each delivery, including one that is null or empty, goes to expensesDB, which switches
        // between the list and the empty panel.
        expViewModel.userExpenses().observe(getViewLifecycleOwner(), expense -> expensesDB(expense));

        return view;

    }

    public void expensesDB(RealmResults<ExpenseR> expenses) {
        // The list is shown only for results that are non-null, still valid and non-empty, and
        // every other case shows the empty panel.
        if (expenses != null && expenses.isValid() && !expenses.isEmpty()) {
            urc_expenses_layout = new LinearLayoutManager(getActivity().getApplicationContext());
            urc_expenses_layout.setOrientation(LinearLayoutManager.VERTICAL);
            // Reverse layout with stack from end places the highest index at the top, so the last
            // result in the Realm order is shown first.
            urc_expenses_layout.setReverseLayout(true);
            urc_expenses_layout.setStackFromEnd(true);

            rc_user_expenses.setLayoutManager(urc_expenses_layout);
            rc_user_expenses.setHasFixedSize(false);
            rc_user_expenses.setItemAnimator(new DefaultItemAnimator());
            // The adapter wraps the same RealmResults that the click handler reads from, with a
            // fixed green accent color string.
            adapter = new ExpensesRecycleViewAdapter("#3BD797",expenses, getActivity());
            rc_user_expenses.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener(new RecycleViewListerner.OnItemClick() {
                @Override
                public void onItemClick(View view, final int position) {
                    new FayrAnimations(getActivity()).scaleBounce(view, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The position is looked up when the animation ends, in the same
                            // results the adapter shows.
                            ExpenseR expense = expenses.get(position);
                            Intent intent = new Intent(getActivity(), EditExpenseActivity.class);
                            intent.putExtra("editexpence", expense.getExpenseId());
                            // The edit screen is started from the activity with request code 65,
                            // so the result comes back to the activity's onActivityResult and not
                            // to this fragment.
                            getActivity().startActivityForResult(intent, 65);
                            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            });

            rc_user_expenses.setVisibility(View.VISIBLE);
            linearLayout_add_first_expense.setVisibility(View.GONE);

        } else {
            rc_user_expenses.setVisibility(View.GONE);
            linearLayout_add_first_expense.setVisibility(View.VISIBLE);
        }
        if (expenses != null) {
            // Change listeners are removed for any non-null result, including empty or invalid
            // ones.
            expenses.removeAllChangeListeners();
        }
    }
}
