/*
 * Runs the premium area as a five-page ViewPager (calendar, chat, expenses, check-ins, report)
 * kept in step with a row of five nav items, and hands most user actions and fragment callbacks to
 * a PremiumPresenter. Local broadcasts on "FAYRBROADCAST" and results from child activities
 * (request codes 63, 65 to 68) trigger presenter refreshes. The presenter must exist before any
 * nav helper runs, since the helpers call it. An optional "pushnotification" launch extra picks
 * the first page or opens notifications. A layout listener hides the soft keyboard on every page
 * but chat.
 */
package com.zenlera.fayr.modules.premium;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrMenuBar;
import com.zenlera.fayr.customViews.FayrNavItem;
import com.zenlera.fayr.modules.BaseActivity;
import com.zenlera.fayr.modules.calendar.CalendarMenuBottomSheetFragment;
import com.zenlera.fayr.modules.menu.checkin.checkinMaps.CheckInMapActivity;
import com.zenlera.fayr.modules.menu.expenses.manageExpense.AddExpense.AddExpenseActivity;
import com.zenlera.fayr.modules.notification.notificationActivity.NotificationActivity;
import com.zenlera.fayr.modules.premium.premiumFragment.Calendar;
import com.zenlera.fayr.modules.premium.premiumFragment.Chat;
import com.zenlera.fayr.modules.premium.premiumFragment.CheckIns;
import com.zenlera.fayr.modules.premium.premiumFragment.Expenses;
import com.zenlera.fayr.modules.premium.premiumFragment.MyReport;
import com.zenlera.fayr.modules.premium.premiumFragment.PremiumFragmentAdapter;
import com.zenlera.fayr.utils.CheckPermission;
import com.zenlera.fayr.utils.SessionHelper;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

import org.joda.time.DateTime;

/**
 * Acts as the pages' ViewListener. Actions that need an active account check
 * premiumPresenter.isServiceAvailable first and otherwise show the inactive-account message.
 */
public class PremiumActivity extends BaseActivity implements PremiumViewListener.ViewListener
{
    /**
     * ButterKnife fills these in onCreate, so they are null before bind and must not be touched
     * earlier.
     */
    @BindView(R.id.frame_container) FrameLayout frame_container;
    @BindView(R.id.nav_item_chat) FayrNavItem nav_item_chat;
    @BindView(R.id.nav_item_calendar)FayrNavItem nav_item_calendar;
    @BindView(R.id.nav_item_report) FayrNavItem nav_item_report;
    @BindView(R.id.nav_item_checkin) FayrNavItem nav_item_checkin;
    @BindView(R.id.nav_item_expenses) FayrNavItem nav_item_expenses;
    @BindView(R.id.fayr_menu_bar_premium) FayrMenuBar fayr_menu_bar_premium;
    @BindView(R.id.root_premium) RelativeLayout root_premium;
    @BindView(R.id.txtViewToolbarTitle) TextView txtViewToolbarTitle;

    @BindView(R.id.vp_premium) ViewPager vp_premium;

    PremiumFragmentAdapter adapter;

    CheckIns frg_checkins;
    Chat frg_chat;
    Calendar frg_calendar;
    MyReport frg_report;
    Expenses frg_expeneses;
    PremiumPresenter premiumPresenter;

    /**
     * Set true by every broadcast and set back to false when an add-parenting result (request 63)
     * comes back OK.
     */
    public boolean refreshNotification = false;

    /**
     * Created eagerly so onResume can test its visibility without a null case ever arising in
     * normal flow.
     */
    CalendarMenuBottomSheetFragment bottomSheetDialogFragment = new CalendarMenuBottomSheetFragment();

    /**
     * A date string taken from the launch extra (kept only if it parses as a DateTime) or from the
     * extras of results 63 and 67.
     */
    String date;
    String isFromNotification;
    private String TAG = "KITKAT";

    /**
     * Every broadcast first updates the notifications and raises refreshNotification. It then
     * branches on the NOTIFY extra, ignoring case. A null or unrecognised value stops after those
     * shared steps. For example, "expense_added" with NOTIFYID "42" calls
     * notifyCoParentExpensesAdded("42"); without NOTIFYID it does nothing more.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            premiumPresenter.updateNotifcation();
            refreshNotification = true;
            String notfy = intent.getStringExtra("NOTIFY");
            // This if has no braces, so the whole else-if chain below is its body and runs only
            // when NOTIFY is present.
            if(notfy!=null)
                if(notfy.equalsIgnoreCase("Invitation accepted") || notfy.equalsIgnoreCase("Invitation rejected")){
                    premiumPresenter.start();
                }else if(notfy.equalsIgnoreCase("checkin_added")){
                    premiumPresenter.notifiyCheckins(false);
                }else if(notfy.equalsIgnoreCase("expense_added")){
                    if(intent.getStringExtra("NOTIFYID")!=null)
                        premiumPresenter.notifyCoParentExpensesAdded(intent.getStringExtra("NOTIFYID"));
                }else if(notfy.equalsIgnoreCase("message")){
                    premiumPresenter.getMsgsNotReadCount();
                }else if(notfy.equalsIgnoreCase("special") || notfy.equalsIgnoreCase("specialSeries") || notfy.equalsIgnoreCase("parenting") || notfy.equalsIgnoreCase("parentingSeries") || notfy.equalsIgnoreCase("cancellation") || notfy.equalsIgnoreCase("rejectionParenting") ){
                    premiumPresenter.refreshOccupations();
                }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop, so each visible period counts as one analytics
        // session.
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        ButterKnife.bind(this);
        // Registers a layout listener rather than hiding anything now, and needs root_premium, so
        // it must follow ButterKnife.bind.
        hideKeyboardFrom();
        // Registered here and removed in onDestroy, so broadcasts still arrive while the activity
        // is stopped.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("FAYRBROADCAST"));
        // Created before the adapter and before nav_calendar_selected, which calls runChatService
        // on it.
        premiumPresenter = new PremiumPresenter(this);

        adapter = new PremiumFragmentAdapter(getSupportFragmentManager(),PremiumActivity.this,this);
        // With five pages, a limit of 5 keeps every page alive, so switching tabs never rebuilds a
        // fragment.
        vp_premium.setOffscreenPageLimit(5);
        vp_premium.setAdapter(adapter);
        // "toNotification" opens NotificationActivity and leaves no nav item selected.
        // "expense_added" opens page 2. Any other value is tried as a date, then page 0 is shown.
        // The page listener is not yet added, so these setCurrentItem calls do not reach
        // onPageSelected. That is why nav items are selected by hand here and the title is left
        // unchanged.
        if(getIntent().getStringExtra("pushnotification")!=null){
            isFromNotification = getIntent().getStringExtra("pushnotification");
            if(isFromNotification.equalsIgnoreCase("toNotification")){
                startActivity(new Intent(this, NotificationActivity.class));
            }else if(isFromNotification.equalsIgnoreCase("expense_added")){
                vp_premium.setCurrentItem(2);
                nav_item_expenses.setSelected(true);
            }else{
                try {
                    // Only a parse check: if the constructor throws, the exception is swallowed
                    // and date stays null.
                    new DateTime(isFromNotification);
                    date = isFromNotification;
                }catch (Exception e){}
                vp_premium.setCurrentItem(0);
                nav_item_calendar.setSelected(true);
            }
        }else{
            nav_calendar_selected();
        }
        // From here on, swipes and setCurrentItem calls keep the nav items, the title and the chat
        // service in step with the page. The ViewPager only notifies when the position actually
        // changes.
        vp_premium.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if(position == 0){
                    nav_calendar_selected();
                }else if(position == 1){
                    // Only this branch starts the chat service. nav_chat_selected does not, while
                    // every other nav helper stops it.
                    premiumPresenter.runChatService(true);
                    nav_chat_selected();
                }else if(position==2){
                    nav_expenses_selected();
                }else if(position==3){
                    nav_checkin_selected();
                }else if(position==4){
                    nav_report_selected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a calendar bottom sheet still showing when the activity returns to the
        // foreground.
        if(bottomSheetDialogFragment!= null && bottomSheetDialogFragment.isVisible()){
            bottomSheetDialogFragment.dismiss();
        }

        if(premiumPresenter!=null)
            premiumPresenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @OnClick(R.id.nav_item_chat)
    public void onClickNavItemChat(View v){

        // Selecting before paging makes the nav state right even when page 1 is already current.
        // In that case the pager sends no page change and the chat service is not started.
        nav_chat_selected();
        if(frg_chat==null) frg_chat = Chat.newInstance();
        vp_premium.setCurrentItem(1);
        FlurryAgent.logEvent("Tap on navigation (Chat)");

    }
    @OnClick(R.id.nav_item_calendar)
    public void onClickNavItemCalendar(View v){

        nav_calendar_selected();
        if(frg_calendar==null) frg_calendar = Calendar.newInstance();
        vp_premium.setCurrentItem(0);
        FlurryAgent.logEvent("Tap on navigation (Calendar)");

    }
    @OnClick(R.id.nav_item_expenses)
    public void onClickNavItemExpenses(View v){

        if(frg_expeneses==null) frg_expeneses = frg_expeneses.newInstance();
        nav_expenses_selected();
        vp_premium.setCurrentItem(2);
        FlurryAgent.logEvent("Tap on navigation (Expenses)");
    }

    @OnClick(R.id.nav_item_checkin)
    public void onClickNavItemCheckin(View v){

        if(frg_checkins==null) frg_checkins = CheckIns.newInstance();
        vp_premium.setCurrentItem(3);
        nav_checkin_selected();
        FlurryAgent.logEvent("Tap on navigation (Check-In)");

    }
    @OnClick(R.id.nav_item_report)
    public void onClickNavItemReport(View v){

        if(frg_report==null) frg_report = MyReport.newInstance();
        vp_premium.setCurrentItem(4);
        nav_report_selected();
        // The badge is counted for the current month, formatted as a four-digit year, a slash and
        // a two-digit month.
        premiumPresenter.countReportBadge(DateTime.now().toString("YYYY/MM"));
        FlurryAgent.logEvent("Tap on navigation (Report)");
        // Records when the report was last opened.
        SessionHelper.getInstance().saveTimeReportChecked();

    }
    /**
     * The toolbar menu icon and the toolbar title both open the menu.
     */
    @OnClick({R.id.imgBtnToolbarMenu, R.id.txtViewToolbarTitle})
    public void menuBtnClicked(View v){
        FlurryAgent.logEvent("Tap on Menu Icon");
        premiumPresenter.goToMenu(v);

    }

    @OnClick(R.id.ln_imgViewNotificationIndicator)
    public void notificationClick(View v){

        FlurryAgent.logEvent("Tap on Notifcation Icon");
        premiumPresenter.toNotification(v);

    }



    @Override
    public void addEventClickListener(View v, long timsatm) {
        premiumPresenter.popUpAddParenting(timsatm);


    }

    @Override
    public void addCheckinClickListener(View v) {

        // The account is checked before the location permission, so an inactive account never sees
        // a permission prompt. Request code 2 is matched in onRequestPermissionsResult. When the
        // check returns false, the map opens only from that callback.
        if (premiumPresenter.isServiceAvailable) {
            if (CheckPermission.getInstance().checkSinglePermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 2)) {
                goToMap();
            }
        }else {
            premiumPresenter.showInactiveAccount();
        }

    }

    @Override
    public void nextMonthClickListener(View v) {
        if (premiumPresenter.isServiceAvailable) {
            // The tapped view is shown before the presenter moves to the next month.
            v.setVisibility(View.VISIBLE);
            premiumPresenter.goToNextMonth();
        } else {
            premiumPresenter.showInactiveAccount();
        }
    }

    @Override
    public void previousMonthListener(View v, String date) {
        if (premiumPresenter.isServiceAvailable) {
            v.setVisibility(View.VISIBLE);
            premiumPresenter.goToPreviousMonth();
            // Only the previous-month path stores the report date, and it does so after the month
            // change.
            premiumPresenter.reportDate = date;
        }else{
            premiumPresenter.showInactiveAccount();
        }
    }

    @Override
    public void sendReminderListener() {
        // Guarded because the presenter is null until onCreate creates it.
        if(premiumPresenter!=null) {
            premiumPresenter.showSendReminder();
        }

    }

    @Override
    public void checkFamilySettings() {
        if(premiumPresenter!=null) {
            premiumPresenter.checkFamilySettings();
        }
    }

    @Override
    public void showError(String title, String body) {
        // The title and body travel to the presenter in a map under the keys "title" and "body".
        HashMap<String,String> error = new HashMap<>();
        error.put("title",title);
        error.put("body",body);
        premiumPresenter.showErrorWithoutLoading(error);
    }

    @Override
    public void onClickToAddExpenses(View v) {
        if (premiumPresenter.isServiceAvailable) {
            // Request code 65 is matched in onActivityResult, which reloads the user's expenses
            // only on RESULT_OK.
            startActivityForResult(new Intent(this, AddExpenseActivity.class), 65);
        }else{
            premiumPresenter.showInactiveAccount();
        }
    }

    @Override
    public void showinactive() {
        premiumPresenter.inactiveAccountPopUp();
    }

    @Override
    public void swapeToCoParentCheckins() {
        premiumPresenter.markCheckinReaded();
    }

    @Override
    public void swapeToRefershCalendar() {
        premiumPresenter.refreshCalendar();
    }

    @Override
    public void swapeToRefreshCheckins() {
        premiumPresenter.refreshCheckins();
    }

    @Override
    public void swapeToRefreshExpenses() {
        premiumPresenter.refereshExpenses();
    }
    @Override
    public void notifyMsghasBeenRead() {
        if(nav_item_chat!=null){
            // A count of 0 clears the chat badge. The null check covers calls made before binding.
            nav_item_chat.countingNotification(0);
        }
    }

    @Override
    public void onClickNotificationBadge(View v) {
        premiumPresenter.toNotification(v);
    }

    @Override
    public void onMenuIconClicked(View v) {
        premiumPresenter.goToMenu(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 66 comes from goToMap and 65 from onClickToAddExpenses. Results other than RESULT_OK are
        // ignored for every code.
        switch (requestCode){
            case 66:
                if(resultCode == RESULT_OK){
                    premiumPresenter.notifiyCheckins(false);
                }
                break;
            case 65:
                if (resultCode == RESULT_OK) {
                    premiumPresenter.updateUserExpenses();

                }
                break;
            case 63:
                if(resultCode == RESULT_OK){
                    refreshNotification = false;
                    // date is replaced by the extra (null if the extra is absent) before
                    // occupations are refreshed.
                    date = data.getStringExtra("fromAddParentingToPremium");
                    premiumPresenter.refreshOccupations();
                }
                break;
            case 67:
                if(resultCode == RESULT_OK){
                    // Same pattern as 63 under another extra key, with an extra refresh of the
                    // parenting journal first.
                    date = data.getStringExtra("FAPNTP");
                    premiumPresenter.refershParentingJournal();
                    premiumPresenter.refreshOccupations();
                }
                break;
            case 68:
                // Acts only when the result's FNTCCP extra equals its own key, ignoring case. A
                // missing extra does nothing.
                if(resultCode==RESULT_OK && data.getStringExtra("FNTCCP")!=null && data.getStringExtra("FNTCCP").equalsIgnoreCase("FNTCCP")){
                    premiumPresenter.swapeTocheckin();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 2 matches the request in addCheckinClickListener. An empty grantResults, such as a
        // cancelled prompt, counts as a denial and shows the error dialog.
        if(requestCode == 2){
            if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                goToMap();
            }else{
                showErrorDialog(getResources().getString(R.string.error),()->{hideAlertdialog();});
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate, so the receiver never outlives the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Uses request 66, so a successful check-in reloads the check-in list through
     * notifiyCheckins(false).
     */
    public void goToMap(){
        Intent intent=new Intent(PremiumActivity.this,CheckInMapActivity.class);
        intent.putExtra("addCheckin","addCheckin");
        startActivityForResult(intent,66);
        overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }

    /**
     * Each nav helper selects exactly one of the five items, sets the toolbar title and, except
     * for chat, stops the chat service.
     */
    public void nav_calendar_selected(){
        nav_item_chat.setSelected(false);
        nav_item_report.setSelected(false);
        nav_item_calendar.setSelected(true);
        nav_item_expenses.setSelected(false);
        nav_item_checkin.setSelected(false);
        fayr_menu_bar_premium.setTitleText(getResources().getString(R.string.title_calendar));
        premiumPresenter.runChatService(false);
    }

    public void nav_checkin_selected(){
        nav_item_chat.setSelected(false);
        nav_item_report.setSelected(false);
        nav_item_calendar.setSelected(false);
        nav_item_expenses.setSelected(false);
        nav_item_checkin.setSelected(true);
        fayr_menu_bar_premium.setTitleText(getResources().getString(R.string.menu_check_in));
        premiumPresenter.runChatService(false);
    }

    public void nav_chat_selected(){
        nav_item_chat.setSelected(true);
        nav_item_report.setSelected(false);
        nav_item_calendar.setSelected(false);
        nav_item_expenses.setSelected(false);
        nav_item_checkin.setSelected(false);
        // The chat page is titled with the co-parent's name instead of a fixed string.
        fayr_menu_bar_premium.setTitleText(premiumPresenter.getCoParentName());
    }

    public void nav_expenses_selected(){
        nav_item_chat.setSelected(false);
        nav_item_report.setSelected(false);
        nav_item_calendar.setSelected(false);
        nav_item_expenses.setSelected(true);
        nav_item_checkin.setSelected(false);
        fayr_menu_bar_premium.setTitleText(getResources().getString(R.string.menu_expenses));
        premiumPresenter.runChatService(false);
    }

    public void nav_report_selected(){
        nav_item_chat.setSelected(false);
        nav_item_report.setSelected(true);
        nav_item_calendar.setSelected(false);
        nav_item_expenses.setSelected(false);
        nav_item_checkin.setSelected(false);
        fayr_menu_bar_premium.setTitleText(getResources().getString(R.string.menu_report));
        // Opening the report also refreshes its data before the chat service is stopped.
        premiumPresenter.refershReport();
        premiumPresenter.runChatService(false);
    }

    /**
     * The keyboard height is the root view height minus the bottom of the visible frame. For
     * example, with a root of 2000 px and a visible bottom of 1200, 800 exceeds 300 (15%), so the
     * keyboard counts as open and is hidden unless page 1, chat, is showing. This runs on every
     * layout pass.
     */
    private void hideKeyboardFrom(){
        root_premium.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();
                        root_premium.getWindowVisibleDisplayFrame(r);

                        int screenHeight = root_premium.getRootView().getHeight();

                        int keypadHeight = screenHeight - r.bottom;

                        if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                            // keyboard is opened
                            if (vp_premium.getCurrentItem() != 1) {
                                hideKeyborad();
                            }
                        }
                    }
                });
    }

    private void hideKeyborad(){
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view, a fresh View is used so the call always gets a non-null view to
        // take a window token from.
        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
