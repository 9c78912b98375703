/*
 * Lets the user pick a date range and report categories, and type an email, then asks the
 * presenter to generate a report. Tapping a category row toggles it between selected and
 * unselected, and inclueArrayList is kept in step with the category keys, starting with all five.
 * Touching the start or end date row opens the presenter's date picker. The keyboard's Done, Send
 * or Enter hides the soft keyboard. A Flurry session runs from onStart to onStop, and individual
 * taps are logged as events.
 */
package com.zenlera.fayr.modules.menu.report;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.ListViewAdapter.ReportGridAdapter;
import com.zenlera.fayr.customViews.FayrListViewForEmbeddingInScrollView;
import com.zenlera.fayr.customViews.FayrSelectViewHorizontal;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.utils.ListViewForEmbedingInScrollView;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class ReportActivity extends BaseActionbarActivity implements MainActionListener,TextView.OnEditorActionListener, View.OnKeyListener{
    @BindView(R.id.txtStartDateFrom)
    AutofitTextView txtStartDate;
    @BindView(R.id.start_date)
    LinearLayout start_date;
    @BindView(R.id.end_date)
    LinearLayout end_date;
    @BindView(R.id.txtEndDate)
    AutofitTextView txtEndDate;
    @BindView(R.id.txtEmail)
    EditText txtEmail;
    FayrSelectViewHorizontal fayrSelectViewHorizontal;
    ReportPresenter presenter;
    /**
     * Holds the currently chosen category keys. It starts with all five, in the same order as the
     * labels in titleArray, and the row click handler adds and removes keys.
     */
    ArrayList<String> inclueArrayList = new ArrayList<>();
    private String[] titleArray;
    private FayrListViewForEmbeddingInScrollView gridViewTitle;
    private ImageView image;
    private TextView text;
    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        txtEmail.setOnEditorActionListener(this);
        txtEmail.setOnKeyListener(this);
        // Keeps the soft keyboard hidden when the screen opens, even though txtEmail can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        presenter = new ReportPresenter(this);
        // These are the localized row labels. getCategory later turns the tapped label's text into
        // the key stored in inclueArrayList.
        titleArray = new String[]{getApplicationContext().getResources().getString(R.string.title_calendar),getResources().getString(R.string.menu_expenses),getResources().getString(R.string.checkins),getResources().getString(R.string.messsages),getResources().getString(R.string.menu_journal)};
        inclueArrayList.add("calendar");
        inclueArrayList.add("expenses");
        inclueArrayList.add("checkins");
        inclueArrayList.add("messages");
        inclueArrayList.add("privateNotes");
        loadName();
    }
    private boolean readyToPurchase = false;
    /**
     * Fills the category list from titleArray and installs the toggle handler. The list height is
     * then fixed from its children so it can sit inside a scroll view.
     */
    public void loadName()
    {
        gridViewTitle = (FayrListViewForEmbeddingInScrollView) findViewById(R.id.gridViewTitle);
        ReportGridAdapter customGridAdapter = new ReportGridAdapter(this,titleArray);
        gridViewTitle.setAdapter(customGridAdapter);
        gridViewTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fayrSelectViewHorizontal = (FayrSelectViewHorizontal)view.findViewById(R.id.fayr_item_title);
                String select = fayrSelectViewHorizontal.getText();
                // getCategory lowercases the label, so a label "Expenses" becomes "expenses". Only
                // "Check in" is special-cased to "checkins".
                String selectCate = getCategory(select);
                // The view's tag holds the selection state: "setUpAcceptParentingObject" means
                // selected, and any other tag, such as "uncheck", is treated as unselected.
                if(fayrSelectViewHorizontal.getTag().equals("setUpAcceptParentingObject"))
                {
                    fayrSelectViewHorizontal.setSelected(false);
                    fayrSelectViewHorizontal.setTag("uncheck");
                    FlurryEventDeSelect(selectCate);
                    // The journal label must be stored under the key "privateNotes". Because
                    // getCategory has already lowercased the label, the comparison ignores case.
                    if(selectCate.equalsIgnoreCase("Parenting Journal")){selectCate = "privateNotes";}
                    int s = inclueArrayList.indexOf(selectCate);
                    // indexOf returns -1 when the key is absent, so deselecting a key that is not
                    // in the list changes nothing. remove(int) drops only the first occurrence.
                    if(s>=0)
                    {
                        inclueArrayList.remove(inclueArrayList.indexOf(selectCate));
                    }
                }
                else {
                    fayrSelectViewHorizontal.setSelected(true);
                    fayrSelectViewHorizontal.setTag("setUpAcceptParentingObject");
                    if(selectCate.equalsIgnoreCase("Parenting Journal"))
                    {
                        inclueArrayList.add("privateNotes");
                    }
                    else {
                        // Any other label is stored in its lowercased form, for example
                        // "calendar".
                        inclueArrayList.add(selectCate.toLowerCase());
                    }
                    // Both branches log the getCategory form of the name, because the rename to
                    // "privateNotes" only affects what is stored in the list.
                    FlurryEventSelect(selectCate);
                }

            }
        });
        // This runs after setAdapter so the height measurement covers every row the adapter
        // supplies.
        ListViewForEmbedingInScrollView.setListViewHeightBasedOnChildren(gridViewTitle);
    }
    /**
     * Logs an event such as "Taps on expenses(select)". There is no space before the parenthesis.
     */
    public void FlurryEventSelect(String name)
    {
        FlurryAgent.logEvent("Taps on "+name+ "(select)");
    }
    public void FlurryEventDeSelect(String name)
    {
        FlurryAgent.logEvent("Taps on "+name + "(de-select)");
    }
    @OnClick(R.id.btnGenerateReport)
    public void generateReport(View view){
        FayrAnimations fayrAnimations = new FayrAnimations(this);
        fayrAnimations.scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation anim) {
                presenter.generateReport();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        FlurryAgent.logEvent("Taps 'Generate MyReport'");
    }
    /**
     * MainActionListener requires these callbacks, and this screen does nothing for them.
     */
    @Override
    public void onActionPressed() {}
    @Override
    public void onBackButtonPressed() {}
    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
    @OnTouch(R.id.start_date)
    public boolean on_start_date_touch(View view, MotionEvent motionEvent) {
        boolean result = false;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                presenter.showDatePicker(true);
                result = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return result;
    }
    @OnTouch(R.id.end_date)
    public boolean on_end_date_touch(View view, MotionEvent motionEvent) {
        boolean result = false;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                presenter.showDatePicker(false);
                result = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return result;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Ends the Flurry session begun in onStart.
        FlurryAgent.onEndSession(this);
    }
    /**
     * Maps a row label to its category key. For example, "Check in" gives "checkins" and
     * "Messages" gives "messages". A null label would throw on equals.
     */
    public String getCategory(String s) {
        String category = s;
        if (s.equals("Check in")) {
            category = "checkins";
        } else {
            category = s.toLowerCase();
        }
        return category;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
            hideKeyboardFrom(v);
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onKey(View viewF, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                   hideKeyboardFrom(viewF);
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
    public void hideKeyboardFrom(View view) {
        // Hides the keyboard attached to the given view's window. Flags 0 means no conditions on
        // hiding.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
