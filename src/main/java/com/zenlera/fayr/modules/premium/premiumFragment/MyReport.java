/*
 * Shows a monthly report. onCreate takes the activity-scoped PremiumViewModel and ReportViewModel,
 * and onCreateView binds the layout and then observes two sources: the user, for the displayed
 * name, and the report. Each report update hides the loading label and refills the expense,
 * messaging, parenting and tax sections. Month navigation moves three Calendar fields and a
 * DateTime cursor together, shows the loading label, notifies the listener given through
 * setListener, and relabels the month strip. Toolbar and notification taps also go to that
 * listener, so it must be set before the view takes touches.
 */
package com.zenlera.fayr.modules.premium.premiumFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrMenuBar;
import com.zenlera.fayr.models.Report;
import com.zenlera.fayr.modules.menu.report.ReportActivity;
import com.zenlera.fayr.modules.premium.PremiumViewListener;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.viewmodels.PremiumViewModel;
import com.zenlera.fayr.viewmodels.ReportViewModel;
import com.flurry.android.FlurryAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

import org.joda.time.DateTime;

public class MyReport extends Fragment {
    /**
     * Cursor for the month on screen: it starts at the current month and moves one month per
     * navigation tap, and setDateText compares it with td to decide whether forward navigation is
     * offered.
     */
    private DateTime ntd;
    /**
     * The centre label shows month and year, the neighbour labels only the month name; both
     * formatters use the default locale.
     */
    SimpleDateFormat currentMonthFormatter = new SimpleDateFormat("MMMM yyyy");
    SimpleDateFormat otherMonthsFormatter = new SimpleDateFormat("MMMM");
    @BindView(R.id.txtPrevMonth) TextView txtPrevMonth;
    @BindView(R.id.btnExport) Button btnExport;
    @BindView(R.id.txtNextMonth) TextView txtNextMonth;
    @BindView(R.id.txtCurrMonth) TextView txtCurrMonth;
    @BindView(R.id.txtName) TextView txtName;
    @BindView(R.id.txtParentingDate) TextView txtParentingDate;
    @BindView(R.id.txtParentingValue) TextView txtParentingValue;
    @BindView(R.id.txtNoteValue) TextView txtNoteValue;
    @BindView(R.id.txtEventValue) TextView txtEventValue;
    @BindView(R.id.txt_exp_title) TextView txt_exp_title;
    @BindView(R.id.txt_exp_value) TextView txt_exp_value;
    @BindView(R.id.txt_exp_sub_title) TextView txt_exp_sub_title;
    @BindView(R.id.txt_child_care_value) TextView txt_child_care_value;
    @BindView(R.id.txt_dental_value) TextView txt_dental_value;
    @BindView(R.id.txt_school_value) TextView txt_school_value;
    @BindView(R.id.txt_extracurricular_expenses_value) TextView txt_extracurricular_expenses_value;
    @BindView(R.id.txt_medical_expenses_value) TextView txt_medical_expenses_value;
    @BindView(R.id.txt_vision_value) TextView txt_vision_value;
    @BindView(R.id.txt_uncovered_medical_value) TextView txt_uncovered_medical_value;

    @BindView(R.id.txt_checkins_value) TextView txt_checkins_value;
    @BindView(R.id.txt_child_care) TextView txt_child_care;
    @BindView(R.id.txt_dental) TextView txt_dental;
    @BindView(R.id.txt_personal_value) TextView txt_personal_value;
    @BindView(R.id.txt_school) TextView txt_school;
    @BindView(R.id.txt_extracurricular_expenses) TextView txt_extracurricular_expenses;
    @BindView(R.id.txt_medical_expenses) TextView txt_medical_expenses;
    @BindView(R.id.txt_vision) TextView txt_vision;
    @BindView(R.id.txt_uncovered_medical) TextView txt_uncovered_medical;
    @BindView(R.id.txt_personal) TextView txt_personal;

    @BindView(R.id.nextMonthLayout) LinearLayout nextMonthLayout;
    @BindView(R.id.pervMonthLayout) LinearLayout pervMonthLayout;
    @BindView(R.id.taxLinear) LinearLayout taxLinear;
    @BindView(R.id.txt_com_value) TextView txt_com_value;
    @BindView(R.id.txt_com_sub_title) TextView txt_com_sub_title;
    @BindView(R.id.txt_loading) TextView txt_loading;
    @BindView(R.id.fayr_report_menu)
    FayrMenuBar fayr_report_menu;
    @BindView(R.id.txtTaxText)
    TextView txtTaxText;
    @BindView(R.id.txtTaxValue)
    TextView txtTaxValue;

    /**
     * Receives navigation, toolbar and notification taps; it is set only through setListener and
     * is used without a null check.
     */
    PremiumViewListener.ViewListener listner;


    ReportViewModel reportModel;

    private Calendar today = Calendar.getInstance();
    /**
     * All three start at the moment of construction. onCreateView shifts previousDate back and
     * nextDate forward by one month, and each navigation step moves all three by the same month,
     * so they stay one month apart.
     */
    private Calendar previousDate = Calendar.getInstance();
    private Calendar currentDate = Calendar.getInstance();
    private Calendar nextDate = Calendar.getInstance();

    private PremiumViewModel prModel;
    private ReportViewModel repModel;
    /**
     * Reference month captured when the view is created; setDateText stops offering forward
     * navigation once ntd reaches it.
     */
    private DateTime td;
    public static MyReport newInstance() {

        Bundle args = new Bundle();

        MyReport fragment = new MyReport();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders.of(getActivity()) scopes both models to the host activity, so this
        // fragment shares their instances, and the report they hold, with anything else using that
        // activity's provider.
        prModel = ViewModelProviders.of(getActivity()).get(PremiumViewModel.class);
        repModel = ViewModelProviders.of(getActivity()).get(ReportViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report, container, false);
        // Binding has to come before the observers and setDateText, which all write to the bound
        // view fields.
        ButterKnife.bind(this, v);
        // Both observers are tied to the view's lifecycle, so they stop when the view is destroyed
        // even if the fragment lives on.
        prModel.getUser().observe(getViewLifecycleOwner(),user -> {
            if(user!=null && user.getProfile()!=null) {
                txtName.setText(user.getProfile().getFullName());
            }
        });
        // setUpParenting also writes txtName from the report, so whichever of the two observers
        // runs last decides the shown name.
        repModel.getReport().observe(getViewLifecycleOwner(), report ->  {
            txt_loading.setVisibility(View.GONE);
            setupExpenses_checkins(report);
            setUpMessaging(report);
            setUpParenting(report);
            setUptaxtes(report);
        });
        // From here the strip reads one month back, this month and one month ahead; the forward
        // control starts hidden because this month is the latest allowed.
        previousDate.add(Calendar.MONTH, -1);
        nextDate.add(Calendar.MONTH, 1);
        nextMonthLayout.setVisibility(View.GONE);

        // td and ntd start equal, so the cursor begins at the latest month setDateText will let
        // the user move forward to.
        td=DateTime.now();

        ntd=DateTime.now();

        // set the date to the labels
        setDateText();
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Acts only on ACTION_DOWN and returns true to consume it; any other action returns false
     * without changing state.
     */
    @OnTouch(R.id.nextMonthLayout)
    public boolean onNexMonthLayoutClicked(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            txt_loading.setVisibility(View.VISIBLE);
            // The three Calendars and ntd advance together, so the labels and the cursor describe
            // the same month.
            previousDate.add(Calendar.MONTH, 1);
            currentDate.add(Calendar.MONTH, 1);
            nextDate.add(Calendar.MONTH, 1);
            ntd= ntd.plusMonths(1);
            listner.nextMonthClickListener(v);
            setDateText();
        } else {
            return false;
        }
        return true;
    }
    @OnTouch(R.id.pervMonthLayout)
    public boolean onpervMonthLayoutClicked(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            txt_loading.setVisibility(View.VISIBLE);
            // Example: if the strip shows months M-1, M, M+1 with M the current month, a back tap
            // makes it M-2, M-1, M and reveals the forward control; a forward tap then restores
            // M-1, M, M+1 and hides it.
            previousDate.add(Calendar.MONTH, -1);
            currentDate.add(Calendar.MONTH, -1);
            nextDate.add(Calendar.MONTH, -1);
            ntd= ntd.minusMonths(1);
            // The previous-month callback also receives the cursor formatted by Joda as year, a
            // slash and the two-digit month, for example month 3 as ".../03". The next-month
            // callback gets the view only.
            listner.previousMonthListener(v,ntd.toString("YYYY/MM"));
            setDateText();
        } else {
            return false;
        }
        return true;

    }

    @OnClick(R.id.btnExport)
    public void onExportClicked(View v)
    {
        // The report activity starts only in onAnimationEnd, so the bounce finishes before the
        // screen changes; the custom transition is applied right after startActivity.
        FayrAnimations anim=new FayrAnimations(getActivity());
        anim.scaleLikeBounce(v, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent nextScreen = new Intent(getActivity(), ReportActivity.class);
                getActivity().startActivity(nextScreen);
                getActivity().overridePendingTransition( R.anim.right_in, R.anim.left_out);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    public void setListener(PremiumViewListener.ViewListener viewListener)
    {
        this.listner=viewListener;
    }

    /**
     * Both views are made visible first so a row hidden for an earlier report reappears. Then a
     * zero amount hides the whole row, a category replaces the label text, and no category hides
     * only the label while the amount stays. The amount is appended to "$" as printed, e.g. 12.5
     * becomes "$12.5".
     */
    public void setUptaxtes(Report reports)
    {


        taxLinear.setVisibility(View.VISIBLE);
        txtTaxText.setVisibility(View.VISIBLE);
        txtTaxValue.setText("$" + reports.getTaxDeductible());
        if(reports.getTaxDeductible()==0)
        {
            taxLinear.setVisibility(View.GONE);
        }
        else if(reports.getTaxDeductibleCategory()!=null)
        {
            txtTaxText.setText(reports.getTaxDeductibleCategory());
        }
        else
        {
            txtTaxText.setVisibility(View.GONE);
        }

        txt_checkins_value.setText(reports.getCheckInsCount()+"");
    }

    /**
     * A null report leaves this section unchanged. Days, hours and minutes are each rounded on
     * their own: 2.6 days and 3.4 hours show as "3 days, 3 hours, ..." using the unit strings.
     */
    public void setUpParenting(Report reports){



        // With pattern "#.0" a value below one loses its leading zero and 45.27 gives "45.3": 0.5
        // gives ".5", and zero would give ".0". The branch below shows zero as a literal "0%"
        // instead.
        DecimalFormat df = new DecimalFormat("#.0");
        if(reports!=null) {
            txtName.setText(reports.getUserName());

            txtParentingDate.setText(Math.round(reports.getOccupationDays()) + " " + getContext().getResources().getString(R.string.days) + ", " + Math.round(reports.getOccupationHours()) + " " + getContext().getResources().getString(R.string.hours_) + ", "+ Math.round(reports.getOccupationMinutes()) +" " + getContext().getResources().getString(R.string.minutes) + ".");
            if (reports.getOccupationPercentage() == 0 && reports.getOccupationPercentage() == 0) {
                txtParentingValue.setText("0%");
            } else {
                txtParentingValue.setText(df.format(reports.getOccupationPercentage()) + "%");
            }
            txtNoteValue.setText(reports.getOccupationNoteCount() + "");
            txtEventValue.setText(reports.getSpecialEventCount() + "");
        }
    }

    /**
     * Builds the messaging sub-title from the map's "days", "timeSeleced", "minutes" and "seconds"
     * values, turned into text. Each zero part is skipped; a value printing as "1" or "1.0" takes
     * the singular unit string and any other takes the plural. Example: 0, 2, 1, 0 gives the
     * prefix followed by "2 <hours>, 1 <minute>", because the closing period is added only by the
     * seconds part. A null map leaves both messaging texts unchanged.
     */
    public void setUpMessaging(Report reports){

        if(reports.getMessages()!=null) {

            HashMap<String, Integer> messages = reports.getMessages();
            txt_com_value.setText(messages.get("counter") + "");

            String days = messages.get("days") + "";
            String timeSelect = messages.get("timeSeleced") + "";
            String minutes = messages.get("minutes") + "";
            String seconds = messages.get("seconds") + "";
            // comma stays empty until the first non-zero part is written, so separators appear
            // only between parts.
            String comma = "";
            String messageTitle = getResources().getString(R.string.report_message_sent) + getResources().getString(R.string.report_message_time) + " ";
            if (!days.equals("0.0") && !days.equals("0")) {
                if (days.equalsIgnoreCase("1.0") || days.equalsIgnoreCase("1")) {
                    messageTitle = messageTitle + days + " " + getContext().getResources().getString(R.string.day);
                } else {
                    messageTitle = messageTitle + days + " " + getContext().getResources().getString(R.string.days);
                }
                comma = ", ";
            }
            if (!timeSelect.equals("0.0") && !timeSelect.equals("0")) {
                if (timeSelect.equalsIgnoreCase("1.0") || timeSelect.equalsIgnoreCase("1")) {
                    messageTitle = messageTitle + comma + timeSelect + " " + getContext().getResources().getString(R.string.hour);
                } else {
                    messageTitle = messageTitle + comma + timeSelect + " " + getContext().getResources().getString(R.string.hours_);
                }
                comma = ", ";
            }
            if (!minutes.equals("0.0") && !minutes.equals("0")) {
                if (minutes.equalsIgnoreCase("1.0") || minutes.equalsIgnoreCase("1")) {
                    messageTitle = messageTitle + comma + minutes + " " + getContext().getResources().getString(R.string.minute);
                } else {
                    messageTitle = messageTitle + comma + minutes + " " + getContext().getResources().getString(R.string.minutes);
                }
                comma = ", ";
            }
            if (!seconds.equals("0.0") && !seconds.equals("0")) {
                if (seconds.equalsIgnoreCase("1.0") || seconds.equalsIgnoreCase("1")) {
                    messageTitle = messageTitle + comma + seconds + " " + getContext().getResources().getString(R.string.second) + ".";
                } else {
                    messageTitle = messageTitle + comma + seconds + " " + getContext().getResources().getString(R.string.seconds) + ".";

                }
            }

            txt_com_sub_title.setText(messageTitle);
        }

    }

    /**
     * Lets the host hide the loading label that navigation taps show; a report update hides it
     * too.
     */
    public void hideLoadingView(){
        txt_loading.setVisibility(View.GONE);
    }

    /**
     * Every amount is reset to "$0" before the map is read, so a category missing from this report
     * does not keep an earlier report's amount; the category labels are not reset. Keys match the
     * fixed names case-insensitively, and any other key is ignored.
     */
    public void setupExpenses_checkins(Report reports)
    {


        HashMap<String,String> expenseCategory=reports.getExpensesCategories();

        txt_child_care_value.setText("$" + 0);
        txt_dental_value.setText("$" + 0);
        txt_school_value.setText("$" + 0);
        txt_extracurricular_expenses_value.setText("$" + 0);
        txt_medical_expenses_value.setText("$" + 0);
        txt_vision_value.setText("$" + 0);
        txt_uncovered_medical_value.setText("$" + 0);
        txt_personal_value.setText("$" + 0);

        if (expenseCategory != null)
        {
            Set<String> eventSet = expenseCategory.keySet();
            for (String key : eventSet)
            {
                if(key.equalsIgnoreCase("Childcare"))
                {
                    txt_child_care_value.setText("$" + expenseCategory.get(key));
                    // A matched key also rewrites its label: toggleCase capitalizes the first
                    // letter and appends a newline and the expenses string, so "childcare" becomes
                    // "Childcare" above that word.
                    String expenseText = toggleCase(key, "\n" + getResources().getString(R.string.expenses_small));
                    txt_child_care.setText(expenseText);
                }
                else if(key.equalsIgnoreCase("Dental"))
                {
                    txt_dental.setText("$" + expenseCategory.get(key));
                    txt_dental_value.setText("$" + expenseCategory.get(key));
                    String expenseText = toggleCase(key, "\n" + getResources().getString(R.string.expenses_small));
                    txt_dental.setText(expenseText);
                }
                else if(key.equalsIgnoreCase("Extracurricular"))
                {
                    txt_extracurricular_expenses_value.setText("$" + expenseCategory.get(key));
                    String expenseText = toggleCase(key, "\n" + getResources().getString(R.string.expenses_small));
                    txt_extracurricular_expenses.setText(expenseText);
                }
                else if(key.equalsIgnoreCase("Medical"))
                {
                    txt_medical_expenses_value.setText("$" + expenseCategory.get(key));
                    String expenseText = toggleCase(key, "\n" + getResources().getString(R.string.expenses_small));
                    txt_medical_expenses.setText(expenseText);
                }

                else if(key.equalsIgnoreCase("School"))
                {
                    txt_school_value.setText("$" + expenseCategory.get(key));
                    String expenseText = toggleCase(key, "\n" + getResources().getString(R.string.expenses_small));
                    txt_school.setText(expenseText);
                }

                else if(key.equalsIgnoreCase("Vision"))
                {
                    txt_vision_value.setText("$" + expenseCategory.get(key));
                    String expenseText = toggleCase(key, "\n" + getResources().getString(R.string.expenses_small));
                    txt_vision.setText(expenseText);
                }

                else if(key.equalsIgnoreCase("Un-covered Medical"))
                {
                    txt_uncovered_medical_value.setText("$" + expenseCategory.get(key));
                    String expenseText = toggleCase(key, "\n" + getResources().getString(R.string.expenses_small));
                    txt_uncovered_medical.setText(expenseText);
                }

                else if(key.equalsIgnoreCase("Personal"))
                {
                    txt_personal_value.setText("$" + expenseCategory.get(key));
                    String expenseText = toggleCase(key, "\n" + getResources().getString(R.string.expenses_small));
                    txt_personal.setText(expenseText);
                }


                   }
        }

        txt_exp_value.setText("$" + reports.getExpenseTotal());
        // The sub-title is the expense percentage line followed by one "$amount <forr> name" entry
        // per child. Entries are joined with ", ", the last one ends with ".", and their order
        // follows HashMap iteration, not insertion. Example: {A=10.0, B=5.5} could read "...$10.0
        // forr A, $5.5 forr B." When the map is null the sub-title keeps its previous text.
        String percentage_text=reports.getExpensePercentage()+"% "+getContext().getResources().getString(R.string.oftotalexpenses)+" \n";
        HashMap<String,Float> expense_children=reports.getExpenseChildren();
        int count=0;
        if(expense_children!=null){
            Set<String> expensechild = expense_children.keySet();
            for (String key : expensechild)
            {
                count++;
                // count reaches size() on the last key, which gets the period; a one-child map
                // meets both tests.
                if(count==expense_children.size() || expense_children.size()==1){
                    percentage_text = percentage_text + "$"+expense_children.get(key)+" "+getContext().getResources().getString(R.string.forr)+" "+key +".";
                }else{
                    percentage_text = percentage_text + "$"+expense_children.get(key)+" "+getContext().getResources().getString(R.string.forr)+" "+key +", ";
                }
            }
            txt_exp_sub_title.setText(percentage_text);
        }
        txt_checkins_value.setText(reports.getCheckInsCount()+"");

    }

    /**
     * Uppercases only the first character and keeps the rest as given; the input must be
     * non-empty, since charAt(0) throws on an empty string.
     */
    private String toggleCase(String stringInput, String moreText)
    {
        return Character.toUpperCase(stringInput.charAt(0)) + stringInput.substring(1) + moreText;
    }


    /**
     * Set the selected months into the month text views.
     */
    private void setDateText() {
        txtPrevMonth.setText(otherMonthsFormatter.format(previousDate.getTimeInMillis()));
        txtNextMonth.setText(otherMonthsFormatter.format(nextDate.getTimeInMillis()));
        txtCurrMonth.setText(currentMonthFormatter.format(currentDate.getTimeInMillis()));

        // year * 12 + month turns each date into one month index, so year boundaries compare
        // correctly. Example: with the cursor at month 12 of year Y and today at month 1 of Y+1,
        // 12Y+12 is below 12Y+13, so the forward control shows; once the two are equal it hides.
        if(ntd.getYear() * 12 + ntd.getMonthOfYear() >= td.getYear() * 12 + td.getMonthOfYear())
        {
            nextMonthLayout.setVisibility(View.GONE);
        }
        else
        {
            nextMonthLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Logs the analytics event and forwards the tap only on ACTION_DOWN, consuming it; other
     * actions return false.
     */
    @OnTouch(2131362421)
    public boolean btnNotificationClick(View view, MotionEvent event){
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            FlurryAgent.logEvent("Tap on Notifcation Icon");
            listner.onClickNotificationBadge(view);
        } else {
            return false;
        }

        return true;

    }

    /**
     * Forwards the toolbar menu tap to the listener, then logs an analytics event.
     */
    @OnClick(R.id.imgBtnToolbarMenu)
    public void menuBtnClicked(View view){
        listner.onMenuIconClicked(view);
        FlurryAgent.logEvent("Tap on Menu Icon");
    }

}
