/*
 * Builds a pie chart comparing the user's and the co-parent's expense totals, plus one summary row
 * per parent showing name, amount and percentage. Both view models are taken from the host
 * activity. Totals arrive through the yearTodate observer and go to pieDiagram. The name observers
 * only store names, which pieDiagram reads on its next redraw. Picking a month, or a true
 * notifyPie signal, sends the selected month to manageGetExpenses, which asks the view model for
 * new totals that come back through the same observer.
 */
package com.zenlera.fayr.modules.menu.expenses.expenseParents;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrParentExpences;
import com.zenlera.fayr.modules.menu.expenses.MonthPickerFragment;
import com.zenlera.fayr.modules.premium.PremimumInteractor;
import com.zenlera.fayr.viewmodels.ExpenseViewModel;
import com.zenlera.fayr.viewmodels.PremiumViewModel;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Its monthSelected updates the button text, monthToshow and selectedMonth. The click handler
 * instead installs an anonymous listener that sets only the button text and selectedMonth.
 */
public class FragmentExpenseBoth extends Fragment implements MonthPickerFragment.MonthPickerListener {

    PremimumInteractor interactor;
    /**
     * Starts as the localized "all" label in onCreateView and is then replaced by the display
     * label of each month the listener receives.
     */
    String monthToshow;
    /**
     * Holds whatever the co-parent observer last stored. It is null until the first delivery, and
     * pieDiagram shows that value as it is.
     */
    private String coParentName;
    private String userName;
    View view;

    private PremiumViewModel prModel;
    private ExpenseViewModel expViewModel;

    //set onClick
    @BindView(R.id.pickerMonth)
     Button btn_pickerMonth;
    //Graph
    @BindView(R.id.pie_Chart)
    PieChart pie_Chart;
    //set custom view
    @BindView(R.id.first_Parent_Expenses)
    FayrParentExpences first_Parent_Expenses;
    @BindView(R.id.second_Parent_Expenses)
    FayrParentExpences second_Parent_Expenses;

    /**
     * Whole-number percentages from calculatePercentage, kept for the two summary rows.
     */
    private float firstParentPercentage;
    private float secondParentPercentage;

    /**
     * A key, not a display label. manageGetExpenses matches it against "All" and "Year To Date",
     * and any other value is passed on as a month.
     */
    String selectedMonth = "All";

    public static FragmentExpenseBoth newInstance() {
        return new FragmentExpenseBoth();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to the activity, so sibling fragments that use the same
        // activity share these instances and their LiveData.
        prModel = ViewModelProviders.of(getActivity()).get(PremiumViewModel.class);
        expViewModel = ViewModelProviders.of(getActivity()).get(ExpenseViewModel.class);
        interactor = new PremimumInteractor();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_expense_both, container, false);

        // ButterKnife.bind below assigns every @BindView field, including btn_pickerMonth from
        // R.id.pickerMonth.
        btn_pickerMonth = view.findViewById(R.id.picker_month);

        monthToshow = getContext().getResources().getString(R.string.input_child_all);

        ButterKnife.bind(this, view);

        prModel.getUser().observe(getViewLifecycleOwner(), user -> {
            if (user != null && user.getProfile() != null){
                userName = user.getProfile().getFullName();
            }
        });

        // The name is chosen in order: the profile's full name, then a non-empty plain name, then
        // the literal "Co-Parent", which also covers a null co-parent.
        prModel.getCoParent().observe(getViewLifecycleOwner(), coParent -> {
            if (coParent != null && coParent.getProfile() != null) {
                coParentName = coParent.getProfile().getFullName();
            } else if (coParent != null && coParent.getName() != null && !coParent.getName().isEmpty()) {
                coParentName = coParent.getName();
            } else {
                coParentName = "Co-Parent";
            }
        });

        // Each delivered map of totals redraws the chart and both summary rows.
        expViewModel.yearTodate().observe(getViewLifecycleOwner(), hash -> expenses(hash));

        // A null or false value does nothing. For true, "All" is compared here ignoring case and
        // reloads yearly totals, and any other selection goes through manageGetExpenses.
        expViewModel.notifyPie().observe(getViewLifecycleOwner(), reload -> {
            if (reload != null) {
                if (reload) {
                    if (selectedMonth.equalsIgnoreCase("All")) {
                        expViewModel.pieyearly();
                    } else {
                        manageGetExpenses(selectedMonth);
                    }
                    // Resetting the flag to false stops the same true value from starting another
                    // reload when it is delivered again.
                    expViewModel.setNotifyPie(false);
                }
            }
        });


        return view;
    }

    @OnClick(R.id.pickerMonth)
    public void on_pickerMonth_Clicked(View view) {
        MonthPickerFragment obj_qty_dialog = new MonthPickerFragment(getActivity());
        obj_qty_dialog.setMonthPickerListener(new MonthPickerFragment.MonthPickerListener() {
            @Override
            public void monthSelected(String month,String monthToSelected) {
                btn_pickerMonth.setText(monthToSelected +"  ");
                selectedMonth = month;
                manageGetExpenses(selectedMonth);
            }
        });
      // The dialog opens with the current selection key so it can show what is already chosen.
      obj_qty_dialog.present(selectedMonth);
    }

    /**
     * Redraws the whole chart and both summary rows from two raw totals, using the names stored so
     * far by the observers.
     */
    public void pieDiagram(double userTotal, double coParentTotal) {

        ArrayList<Entry> array_pieChart = new ArrayList<>();

        // Percentages are worked out from totals rounded to whole units. For example, 12.4 and 7.6
        // become 12 and 8, which gives 60 and 40.
        int user = (int) Math.round(userTotal);
        int coParent = (int) Math.round(coParentTotal);

        // The chart slices use the unrounded totals, so slice sizes can differ slightly from the
        // rounded percentages.
        array_pieChart.add(new Entry((float) userTotal, 0));
        array_pieChart.add(new Entry((float) coParentTotal, 0));

        PieDataSet set = new PieDataSet(array_pieChart, "Expenses Results");
        set.setColors(new int[]{Color.rgb(114, 216, 171), Color.rgb(132, 150, 242)});
        ArrayList<String> progressArray = new ArrayList<>();
        progressArray.add("");
        progressArray.add("");

        PieData data = new PieData(progressArray, set);

        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Rubik-Medium.ttf");
        data.setValueTypeface(tf);

        data.setValueFormatter(new MyValueFormatter());

        DecimalFormat df = new DecimalFormat("#0.00");
        String text = "$" + df.format(userTotal + coParentTotal);

        // The center font shrinks as the total text grows. "$12.50" has 6 characters and gets 18,
        // "$123.45" has 7 and gets 16, and "$12345.67" has 9 and gets 14.
        float size;
        if (text.length() < 5)
            size = 24;
        else if (text.length() < 7 && text.length() >= 5)
            size = 18;
        else if (text.length() < 9 && text.length() >= 7)
            size = 16;
        else
            size = 14;

        pie_Chart.setData(data);
        pie_Chart.setCenterText(text);
        pie_Chart.setCenterTextSize(size);
        pie_Chart.setCenterTextTypeface(tf);
        pie_Chart.setCenterTextColor(Color.parseColor("#262F68"));
        pie_Chart.setDescription("");
        pie_Chart.getLegend().setEnabled(false);
        pie_Chart.setHighlightPerTapEnabled(false);
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.parseColor("#ffffff"));
        pie_Chart.invalidate();
        pie_Chart.setTouchEnabled(true);

        //Percentage

        firstParentPercentage = calculatePercentage(user, coParent);
        // The arguments are swapped, so each percentage is that parent's share. With 30 and 70 the
        // user gets 30 and the co-parent 70.
        secondParentPercentage = calculatePercentage(coParent, user);


        //First  Parent
        first_Parent_Expenses.setTitleText(userName);

        DecimalFormat df1 = new DecimalFormat("#0.00");
        String expenseAmountFor1Parent = "$" + df1.format(userTotal);
        first_Parent_Expenses.setsubtitle(expenseAmountFor1Parent);

      first_Parent_Expenses.setPercentage(firstParentPercentage);

        first_Parent_Expenses.changeIndicatorColor(R.color.parent_indicator);

        //Second Parent
        second_Parent_Expenses.hideTopSeperator();
        second_Parent_Expenses.setTitleText(coParentName);

        DecimalFormat df2 = new DecimalFormat("#0.00");
        String expenseAmountFor2Parent = "$" + df2.format(coParentTotal);
        second_Parent_Expenses.setsubtitle(expenseAmountFor2Parent);

        second_Parent_Expenses.setPercentage(secondParentPercentage);

        second_Parent_Expenses.changeIndicatorColor(R.color.co_parent_indicator);
    }


    /**
     * Returns the first amount as a rounded percentage of the sum. For example, 33 and 67 give
     * round(3300 / 100) = 33. When both amounts are 0, the float division gives NaN and Math.round
     * returns 0.
     */
    public float calculatePercentage(float myexpenseAmount, float coParentexpenseAmount) {
        float userExpense = myexpenseAmount;
        float coParentExpense = coParentexpenseAmount;
        float expense = Math.round(userExpense * 100 / (coParentExpense + userExpense));
        return expense;
    }


    /**
     * A value formatter that shortens large values with a suffix and appends a specified text.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;
        private String mText = "";

        /**
         * Indexed by the exponent divided by 3, so exponent 03 picks "k", 06 picks "m", 09 picks
         * "b" and 12 picks "t".
         */
        private String[] mSuffix = new String[]{
                "", "k", "m", "b", "t"
        };
        /**
         * Upper limit on the shortened text that the trimming loop in makePretty enforces.
         */
        private int mMaxLength = 5;

        public MyValueFormatter(String appendText) {
            this();
            this.mText = appendText;
        }

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###E00");
        }

        public void setAppendix(String appendix) {
            this.mText = appendix;
        }

        public void setSuffix(String[] suff) {
            this.mSuffix = suff;
        }

        public void setMaxLength(int maxLength) {
            this.mMaxLength = maxLength;
        }

        private String makePretty(double number) {
            String r = mFormat.format(number);

            // Values up to 999999 are shown as "$ " plus the value as a float, e.g. 12.5 becomes "$
            // 12.5".
            if (!(number > 999999)) {
                r = "$ " + (float) number;
            } else {
                // The last two characters of the scientific-format text are read as the exponent's
                // two digits, which are then joined back into one number.
                int numericValue1 = Character.getNumericValue(r.charAt(r.length() - 1));
                int numericValue2 = Character.getNumericValue(r.charAt(r.length() - 2));
                int combined = Integer.valueOf("" + numericValue2 + numericValue1);

                // The whole "E" plus two digits part is replaced by one suffix letter.
                r = r.replaceAll("E[0-9][0-9]", mSuffix[combined / 3]);

                // Each pass drops the second-to-last character and keeps the suffix. For example,
                // "123.4k" has 6 characters and becomes "123.k", and because that matches digits,
                // dot and letter it becomes "123k".
                while (r.length() > mMaxLength || r.matches("[0-9]+\\.[a-z]")) {
                    r = r.substring(0, r.length() - 2) + r.substring(r.length() - 1);
                }
            }
            return r;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Each slice label is the shortened value with mText appended; mText is empty for the
            // no-argument constructor used by pieDiagram.
            String myValue = makePretty(value);
            return myValue + mText;
        }

        public int getDecimalDigits() {
            return 0;
        }
    }

    /**
     * A null or empty map leaves the chart as it is. Otherwise both "user" and "coParent" must be
     * present, because the Double values are unboxed to double and a missing one raises
     * NullPointerException.
     */
    public void expenses(HashMap<String, Double> expenseSum) {
        if (expenseSum != null) {
            if (!expenseSum.isEmpty()) {
                Double userSum = expenseSum.get("user");
                Double coSum = expenseSum.get("coParent");
                    pieDiagram(userSum, coSum);
            }
        }
    }

    /**
     * Selecting a month updates the display label, the button and the selection key, and then
     * requests totals for that key.
     */
    @Override
    public void monthSelected(String month,String monthToSelect) {
        monthToshow=monthToSelect;
        btn_pickerMonth.setText(monthToshow+"  ");
        selectedMonth = month;
           manageGetExpenses(selectedMonth);

    }


    /**
     * "All" asks the view model for a full recalculation, "Year To Date" for yearly totals, and
     * any other key for that month. The results come back through the yearTodate observer.
     */
    private void manageGetExpenses(String month) {
        if (month.equals("All")) {
            expViewModel.notifyExpenseCalculation();
        } else if (month.equals("Year To Date"))
            expViewModel.pieyearly();
        else {
            expViewModel.piemonthly(month);
        }
    }

}
