/*
 * Shows a three-page expenses screen (the user's, the co-parent's and both combined), with a name
 * button per page and a text view for that page's total. onCreate takes both view models from the
 * activity; onCreateView binds views, wires the pager and pull-to-refresh, then observes the user,
 * the co-parent and an expense calculation map. Each map is formatted into three cached dollar
 * strings, and the one matching the current page is shown both when a map arrives and whenever the
 * page changes. Name-button taps move the pager; add, menu, notification and refresh actions go to
 * the listener from setPremiumListener, which those handlers call without a null check.
 */
package com.zenlera.fayr.modules.premium.premiumFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrMenuBar;
import com.zenlera.fayr.modules.menu.expenses.expenseParents.MyFragmentAdapter;
import com.zenlera.fayr.modules.premium.PremiumViewListener;
import com.zenlera.fayr.viewmodels.ExpenseViewModel;
import com.zenlera.fayr.viewmodels.PremiumViewModel;
import com.flurry.android.FlurryAgent;

import java.text.DecimalFormat;
import java.util.HashMap;

public class Expenses extends Fragment {
    private ExpenseViewModel expModel;
    private PremiumViewModel prModel;
    @BindView(R.id.vp_expenses)
    ViewPager vp_expenses;
    MyFragmentAdapter adapter;
    @BindView(R.id.btn_user)
    Button btn_user;
    @BindView(R.id.btn_coParent)
    Button btn_coParent;
    @BindView(R.id.btn_all)
    Button btn_all;
    @BindView(R.id.txt_currency)
    TextView txt_currency;
    @BindView(R.id.imgViewNotificationIndicator)
    ImageView notificationBtn;
    @BindView(R.id.btn_add_expenses)
    Button btn_add_expenses;
    @BindView(R.id.txtViewToolbarTitle)
    TextView title;
    @BindView(R.id.fayr_expense_menu)
    FayrMenuBar fayr_expense_menu;
    @BindView(R.id.imgBtnToolbarMenu)
    ImageButton btnToolbarMenu;
    @BindView(R.id.swp_expenses)
    SwipeRefreshLayout swp_calendar;
    /**
     * Formatted totals for pages 0, 1 and 2; null until the first non-empty calculation, so a page
     * change before then sets the currency text to null, which a TextView shows as empty.
     */
    String user_expenses,coparentexpenses,allexpenes;
    PremiumViewListener.ViewListener listener;

    public Expenses() {
    }

    public static Expenses newInstance() {
        Bundle args = new Bundle();
        Expenses fragment = new Expenses();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prModel = ViewModelProviders.of(getActivity()).get(PremiumViewModel.class);
        expModel = ViewModelProviders.of(getActivity()).get(ExpenseViewModel.class);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expenses,container,false);
        ButterKnife.bind(this,view);
        start();
        swp_expenses();

        prModel.getUser().observe(getViewLifecycleOwner(), user -> {
           // The user label has no fallback: without a valid user and profile it keeps its current
           // text.
           if (user != null && user.isValid() && user.getProfile() != null) {
               btn_user.setText(user.getProfile().getFullName());
           }
        });
        // Profile full name first, then a non-empty plain name, then the generic co-parent string;
        // a null or invalid value changes nothing.
        prModel.getCoParent().observe(getViewLifecycleOwner(), user -> {
            if (user != null && user.isValid()){
                if (user != null && user.getProfile() != null){
                    btn_coParent.setText(user.getProfile().getFullName());
                }else if (user != null && user.getName() != null && !user.getName().isEmpty()){
                    btn_coParent.setText(user.getName());
                } else {
                    btn_coParent.setText(getContext().getResources().getString(R.string.co_parent));

                }
            }
        });

        // Each new map refreshes the cached totals and the visible one through expenses().
        expModel.expenseCalculation().observe(getViewLifecycleOwner(), map -> expenses(map));

        return view;
    }


    public void start(){
        // The page fragments belong to this fragment's child fragment manager.
        adapter = new MyFragmentAdapter(getChildFragmentManager(),getActivity());
        vp_expenses.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so moving between pages
        // doesn't destroy and rebuild their fragments.
        vp_expenses.setOffscreenPageLimit(3);
        vp_expenses.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case highlights the selected page's button, greys the other two, sets the
                // add button's visibility and shows that page's cached total. The add button is
                // hidden only on the co-parent page (1); positions outside 0 to 2 change nothing.
                switch (position){case 0:
                {
                    btn_user.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.white));
                    btn_user.setBackgroundResource(R.drawable.round_buton_grey);
                    btn_coParent.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.grey_2));
                    btn_coParent.setBackgroundResource(R.drawable.round_button_transparent);
                    btn_all.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.grey_2));
                    btn_all.setBackgroundResource(R.drawable.round_button_transparent);
                    btn_add_expenses.setVisibility(View.VISIBLE);
                    txt_currency.setText(user_expenses);
                    FlurryAgent.logEvent("Taps on own name");
                    break;
                }
                case 1:
                {
                    btn_coParent.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.white));
                    btn_coParent.setBackgroundResource(R.drawable.round_buton_grey);
                    btn_user.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.grey_2));
                    btn_user.setBackgroundResource(R.drawable.round_button_transparent);
                    btn_all.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.grey_2));
                    btn_all.setBackgroundResource(R.drawable.round_button_transparent);
                    btn_add_expenses.setVisibility(View.INVISIBLE);
                    txt_currency.setText(coparentexpenses);
                    FlurryAgent.logEvent("Taps on partner's name");
                    break;
                }
                case 2:
                {
                    btn_all.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.white));
                    btn_all.setBackgroundResource(R.drawable.round_buton_grey);
                    btn_user.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.grey_2));
                    btn_user.setBackgroundResource(R.drawable.round_button_transparent);
                    btn_coParent.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.grey_2));
                    btn_coParent.setBackgroundResource(R.drawable.round_button_transparent);
                    btn_add_expenses.setVisibility(View.VISIBLE);
                    txt_currency.setText(allexpenes);
                    FlurryAgent.logEvent("Taps on both expense");
                    break;
                }
                default:{
                    break;
                }}
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Highlights the tapped button at once, then smooth-scrolls to the page; the full three-button
     * restyle comes from onPageSelected when the page actually changes, and no event fires if the
     * pager is already there.
     */
    public void parentButton(Button button,int position){
        button.setTextColor(getActivity().getApplication().getResources().getColor(R.color.white));
        button.setBackgroundResource(R.drawable.round_buton_grey);
        vp_expenses.setCurrentItem(position,true);
        button.setEnabled(false);
        button.setEnabled(true);

    }
    /**
     * Each name-button handler logs an event, then moves the pager; when the page changes,
     * onPageSelected logs its own event too, so a tap produces both and a swipe only the second.
     */
    @OnClick(R.id.btn_user)
    public void btn_user(Button button){
        FlurryAgent.logEvent("Taps on own name");
        parentButton(button,0);
    }
    @OnClick(R.id.btn_coParent)
    public void btn_coParent(Button button){
        FlurryAgent.logEvent("Taps on partner's name");
        parentButton(button,1);
    }
    @OnClick(R.id.btn_all)
    public void btn_all(Button button){
        FlurryAgent.logEvent("Taps on All expense");
        parentButton(button,2);
    }
    @OnClick(R.id.btn_add_expenses)
    public void btn_add_expenses(View view){
        listener.onClickToAddExpenses(view);
    }
    /**
     * Reads the keys "user", "coParent" and "all"; a null or empty map leaves the cached strings
     * and the text untouched. Example: user=12.5, coParent=0.456, all=12.956 give "$12.50",
     * "$0.46" and "$12.96", since "#0.00" always prints two decimals and at least one integer
     * digit.
     */
    private void expenses(HashMap<String, Double> stringDoubleHashMap) {
        if (stringDoubleHashMap != null && !stringDoubleHashMap.isEmpty()){
        DecimalFormat df = new DecimalFormat("#0.00");
        user_expenses = "$" + df.format(stringDoubleHashMap.get("user"));
        coparentexpenses = "$" + df.format(stringDoubleHashMap.get("coParent"));
        allexpenes = "$" + df.format(stringDoubleHashMap.get("all"));
        // The shown total follows the page the pager is on now; any page other than 0 or 1 gets
        // the combined figure.
        if (vp_expenses.getCurrentItem() == 0 )
        {txt_currency.setText(user_expenses);}else if (vp_expenses.getCurrentItem() == 1){
            txt_currency.setText(coparentexpenses);
        }else {
            txt_currency.setText(allexpenes);

        }
    }}


    @OnClick(R.id.imgBtnToolbarMenu)
    public void menuBtnClicked(View view){
        FlurryAgent.logEvent("Tap on Menu Icon");

        listener.onMenuIconClicked(view);
    }
    @OnClick(R.id.ln_imgViewNotificationIndicator)
    public void notificationClick(View view){
        FlurryAgent.logEvent("Tap on Notifcation Icon");

        listener.onClickNotificationBadge(view);
    }
    public void swp_expenses(){
        // The refresh is handed to the host and the spinner is stopped at once, not when any
        // reload finishes.
        swp_calendar.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.swapeToRefreshExpenses();
                swp_calendar.setRefreshing(false);
            }
        });
    }

    public void setPremiumListener(PremiumViewListener.ViewListener listener) {
        this.listener = listener;
    }

    public void updates(){

    }

}
