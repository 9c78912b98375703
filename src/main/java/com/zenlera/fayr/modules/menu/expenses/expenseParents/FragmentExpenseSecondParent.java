/*
 * Shows the second parent's expenses in a list: an activity-scoped PremiumViewModel supplies the
 * co-parent user and an ExpenseViewModel supplies that user's expense results. userDB decides from
 * the user whether a co-parent exists, sets the name header, asks for expenses and sets
 * isConnected. The expense observer only passes results on to expensesDB once isConnected is true.
 * The fragment then shows one of three states: an invite view, an empty panel, or a list whose
 * rows open EditExpenseActivity.
 */
package com.zenlera.fayr.modules.menu.expenses.expenseParents;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.zenlera.fayr.customViews.FayrInviteCoParent;
import com.zenlera.fayr.models.Expenses.ExpenseR;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.modules.menu.expenses.manageExpense.EditExpenses.EditExpenseActivity;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.viewmodels.ExpenseViewModel;
import com.zenlera.fayr.viewmodels.PremiumViewModel;

import io.realm.RealmResults;

public class FragmentExpenseSecondParent extends Fragment {

    /**
     * Both view models are taken from the host activity rather than this fragment, so other
     * fragments on the same activity see the same instances and the same live data.
     */
    private PremiumViewModel prModel;
    private ExpenseViewModel expViewModel;

    @BindView(R.id.second_parent_linear_layout) LinearLayout second_parent_linear_layout;
    @BindView(R.id.txt_parent_name) TextView txt_parent_name;
    @BindView(R.id.fayr_invite_coparent_expense) FayrInviteCoParent fayr_invite_coparent_expense;
    @BindView(R.id.rc_coParent_expenses) RecyclerView rc_coParent_expenses;
    LinearLayoutManager crc_expenses_layout;
    ExpensesRecycleViewAdapter adapter;
    /**
     * Gate for the expense observer. It is false until userDB finds a co-parent with a profile or
     * a non-blank name, and userDB sets it back to false when the name is blank.
     */
    boolean isConnected = false;

    public static FragmentExpenseSecondParent newInstance() {
        FragmentExpenseSecondParent fragment = new FragmentExpenseSecondParent();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prModel = ViewModelProviders.of(getActivity()).get(PremiumViewModel.class);
        expViewModel = ViewModelProviders.of(getActivity()).get(ExpenseViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_expense_dad, container, false);
        ButterKnife.bind(this, view);

        // The observer is bound to this fragment's view lifecycle. Each new co-parent value runs userDB
        // again.
        prModel.getCoParent().observe(getViewLifecycleOwner(), user -> {
            userDB(user);
        });

        // Expense updates that arrive before a co-parent is known are dropped, not queued. They
        // are only shown after a later emission once isConnected is true.
        expViewModel.coParentExpenses().observe(getViewLifecycleOwner(), expenses -> {
            if (this.isConnected)
                expensesDB(expenses);
        });
        return view;
    }

    /**
     * A profile takes priority and its full name is shown. Without a profile, a name made only of
     * spaces (e.g. "  ") counts as no co-parent and shows the invite view, while any other name is
     * shown as is. A null user changes nothing.
     */
    public void userDB(User user) {

        if (user != null) {
            if (user.getProfile() != null) {
                txt_parent_name.setText(user.getProfile().getFullName());
                // Asks the expense view model to load the co-parent's expenses, which come back
                // through the coParentExpenses observer set up in onCreateView.
                expViewModel.notifyCoParentExpenses();
                this.isConnected = true;
            }
            else if (user.getName().trim().isEmpty()) {
                this.isConnected = false;
                showInviteCoparent();
            }
            else if (!user.getName().isEmpty()) {
                this.isConnected = true;
                txt_parent_name.setText(user.getName());
                expViewModel.notifyCoParentExpenses();
            }

        }

    }

    /**
     * Ignores results that are no longer valid. Valid results go to the empty panel when they have
     * no rows and to the list otherwise.
     */
    public void expensesDB(RealmResults<ExpenseR> expenses) {
        if (expenses.isValid()) {
            if (expenses == null || expenses.isEmpty())
                    showExpensesEmpty();
            else
                    showListView(expenses);
        }
    }

    /**
     * Hides the name panel and the list, then fills the invite view's title and subtitle from
     * string resources.
     */
    public void showInviteCoparent() {
        fayr_invite_coparent_expense.setVisibility(View.VISIBLE);
        second_parent_linear_layout.setVisibility(View.GONE);
        rc_coParent_expenses.setVisibility(View.GONE);

        fayr_invite_coparent_expense.setAuto_msg_title(getResources().getString(R.string.expense_co_parent_title));
        fayr_invite_coparent_expense.setAuto_msg_sub_title(getResources().getString(R.string.expense_co_parent_subtitle_1));

    }

    public void showExpensesEmpty() {
        second_parent_linear_layout.setVisibility(View.VISIBLE);
        rc_coParent_expenses.setVisibility(View.GONE);
        fayr_invite_coparent_expense.setVisibility(View.GONE);
    }

    /**
     * Builds a new layout manager and adapter on every call instead of updating the old ones, so
     * each emission replaces the whole list.
     */
    public void showListView(final RealmResults<ExpenseR> expenses) {

        if (expenses.isValid() && expenses != null && !expenses.isEmpty()) {
            //init layout manager
            crc_expenses_layout = new LinearLayoutManager(getActivity().getApplicationContext());
            crc_expenses_layout.setOrientation(LinearLayoutManager.VERTICAL);
            // Reverse layout together with stack-from-end puts the last entry of the results at
            // the top of the list.
            crc_expenses_layout.setReverseLayout(true);
            crc_expenses_layout.setStackFromEnd(true);
            rc_coParent_expenses.setLayoutManager(crc_expenses_layout);

            //set adapter
            rc_coParent_expenses.setHasFixedSize(false);
            rc_coParent_expenses.setItemAnimator(new DefaultItemAnimator());
            adapter = new ExpensesRecycleViewAdapter("#F6921E", expenses, getActivity());
            rc_coParent_expenses.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            adapter.setOnItemClickListener(new RecycleViewListerner.OnItemClick() {
                @Override
                public void onItemClick(View view, final int position) {

                    FayrAnimations fayrAnimations = new FayrAnimations(getActivity());
                    fayrAnimations.scaleBounce(view, new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The row is looked up when the bounce animation ends, using the
                            // position captured at click time, so the id comes from the results as
                            // they are at that moment.
                            ExpenseR expenseR = expenses.get(position);
                            Intent editExpense = new Intent(getActivity(), EditExpenseActivity.class);
                            editExpense.putExtra("editexpence", expenseR.getExpenseId());
                            // Started from the activity, not the fragment, so result code 65 is
                            // delivered to the activity's onActivityResult. The "editexpence" key
                            // matches the extra that AddExpenseActivity reads.
                            getActivity().startActivityForResult(editExpense,65);
                            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }
            });
            second_parent_linear_layout.setVisibility(View.GONE);
            fayr_invite_coparent_expense.setVisibility(View.GONE);
            rc_coParent_expenses.setVisibility(View.VISIBLE);
        }
        else {
            rc_coParent_expenses.setVisibility(View.GONE);
            second_parent_linear_layout.setVisibility(View.VISIBLE);
        }


        // Runs in both branches and drops every Realm change listener registered on this results
        // object.
        expenses.removeAllChangeListeners();
    }

}
