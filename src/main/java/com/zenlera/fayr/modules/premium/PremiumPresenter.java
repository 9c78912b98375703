/*
 * Drives the main tabbed screen. On construction it shows a loading dialog and starts a chain of
 * callbacks: the user is loaded, then either a pending invitation or the chat room is resolved,
 * then the co-parent is fetched. After that, reports, occupations, check-ins, expenses and
 * notifications are loaded into Realm storage, session storage and activity-scoped view models.
 * Each request reports back through a listener method, named with an SV suffix on success and SVF
 * or Failed on failure, and several of these start the next request. The user, co-parent, chat
 * room and service-availability fields are filled by these callbacks and read later by the refresh
 * and badge methods, most of which skip their work while those fields are null. Refresh methods
 * called by the activity re-fetch one kind of data, replace its stored copy and tell the matching
 * view model to redraw.
 */
package com.zenlera.fayr.modules.premium;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import androidx.lifecycle.ViewModelProviders;

import com.zenlera.fayr.R;
import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.apiServices.APIManagerListener;
import com.zenlera.fayr.customViews.FayrAlertDialog;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.Article;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.Expenses.ExpenseResult;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.RSSFeed;
import com.zenlera.fayr.models.Report;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.WebPortalResponse;
import com.zenlera.fayr.models.realmModel.CheckinR;
import com.zenlera.fayr.models.realmModel.PreRelationR;
import com.zenlera.fayr.models.realmModel.Subscription;
import com.zenlera.fayr.models.realmModel.WebPortal;
import com.zenlera.fayr.models.simpleModel.Answer;
import com.zenlera.fayr.models.simpleModel.Categories;
import com.zenlera.fayr.models.simpleModel.CheckinResult;
import com.zenlera.fayr.models.simpleModel.FamilySettings;
import com.zenlera.fayr.models.simpleModel.ListPrivateNoteResponse;
import com.zenlera.fayr.models.simpleModel.NotificationResult;
import com.zenlera.fayr.models.simpleModel.Occupations;
import com.zenlera.fayr.models.simpleModel.Reminder;
import com.zenlera.fayr.models.simpleModel.SExpense;
import com.zenlera.fayr.modules.invitations.InvitationActivity;
import com.zenlera.fayr.modules.menu.MenuActivity;
import com.zenlera.fayr.modules.menu.familySettings.FamilySettingsActivity;
import com.zenlera.fayr.modules.notification.notificationActivity.NotificationActivity;
import com.zenlera.fayr.modules.parent.InviteParentActivity;
import com.zenlera.fayr.modules.sign.questions.QuestionsActivity;
import com.zenlera.fayr.services.FayrAlarmManager;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.SyncCalendar;
import com.zenlera.fayr.utils.ToRealmObejcts;
import com.zenlera.fayr.viewmodels.CalendarViewModel;
import com.zenlera.fayr.viewmodels.ChatViewModel;
import com.zenlera.fayr.viewmodels.CheckinViewModel;
import com.zenlera.fayr.viewmodels.ExpenseViewModel;
import com.zenlera.fayr.viewmodels.PremiumViewModel;
import com.zenlera.fayr.viewmodels.ReportViewModel;
import com.flurry.android.FlurryAgent;
import com.google.firebase.iid.FirebaseInstanceId;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Serves as the listener for almost every API, database and interactor call it starts, by passing
 * this. Anonymous listeners are used instead where a refresh needs different handling, such as
 * hiding the loading dialog first or recounting one badge. Most behaviour splits on
 * user.getPreRelations(). With a pre-relation, the notification, chat and professional calls are
 * skipped and the pre-relation id keys the data requests. Without one, the stored chat room id is
 * used; the comments below call this chat-room mode.
 */
public class PremiumPresenter implements APIManagerListener.UserListener,
        APIManagerListener.CoParentListener, APIManagerListener.OccupationListener,
        APIManagerListener.PendingInvitationListener, APIManagerListener.CheckinsListener, APIManagerListener.ExpensesListener,
        APIManagerListener.NotificationCountListener, APIManagerListener.ChatRoomListener,
        APIManagerListener.ParentingJournalListener, APIManagerListener.CategoriesListener,
        APIManagerListener.ReportListener, DataBaseListener.InvitationDBListener,
        APIManagerListener.ReminderListener, APIManagerListener.FamilySettingsListener,
        APIManagerListener.NotificationListener, PremiumInteractorListner.ListIds,
        APIManagerListener.RssFeedListener, PremiumInteractorListner.Count,
        PremiumInteractorListner.Sync, APIManagerListener.ProfessionalListener {
    /**
     * Activity whose dialogs, pager, navigation items and badges the callbacks drive. The badge
     * helpers check it for null before posting to its UI thread.
     */
    PremiumActivity view;
    /**
     * Local store. Most fetched lists are written here by deleting the old set and then saving the
     * new one, so the stored copy mirrors the last server answer.
     */
    DataBaseManager db;
    /**
     * user is set by userSV; coParent is set by coParentSV or getCoParentSV. Display-name code
     * throughout falls back to a localized label while coParent is still null.
     */
    User user, coParent;
    /**
     * Set to the Firebase instance token in the constructor. It is sent, together with the
     * platform string, with every occupations request in this class.
     */
    String token;
    SimpleDateFormat dateFormat;
    SyncCalendar syc;
    /**
     * Public so the activity can set it. reportSV hands it to the report badge count after each
     * report arrives, so it is null until something assigns it.
     */
    public String reportDate;
    APIManager api;
    /**
     * Month bounds computed once in the constructor from the month current at that time.
     * getPremium requests the report with these, whereas month navigation and refershReport build
     * fresh bounds from currentDate.
     */
    String firstDateOfMyReport, lastDateOfMyreport;
    /**
     * Local helper for calendar sync, report counting and marking check-ins read. It answers
     * through the Sync (succes/failed), Count (is) and ListIds (listIds) methods of this class.
     */
    PremimumInteractor interactor;
    /**
     * Set by chatRoomSV from the first chat room of the relation. Its id keys notification,
     * message-count, check-in and expense requests in chat-room mode.
     */
    ChatRoom chatRoom;
    boolean updateExpenses;
    int requestIndex = 0;

    /**
     * All three calendars move together by one month in the navigation methods. Only currentDate
     * is read to build the report bounds.
     */
    private Calendar previousDate;
    private Calendar currentDate;
    private Calendar nextDate;
    private PremiumViewModel model;
    private ReportViewModel reportModel;
    private ChatViewModel chatModel;
    /**
     * Holds the last blocked-state text built in familySettingsSV.
     */
    private String blockMessage = "";
    private String userId;
    /**
     * Cached result of isServiceAvailable(User). Branches there that assign nothing keep the
     * previous value, which starts as false.
     */
    boolean isServiceAvailable = false;
    CalendarViewModel calModel;
    CheckinViewModel checkModel;
    ExpenseViewModel expenseModel;
    /**
     * Screen size in pixels, read once in the constructor. sizeS turns it into the size bucket
     * used by the calendar day decorator.
     */
    int height;
    int width;

    /**
     * The order of the steps is significant. dateFormat and currentDate must exist before the
     * month bounds are built. The view models must be obtained before start(), because its
     * callbacks write to them. The display metrics must be read before any occupation callback
     * calls sizeS.
     */
    public PremiumPresenter(PremiumActivity view) {
        previousDate = Calendar.getInstance();
        currentDate = Calendar.getInstance();
        nextDate = Calendar.getInstance();
        api = APIManager.getInstance();
        this.view = view;
        db = new DataBaseManager();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        userId = SessionHelper.getInstance().getUserId();
        token = "";
        // Needs view to be assigned already, since the alarm is set up against the activity.
        blogAlarmManager();
        syc = new SyncCalendar(view);
        firstDateOfMyReport = getFirstDayOfTheMonth();
        lastDateOfMyreport = getLastDayOfTheMonth();
        interactor = new PremimumInteractor();
        SessionHelper.getInstance().isNotificationEnabled();
        // Replaces the empty placeholder set a few steps earlier; occupation requests send
        // whatever value this returns.
        token = FirebaseInstanceId.getInstance().getToken();
        // ViewModelProviders.of(view) scopes each model to the activity, so any component asking
        // the same activity for these classes gets the same instances and sees the updates made
        // here.
        model = ViewModelProviders.of(view).get(PremiumViewModel.class);
        calModel = ViewModelProviders.of(view).get(CalendarViewModel.class);
        checkModel = ViewModelProviders.of(view).get(CheckinViewModel.class);
        expenseModel = ViewModelProviders.of(view).get(ExpenseViewModel.class);
        reportModel = ViewModelProviders.of(view).get(ReportViewModel.class);
        chatModel = ViewModelProviders.of(view).get(ChatViewModel.class);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        view.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        // Loading starts last, because the callbacks it triggers read the fields set above.
        start();
    }

    public void start() {
        // The dialog stays up until coParentSV, goToInvitation or an error path hides it. The user
        // fetch carries the startup chain forward; categories and the RSS feed are stored on their
        // own.
        view.showLoadingDialog();
        api.getCategories(this);
        api.getUser(this);
        api.rssFeed(this);
    }

    public String getLastDayOfTheMonth() {
        Calendar c = Calendar.getInstance();
        // Takes only the year and month from currentDate, and the day from getActualMaximum, at
        // midnight. A 30-day month therefore yields day 30 and a leap-year February yields day 29,
        // formatted as yyyy-MM-dd.
        c.set(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
                currentDate.getActualMaximum(Calendar.DATE), 0, 0, 0);
        return dateFormat.format(c.getTimeInMillis());
    }

    public void goToNextMonth() {
        // Calendar.add clamps the day when the target month is shorter; for example, day 31 moved
        // into a 30-day month becomes day 30. The bounds use only the year and month, so the
        // clamping never changes the range requested. The answer arrives in reportSV.
        previousDate.add(Calendar.MONTH, 1);
        currentDate.add(Calendar.MONTH, 1);
        nextDate.add(Calendar.MONTH, 1);
        api.getMyReport(getFirstDayOfTheMonth(), getLastDayOfTheMonth(), this);
    }

    public void goToPreviousMonth() {
        // Mirror of goToNextMonth, one month back; the report again comes back through reportSV or
        // reportSVF.
        previousDate.add(Calendar.MONTH, -1);
        currentDate.add(Calendar.MONTH, -1);
        nextDate.add(Calendar.MONTH, -1);
        api.getMyReport(getFirstDayOfTheMonth(), getLastDayOfTheMonth(), this);
    }

    public void refershReport() {
        // Re-requests the month currently chosen by navigation, not the month fixed at
        // construction.
        api.getMyReport(getFirstDayOfTheMonth(), getLastDayOfTheMonth(), this);
    }

    public void showSendReminder() {
        // The button reads the stored invitation. invitationDB then sends the reminder from it,
        // and invitationDBF falls back to asking the server for the sent invitation.
        view.showErrorDialog(view.getResources().getString(R.string.connect),
                view.getResources().getString(R.string.connectwithyourcoparenttousethisfeature)
                , view.getResources().getString(R.string.sendReminder), false, false, () -> {
                    view.hideAlertdialog();
                    db.invitationDB(this);
                });
    }

    //region<USER,COPARENT,format>
    @Override
    public void userSV(User user) {
        // Startup continues here after start(). The user is stored in the field, the view model
        // and the database before the next request is chosen.
        this.user = user;
        if (user != null) {
            // Analytics sessions are tagged with the profile email.
            FlurryAgent.setUserId(user.getProfile().getEmail());
        }
        // Also caches the result in the isServiceAvailable field, which popUpAddParenting later
        // hands to the bottom sheet.
        isServiceAvailable(user);
        model.setUserDB(user);
        db.saveUserDB(user);
        // With a pre-relation, the pending-invitation check decides the next screen. Without one,
        // the chain continues straight to the chat room.
        if (user.getPreRelations() != null) {
            api.getPendingInvitation().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Invitation.Response>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            unsubscribe();
                        }

                        @Override
                        public void onNext(Invitation.Response response) {
                            // An empty result list continues to the chat room and so to the
                            // co-parent. Otherwise the first invitation opens InvitationActivity,
                            // and the main data is not loaded from here.
                            if (response.getResults().isEmpty()) {
                                api.getChatRoomSV(PremiumPresenter.this);
                            } else {
                                goToInvitation(response.getResults().get(0));
                            }
                            // One emission is enough, so the subscriber detaches itself after
                            // handling it.
                            unsubscribe();
                        }
                    });
        } else {
            api.getChatRoomSV(this);
        }
    }

    @Override
    public void userSVF(HashMap<String, String> error) {
        showError(error);
    }

    @Override
    public void pendingInvitationSentSV(Invitation.Response pendingInvitation) {
        // Starts the activity only after the loading dialog has closed. It passes the user id of
        // the first sent invitation, so the result list must be non-empty.
        view.hideLoadingDialog(() -> {
            Intent intent = new Intent(view, InvitationActivity.class);
            intent.putExtra("userId", pendingInvitation.getResults().get(0).getUserId());
            view.startActivity(intent);

        });
    }

    @Override
    public void pendingInvitationSentSVF(HashMap<String, String> error) {
        // Loads the main data keyed by the pre-relation id when both the pre-relation and its id
        // exist; otherwise nothing more happens.
        if (!(user.getPreRelations() == null) && !(user.getPreRelations().getPreRelationId() == null)) {
            getPremiumSV(user.getPreRelations().getPreRelationId());
        }
    }

    @Override
    public void coParentSV(User coParent) {
        // Stores the co-parent in the field, the view model and the database, so later name
        // lookups and other screens see the same person.
        this.coParent = coParent;
        model.setCoParent(coParent);
        db.saveCoParentDB(coParent);
        view.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Data loading starts only once the dialog has closed. The id is the chat room id
                // set earlier by chatRoomSV when there is no pre-relation, and the pre-relation id
                // otherwise.
                view.hideLoadingDialog(() -> {
                    if (user.getPreRelations() == null) {
                        getPremiumSV(chatRoom.getChatRoomId());
                    } else {
                        getPremiumSV(user.getPreRelations().getPreRelationId());
                    }
                    // When the activity was opened from a message notification, this switches to
                    // the chat page (pager index 1), selects its tab and clears the flag, so the
                    // jump happens only once.
                    if (view.isFromNotification != null) {
                        if (view.isFromNotification.equalsIgnoreCase("message")) {
                            view.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.vp_premium.setCurrentItem(1);
                                    view.nav_item_chat.setSelected(true);
                                    view.isFromNotification = "";
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public void coParentSVF(HashMap<String, String> error) {
        view.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideLoadingDialog(() -> {
                    if (error != null) {
                        // Compares the server text without regard to case. A missing pre-relation
                        // opens InviteParentActivity in a new task and clears this one. A missing
                        // user and all other errors only show a dialog, and a null map shows a
                        // generic dialog. A non-null map must carry a body entry.
                        if (error.get("body").equalsIgnoreCase("preRelations not found")) {
                            Intent intent = new Intent(view, InviteParentActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("redirectInvitationcalendar", "redirectInvitationcalendar");
                            view.startActivity(intent);
                        } else if (error.get("body").equalsIgnoreCase("user not found")) {
                            view.showErrorDialog("Error", "Co-Parent not found", false, false, () -> {
                                view.hideAlertdialog();
                            });
                        } else {
                            view.showErrorDialog(error.get("title"), error.get("body"), false, false, () -> {
                                view.hideAlertdialog();
                            });
                        }
                    } else {
                        view.showErrorDialog("OOPS", "EmptyError", false, false, () -> {
                            view.hideAlertdialog();
                        });
                    }

                });
            }
        });
    }

    @Override
    public void occupationSV(Occupations occpations) {
        // Occupations go to the database only when present, but are handed to the session store in
        // every case.
        if (occpations != null && occpations.getOccupations() != null) {
            db.saveOccupationDB(occpations.getOccupations());
        }
        SessionHelper.getInstance().saveCalendarOccupations(occpations.getOccupations());
        // Co-parent display name: the full name when a profile exists, else the bare name, else
        // the localized co_parent label while no co-parent is loaded.
        String name = view.getResources().getString(R.string.co_parent);
        if (coParent != null && coParent.getProfile() != null) {
            name = coParent.getProfile().getFullName();
        } else if (coParent != null && coParent.getProfile() == null) {
            name = coParent.getName();
        }
        // The calendar sync runs through the interactor, which answers through succes/failed.
        interactor.syncCalendar(view, user.getProfile().getFullName(), name, this);
        calModel.setDayViewDecorator(sizeS(height, width));
        // The calendar date is taken from the activity only when it has not flagged a
        // notification-driven refresh.
        if (!view.refreshNotification) {
            calModel.setdate(view.date);
            view.refreshNotification = false;
        }
    }

    @Override
    public void occupationSVF(HashMap<String, String> error) {
        showError(error);
    }

    @Override
    public void checkinsSV(CheckinResult results) {
        // Replaces the stored check-ins wholesale, so entries removed on the server also disappear
        // locally.
        db.deletCheckins();
        RealmList<CheckinR> checked = new ToRealmObejcts().toRealmListCheckinR(results.getResults());
        db.saveCheckins(checked);
        checkModel.notifyChechins();
        if (view.isFromNotification != null) {
            // When opened from a check-in notification, this selects the check-in tab (pager index
            // 3), clears the flag so it runs once, and tells the check-in model that a swipe to it
            // happened.
            if (view.isFromNotification.equalsIgnoreCase("checkin_added")) {
                view.nav_item_checkin.setSelected(true);
                view.vp_premium.setCurrentItem(3);
                view.isFromNotification = "";
                checkModel.setSwape(true);
            }
        }
    }

    @Override
    public void checkinSVF(HashMap<String, String> error) {

    }

    @Override
    public void expensesSV(ExpenseResult res) {
        // An empty or null result list still clears the stored expenses, so the screen shows none
        // rather than stale entries.
        if (res.getResults() != null && !res.getResults().isEmpty()) {
            RealmList expences = new RealmList<>();
            expences.addAll(new ToRealmObejcts().toRealmExpense(res.getResults()));
            db.deleteExpenses();
            db.saveListExpenses(expences);
        } else {
            db.deleteExpenses();
        }
        // The totals calculation is requested on the calling thread, while the list and yearly pie
        // updates below are posted to the UI thread.
        expenseModel.notifyExpenseCalculation();

        view.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                expenseModel.notifiyUserExpenses();
                expenseModel.notifyCoParentExpenses();
                expenseModel.pieyearly();
            }
        });
    }

    @Override
    public void expensesSVF(HashMap<String, String> error) {

    }

    @Override
    public void notificationCountSV(int notificationsCount) {
        // Shows the total unread count on the menu bar.
        updateNotificationUI(notificationsCount);
    }

    @Override
    public void notitficationCountSVF(HashMap<String, String> error) {

    }

    @Override
    public void chatRoomSV(PreRelationR.Relation relation) {
        // Only the first chat room of the relation is used, and it replaces the stored one. The
        // co-parent is requested whether or not a chat room was found, which moves startup on to
        // coParentSV.
        if (relation.getChatRooms() != null && !relation.getChatRooms().isEmpty()) {
            PreRelationR.chatRooms res = relation.getChatRooms().get(0);
            User.Chat_Room room = new User.Chat_Room(res.get_id(), res.getChildren());
            chatRoom = new ToRealmObejcts().toChatRoom(room);
            db.deleteChatRoom();
            db.saveChatRoom(chatRoom);
        }
        api.getCoParent(this);
    }

    @Override
    public void chatRoomSVF(HashMap<String, String> error) {
        showError(error);
    }

    @Override
    public void parentingJournalSV(ListPrivateNoteResponse list) {
        // Private notes are cached in the session only when a result list is present.
        if (list != null && list.getResults() != null) {
            SessionHelper.getInstance().savePrivateNote(list.getResults());
        }
    }

    @Override
    public void parentingJournalSVF(HashMap<String, String> body) {

    }
    //endregion

    //region<categories>
    @Override
    public void categoriesSV(Categories categories) {
        // Expense categories are stored for the expense screens; a failure below is ignored.
        db.saveExpCategories(categories);
    }

    @Override
    public void categoriesSVF(HashMap<String, String> error) {

    }
    //endregion

    //region<Report>

    @Override
    public void reportSV(Report report) {
        // The model is updated first. Then the report badge is recounted for reportDate, which
        // stays null until the activity sets it.
        reportModel.setReport(report);
        countReportBadge(reportDate);
    }

    @Override
    public void reportSVF(HashMap<String, String> error) {
        // Month navigation and refershReport show no loading dialog, so the error is shown
        // directly without closing one first.
        showErrorWithoutLoading(error);

    }

    @Override
    public void reminderSV(Reminder reminder) {
        // Closes the dialog shown by toInvitation, then reports success or failure according to
        // the server's success flag.
        view.hideLoadingDialog(() -> {
            if (reminder.isSuccess()) {
                view.showSuccessDialog(view.getResources().getString(R.string.success),
                        view.getResources().getString(R.string.yourReminderhasbeensuccessfullysend),
                        false, false, () -> {
                            view.hideAlertdialog();
                        });
            } else {
                view.showErrorDialog(view.getResources().getString(R.string.error),
                        view.getResources().getString(R.string.unfortunatelyyourreminderhasbeensendfailed),
                        view.getResources().getString(R.string.ok), false, false, () -> {
                            view.hideAlertdialog();
                        });

            }
        });
    }

    @Override
    public void reminderSVF(HashMap<String, String> error) {
        // Reminder failures close the loading dialog through showError.
        showError(error);

    }


    @Override
    public void invitationDB(Invitation res, Realm realm) {
        // A stored invitation was found, so the reminder is sent from it.
        toInvitation(res);
    }

    @Override
    public void invitationDBF(Throwable t) {
        // No stored invitation: the sent invitations are fetched from the server. The first one is
        // used to send the reminder and is then saved, so the next attempt can be served from the
        // database. An empty or failed answer does nothing.
        api.getPendingInvitationSent(new APIManagerListener.PendingInvitationListener() {
            @Override
            public void pendingInvitationSentSV(Invitation.Response pendingInvitation) {
                if (pendingInvitation != null && pendingInvitation.getResults() != null) {
                    if (!pendingInvitation.getResults().isEmpty()) {
                        Invitation inv = new Invitation(pendingInvitation.getResults().get(0));
                        toInvitation(inv);
                        db.saveInvitation(inv);
                    }

                }
            }

            @Override
            public void pendingInvitationSentSVF(HashMap<String, String> error) {

            }
        });
    }
    //endregion

    //region<familySettings>
    @Override
    public void familySettingsSV(FamilySettings familySettings) {
        // The partner name defaults to the literal phrase when the settings carry no partner
        // profile.
        view.hideLoadingDialog(() -> {
            if (familySettings != null) {
                String coParentName = "your partner";
                if (familySettings.getPartner() != null && familySettings.getPartner().getProfile() != null) {
                    coParentName = familySettings.getPartner().getProfile().getFullName();
                }
                // Only a true block status shows a dialog. When blockedBy equals the logged-in
                // user id, this user did the blocking; otherwise this user is the one blocked. The
                // text is also kept in blockMessage.
                if (familySettings.getBlockStatus() != null)
                    if (familySettings.getBlockStatus()) {
                        if (familySettings.getBlockedBy().equals(userId)) {
                            blockMessage = view.getResources().getString(R.string.youhaveblocked) + " "
                                    + coParentName;
                            view.showErrorDialog(blockMessage,
                                    () -> view.hideAlertdialog());
                        } else {
                            blockMessage = view.getResources().getString(R.string.youareblocked) + " "
                                    + coParentName;
                            view.showErrorDialog(view.getResources().getString(R.string.youareblocked) + " "
                                            + coParentName,
                                    () -> view.hideAlertdialog());
                        }
                    }
            }
        });
    }

    @Override
    public void familySettingSVF(HashMap<String, String> body) {

    }
    //endregion

    @Override
    public void notificationList(NotificationResult res) {
        // Empty or null results leave the stored notifications and the badges as they were. Badges
        // are recounted only in chat-room mode, from the freshly saved data.
        if (res != null && res.getResults() != null && !res.getResults().isEmpty()) {
            RealmList resul = new RealmList<>();
            resul.addAll(res.getResults());
            db.saveNotificationDB(resul);
            if (user != null && user.getPreRelations() == null) {
                countExpensesNotRead();
                countcheckInsNotRead();
                countExpensesNotRead();
                countOccupationsNotRead();
            }

        }
    }

    @Override
    public void notificationListFailed(HashMap<String, String> message) {

    }

    @Override
    public void listIds(ArrayList<String> listIds) {
        if (listIds != null && !listIds.isEmpty()) {
            // Receives the unread check-in notification ids from the interactor and tells the
            // server they are read, under the checkin_added type. On success, each id is updated
            // locally, the total unread count is fetched again for the chat room, and the check-in
            // badge is set to zero.
            api.markAsReadNotification(listIds, "checkin_added", new APIManagerListener.NotificationCountListener() {
                @Override
                public void notificationCountSV(int responce) {
                    for (String id : listIds) {
                        db.updateNotification(id);
                    }

                    api.notificationcount(chatRoom.getChatRoomId(), new APIManagerListener.NotificationCountListener() {
                        @Override
                        public void notificationCountSV(int notificationsCount) {
                            updateNotificationUI(notificationsCount);
                            if (view != null)
                                view.nav_item_checkin.countingNotification(0);
                        }

                        @Override
                        public void notitficationCountSVF(HashMap<String, String> body) {
                            view.showErrorDialog(body.get("title"), body.get("body"),
                                    false, false, () -> {
                                        view.hideAlertdialog();
                                    });
                        }
                    });
                }

                @Override
                public void notitficationCountSVF(HashMap<String, String> body) {
                    // Even when the server call fails, the ids are marked read locally, so the
                    // local badge count can drop while the server still counts them as unread.
                    for (String id : listIds) {
                        db.updateNotification(id);
                    }
                }
            });
        }
    }

    @Override
    public void listIdsFailed(Throwable t) {

    }

    //region<rssFeed>

    @Override
    public void rssFeedSV(RSSFeed res) {
        if (res != null && res.getArticleList() != null) {
            List<Article> articles = res.getArticleList();
            // Articles are cached only when at least three arrive. With two, for example, the
            // previously saved list stays in place.
            if (res.getArticleList().size() >= 3) {
                SessionHelper.getInstance().saveRssFeedArticall(articles);
            }
        }
    }

    @Override
    public void rssFeedSVF(Throwable message) {

    }
    //endregion

    @Override
    public void is(int count) {
        // Answer to interactor.countReports, called from onResume; it sets the report tab badge.
        if (view != null) {
            view.nav_item_report.countingNotification(count);
        }
    }

    //region<helper methods>
    public void updateNotifcation() {
        // Requests the total count only in chat-room mode with a known chat room; the answer goes
        // to notificationCountSV.
        if (user.getPreRelations() == null && chatRoom != null) {
            api.notificationcount(chatRoom.getChatRoomId(), this);
        }
    }

    public void toInvitation(Invitation res) {
        // A null invitation does nothing. Otherwise the reminder carries the invited user id and
        // the spouse name, keyed by the pre-relation id. reminderSV or reminderSVF closes the
        // loading dialog shown here.
        if (res != null) {
            HashMap<String, String> body = new HashMap<>();
            body.put("id", res.getInvitedUserId());
            body.put("name", res.getSpouseName());
            view.showLoadingDialog();
            api.sendReminder(res.getPreRelationId(), body, this);
        }
    }

    final void getPremiumSV(String res) {
        // A stored session value of 2 means the questionnaire check has already passed. Any other
        // value makes the app ask the server whether the stress questions were answered. If they
        // were, 2 is stored and data loading goes ahead. If not, QuestionsActivity replaces this
        // screen and no data is loaded.
        if (SessionHelper.getInstance().appOpened() != 2) {
            api.hasBeenAnswered("stress").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Answer>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    unsubscribe();
                }

                @Override
                public void onNext(Answer answer) {
                    Log.d("OOPS", "" + answer);
                    if (answer.result.answeredQuestions) {
                        SessionHelper.getInstance().setAppOpened(2);
                        getPremium(res);
                    } else {
                        Intent intent = new Intent(view, QuestionsActivity.class);
                        view.startActivity(intent);
                        view.finish();
                    }
                    unsubscribe();
                }
            });
        } else {
            getPremium(res);
        }
    }

    private void getPremium(String res) {
        // Notification lists, counts, professionals and unread message counts are requested only
        // in chat-room mode. The requests after this block run in both modes with the given id;
        // the report uses the month fixed at construction.
        if (user != null && user.getPreRelations() == null) {
            api.notificationcount(res, this);
            api.getNotifications(res, this);
            api.getAllProfessional(this);
            this.getMsgsNotReadCount();
        }
        api.getMyReport(firstDateOfMyReport, lastDateOfMyreport, this);
        api.getOccupations(token, "android", this);
        api.getCheckins(res, this);
        api.getExpenses(res, this);
        api.getMyReport(firstDateOfMyReport, lastDateOfMyreport, this);
        // Also fetches occupations together with private notes, through a zipped request.
        setUpOccupationsandPrivateNote();
    }

    private void setUpOccupationsandPrivateNote() {
        // zip waits for both the occupations and the private notes. If either one fails, the
        // combiner never runs and onError only detaches. The combiner repeats the occupation
        // handling of occupationSV, and also stores a non-empty private-note list in the database.
        Observable.zip(api.getOccupations(token, "android"), api.getPrivateNote(), new Func2<Occupations, ListPrivateNoteResponse, Object>() {
            @Override
            public Object call(Occupations occupations, ListPrivateNoteResponse listPrivateNoteResponse) {
                if (occupations != null && occupations.getOccupations() != null) {
                    db.saveOccupationDB(occupations.getOccupations());
                }
                SessionHelper.getInstance().saveCalendarOccupations(occupations.getOccupations());
                String name = view.getResources().getString(R.string.co_parent);
                if (coParent != null && coParent.getProfile() != null) {
                    name = coParent.getProfile().getFullName();
                } else if (coParent != null && coParent.getProfile() == null) {
                    name = coParent.getName();
                }
                interactor.syncCalendar(view, user.getProfile().getFullName(), name, PremiumPresenter.this);
                if (listPrivateNoteResponse != null && listPrivateNoteResponse != null) {
                    if (listPrivateNoteResponse.getResults() != null && !listPrivateNoteResponse.getResults().isEmpty()) {
                        db.saveListPrivateNote(listPrivateNoteResponse.getResults());
                    }
                }
                calModel.setDayViewDecorator(sizeS(height, width));
                if (!view.refreshNotification) {
                    calModel.setdate(view.date);
                    view.refreshNotification = false;
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                unsubscribe();
            }

            @Override
            public void onNext(Object o) {
                unsubscribe();
            }
        });
    }

    /**
     * The database count is started from the UI thread, and the result is narrowed to int for the
     * expenses badge.
     */
    private void countExpensesNotRead() {
        if (view != null) {
            view.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    db.countExpenses(val -> {
                        view.nav_item_expenses.countingNotification((int) val);
                    });
                }
            });
        }
    }

    /**
     * Same pattern as countExpensesNotRead, for the check-in badge; it is public so the activity
     * can trigger it.
     */
    public void countcheckInsNotRead() {
        if (view != null) {
            view.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    db.checkinsCount(val -> view.nav_item_checkin.countingNotification((int) val));
                }
            });
        }
    }

    /**
     * Same pattern, for the calendar badge, counting occupations not yet read.
     */
    private void countOccupationsNotRead() {
        if (view != null) {
            view.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    db.countOccupationsNotRead(val -> {
                        view.nav_item_calendar.countingNotification((int) val);
                    });
                }
            });
        }
    }

    public void markCheckinReaded() {
        // Runs only in chat-room mode. The interactor collects the unread check-in notification
        // ids and answers in listIds.
        if (user != null && user.getPreRelations() == null) {
            interactor.markCheckinsReaded(this);
        }
    }


    public void refreshCalendar() {
        // The co-parent refresh runs alongside the occupations request, so the name used for the
        // local calendar sync is whichever co-parent is stored when the occupations arrive. Unlike
        // occupationSV, this path syncs directly through SyncCalendar and sets the calendar date
        // without checking refreshNotification.
        view.showLoadingDialog();
        getCoParentSV();
        api.getOccupations(token, "android", new APIManagerListener.OccupationListener() {
            @Override
            public void occupationSV(Occupations occpations) {
                api.getAllProfessional(PremiumPresenter.this);
                db.saveOccupationDB(occpations.getOccupations());
                SessionHelper.getInstance().saveCalendarOccupations(occpations.getOccupations());
                String name = view.getResources().getString(R.string.co_parent);
                if (coParent != null && coParent.getProfile() != null) {
                    name = coParent.getProfile().getFullName();
                } else if (coParent != null && coParent.getProfile() == null) {
                    name = coParent.getName();
                }
                syc.syncToLocalCalendar(user.getProfile().getFullName(), name);
                view.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The decorator and date are applied only after the loading dialog has
                        // closed.
                        view.hideLoadingDialog(() -> {
                            calModel.setDayViewDecorator(sizeS(height, width));
                            calModel.setdate(view.date);
                        });
                    }
                });
            }

            @Override
            public void occupationSVF(HashMap<String, String> error) {
                showError(error);

            }
        });

    }

    public void refreshCheckins() {
        // Shows loading, refreshes the co-parent and the professionals, then reloads the
        // check-ins; notifiyCheckins(true) closes the dialog.
        view.showLoadingDialog();
        getCoParentSV();
        api.getAllProfessional(this);
        notifiyCheckins(true);
    }

    public void notifiyCheckins(boolean withLoading) {
        // Chooses the id: the pre-relation id when present; otherwise the chat room id, which also
        // recounts the check-in badge from fresh notifications; otherwise an empty string is sent.
        String preId = "";
        if (user != null && user.getPreRelations() != null) {
            preId = user.getPreRelations().getPreRelationId();
        } else if (chatRoom != null) {
            preId = chatRoom.getChatRoomId();
            refreshNotifications("checkin_added");
        }
        api.getCheckins(preId, new APIManagerListener.CheckinsListener() {
            @Override
            public void checkinsSV(CheckinResult results) {
                // Same wholesale replacement as checkinsSV, so removed check-ins vanish locally.
                db.deletCheckins();
                RealmList<CheckinR> checked = new ToRealmObejcts().toRealmListCheckinR(results.getResults());
                db.saveCheckins(checked);
                view.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // withLoading must match whether the caller showed the loading dialog;
                        // refreshCheckins passes true right after showing it.
                        if (withLoading)
                            view.hideLoadingDialog(() -> {
                                checkModel.notifyChechins();
                            });
                        else
                            checkModel.notifyChechins();
                    }
                });
            }

            @Override
            public void checkinSVF(HashMap<String, String> error) {
                showError(error);
            }
        });
    }

    public void updateUserExpenses() {
        // Redraws the user's expenses, the totals and the pie from what is already stored, without
        // a network call.
        if (expenseModel != null) {
            expenseModel.notifiyUserExpenses();
            expenseModel.notifyExpenseCalculation();
            expenseModel.setNotifyPie(true);
        }
    }

    public void refreshOccupations() {
        // An empty message falls into the last branch of refreshNotifications, so only the
        // calendar badge is recounted. The occupations then arrive in occupationSV.
        refreshNotifications("");
        api.getOccupations(token, "android", this);
    }

    public void refershParentingJournal() {
        // After saving, the calendar model reloads occupations and notes for the date it currently
        // has selected.
        api.getParentingJournal(new APIManagerListener.ParentingJournalListener() {
            @Override
            public void parentingJournalSV(ListPrivateNoteResponse list) {
                if (list != null && list.getResults() != null) {
                    SessionHelper.getInstance().savePrivateNote(list.getResults());
                }
                calModel.getOccupationAndPrivateNotes(calModel.selectedDate.getValue());
            }

            @Override
            public void parentingJournalSVF(HashMap<String, String> body) {
                view.showErrorDialog("OOPS", body.toString(), false, false, () -> {
                    view.hideAlertdialog();
                });
            }
        });
    }

    public void notifyCoParentExpensesAdded(String expenseId) {
        // Recounts the expenses badge, then fetches the single expense by id. The flatMap stores
        // it before passing it on, so the model notifications in onNext read data that already
        // contains it.
        if (expenseModel != null) {
            refreshNotifications("expense_added");
        }
        api.getExpensesById(expenseId).flatMap(new Func1<SExpense, Observable<SExpense>>() {
            @Override
            public Observable<SExpense> call(SExpense expense) {
                ToRealmObejcts toRealmObejcts = new ToRealmObejcts();
                db.saveExpense(toRealmObejcts.toExpenceR(expense.getExpense()));
                return Observable.just(expense);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SExpense>() {
            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                // The throwable is turned into the title/body map by the activity, then shown
                // through showError, which also closes any loading dialog.
                HashMap<String, String> error = view.throwableHandler(e);
                showError(error);
                unsubscribe();
            }

            @Override
            public void onNext(SExpense expense) {
                expenseModel.notifyCoParentExpenses();
                expenseModel.notifyExpenseCalculation();
                expenseModel.setNotifyPie(true);
                unsubscribe();
            }
        });
    }

    public void refereshExpenses() {
        // Uses the same id choice as notifiyCheckins, but without recounting badges.
        String preRelation = "";
        if (user != null && user.getPreRelations() != null) {
            preRelation = user.getPreRelations().getPreRelationId();
        } else if (chatRoom != null) {
            preRelation = chatRoom.getChatRoomId();
        }
        view.showLoadingDialog();
        getCoParentSV();
        api.getAllProfessional(this);
        api.getExpenses(preRelation, new APIManagerListener.ExpensesListener() {
            @Override
            public void expensesSV(ExpenseResult res) {
                // An empty answer clears the stored expenses, as in expensesSV.
                if (res.getResults() != null && !res.getResults().isEmpty()) {
                    RealmList expences = new RealmList<>();
                    expences.addAll(new ToRealmObejcts().toRealmExpense(res.getResults()));
                    db.deleteExpenses();
                    db.saveListExpenses(expences);
                } else {
                    db.deleteExpenses();
                }
                view.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The redraw runs after the loading dialog has closed, and includes the
                        // pie.
                        view.hideLoadingDialog(() -> {
                            expenseModel.notifyExpenseCalculation();
                            expenseModel.notifiyUserExpenses();
                            expenseModel.notifyCoParentExpenses();
                            expenseModel.setNotifyPie(true);
                        });
                    }
                });
            }

            @Override
            public void expensesSVF(HashMap<String, String> error) {
                showError(error);
            }
        });
    }

    private void getCoParentSV() {
        // Refreshes the co-parent quietly: the field, the model and the database are updated
        // without touching any dialog, and failures are ignored.
        api.getCoParent(new APIManagerListener.CoParentListener() {
            @Override
            public void coParentSV(User coParent) {
                db.saveCoParentDB(coParent);
                PremiumPresenter.this.coParent = coParent;
                model.setCoParent(coParent);
            }

            @Override
            public void coParentSVF(HashMap<String, String> error) {

            }
        });
    }

    public void refreshNotifications(String msg) {
        // Runs only in chat-room mode with a known chat room. msg selects which badge is recounted
        // after saving: expense_added counts expenses, checkin_added counts check-ins, and any
        // other value, including an empty one, counts occupations.
        if (user != null && user.getPreRelations() == null && chatRoom != null) {
            api.getNotifications(chatRoom.getChatRoomId(), new APIManagerListener.NotificationListener() {
                @Override
                public void notificationList(NotificationResult res) {
                    if (res != null && res.getResults() != null && !res.getResults().isEmpty()) {
                        RealmList resul = new RealmList<>();
                        resul.addAll(res.getResults());
                        db.saveNotificationDB(resul);
                        if (user != null && user.getPreRelations() == null) {
                            if (msg.equalsIgnoreCase("expense_added")) {
                                countExpensesNotRead();
                            } else if (msg.equalsIgnoreCase("checkin_added")) {
                                countcheckInsNotRead();
                            } else {
                                countOccupationsNotRead();
                            }
                        }
                    }
                }

                @Override
                public void notificationListFailed(HashMap<String, String> message) {

                }
            });
        }
    }

    public void updateNotificationUI(int notificationsCount) {
        // Posts to the UI thread because callers may be on a network callback thread.
        if (view != null) {
            view.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.fayr_menu_bar_premium.addNotificationCount(notificationsCount);
                }
            });
        }
    }

    /**
     * Requires a non-null map with a body entry. The loading dialog is closed first, then the
     * error is shown. A body of Invalid session, in any case, shows the session message and logs
     * out when the dialog is dismissed.
     */
    public void showError(HashMap<String, String> error) {
        view.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideLoadingDialog(() -> {
                    if (error.get("body").equalsIgnoreCase("Invalid session")) {
                        view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),
                                view.getResources().getString(R.string.invalid_session), false, false, () -> {
                                    view.hideAlertdialog();
                                    new Logout(view).logout();
                                });
                    } else {
                        view.showErrorDialog(error.get("title"), error.get("body"),
                                false, false, () -> {
                                    view.hideAlertdialog();
                                });
                    }
                });
            }
        });
    }


    /**
     * Same decision as showError, but with no loading dialog to close and no switch to the UI
     * thread, so it must be called on the UI thread.
     */
    public void showErrorWithoutLoading(HashMap<String, String> error) {
        if ((error.get("body").equalsIgnoreCase("Invalid session"))) {
            view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),
                    view.getResources().getString(R.string.invalid_session),
                    false, false, () -> {
                        view.hideAlertdialog();
                        new Logout(view).logout();
                    });
        } else {
            view.showErrorDialog(error.get("title"), error.get("body"), false, false, () -> {
                view.hideAlertdialog();
            });

        }
    }

    public String getFirstDayOfTheMonth() {
        Calendar c = Calendar.getInstance();
        // getMinimum(DATE) is the smallest day the calendar allows, which is 1 for a Gregorian
        // calendar. The result is therefore the first of currentDate's month at midnight.
        c.set(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
                currentDate.getMinimum(Calendar.DATE), 0, 0, 0);
        return dateFormat.format(c.getTimeInMillis());
    }

    public void checkFamilySettings() {
        // The answer arrives in familySettingsSV, which closes this dialog.
        view.showLoadingDialog();
        api.getFamilySettings(this);
    }

    public void onResume() {
        // The report count answers in is(int).
        interactor.countReports(this);

        // The chat socket is restarted only when the chat page (pager index 1) is showing and the
        // app is in chat-room mode.
        if (view.vp_premium.getCurrentItem() == 1 && user != null && user.getPreRelations() == null) {
            runChatService(true);
        }
        if (user != null && user.getPreRelations() == null) {
            getNotificationsCount();
            countExpensesNotRead();
            countcheckInsNotRead();
            countOccupationsNotRead();
        }
        SessionHelper sessionHelper = SessionHelper.getInstance();
        // When the session flags a changed user name, the stored user is read and then, in a
        // nested second read, its full name is pushed to the model and that read's realm is
        // closed. The flag is cleared as soon as the nested read has been issued.
        if (sessionHelper.isUserNameUpdated()) {
            db.userDB(new DataBaseListener.UserDBListener() {
                @Override
                public void userDB(User user, Realm realm) {
                    db.userDB(new DataBaseListener.UserDBListener() {
                        @Override
                        public void userDB(User user, Realm realm) {
                            model.updateUserName(user.getProfile().getFullName());
                            if (realm != null) {
                                if (!realm.isClosed()) {
                                    realm.close();
                                }
                            }
                        }

                        @Override
                        public void userDBF(Exception t) {

                        }
                    });
                    sessionHelper.userNameUpdate(false);
                }

                @Override
                public void userDBF(Exception t) {

                }
            });
        }
    }

    private void getNotificationsCount() {
        // Same guard as updateNotifcation; the count answers in notificationCountSV.
        if (user != null && user.getPreRelations() == null && chatRoom != null) {
            api.notificationcount(chatRoom.getChatRoomId(), this);
        }
    }

    public void getMsgsNotReadCount() {
        if (user != null && user.getPreRelations() == null && chatRoom != null) {
            // The unread message count goes to the chat tab badge; failures leave the badge as it
            // was.
            api.msgnotificationcount(chatRoom.getChatRoomId(), new APIManagerListener.NotificationCountListener() {
                @Override
                public void notificationCountSV(int notificationsCount) {
                    view.nav_item_chat.countingNotification(notificationsCount);
                }

                @Override
                public void notitficationCountSVF(HashMap<String, String> error) {

                }
            });
        }
    }

    private void blogAlarmManager() {
        SessionHelper sessionHelper = SessionHelper.getInstance();
        // Sets up the blog alarm when the session check returns true, then records through the
        // session that it is active.
        if (sessionHelper.isBlogAlaramManagerSetup()) {
            FayrAlarmManager fayrAlarmManager = new FayrAlarmManager();
            fayrAlarmManager.setBlogAlaramManager(view);
            sessionHelper.setBlogAlaramManagerActive();
        }
    }

    public void countReportBadge(String date) {
        // The interactor counts reports for the given date and hands the count to the report tab
        // badge.
        interactor.updateCountReport(date, count -> view.nav_item_report.countingNotification(count));

    }

    public void popUpAddParenting(long date) {
        if (user != null) {
            // The label depends on the pre-relation name: an empty name gives Co-Parent and a
            // non-empty one gives PreRelation. With no pre-relation or no user, the fragment keeps
            // its previous label.
            if (user.getPreRelations() != null && user.getPreRelations().getName().isEmpty()) {
                view.bottomSheetDialogFragment.isParentConnected = "Co-Parent";
            } else if (user.getPreRelations() != null && !user.getPreRelations().getName().isEmpty()) {
                view.bottomSheetDialogFragment.isParentConnected = "PreRelation";
            }
        }
        view.bottomSheetDialogFragment.date(date);
        // Hands over the cached availability from the last isServiceAvailable call instead of
        // computing it again.
        view.bottomSheetDialogFragment.isServiceAvailable = isServiceAvailable;
        view.bottomSheetDialogFragment.show(view.getSupportFragmentManager(), view.bottomSheetDialogFragment.getTag());
    }

    public boolean isServiceAvailable(User user) {
        if (user != null) {
            // Web users are available only with an active subscription. For other subscribers, an
            // active subscription is enough; otherwise emailList decides: trial checks the
            // subscription again, paidSub grants access, and an empty value grants access with
            // unlimited access or an active subscription. A null or unknown emailList, or no
            // subscription, keeps the previous value. For example, an inactive non-web user with
            // emailList PAIDSUB gets true, since the match ignores case.
            if (user.getSubscription() != null && user.getSubscription().isWebUser()) {
                if (checkSubscription(user.getSubscription())) {
                    isServiceAvailable = true;
                } else {
                    isServiceAvailable = false;
                }
            } else if (user.getSubscription() != null && !user.getSubscription().isWebUser()) {
                if (user.getSubscription().isActive()) {
                    isServiceAvailable = true;
                } else if (user.getEmailList() != null && user.getEmailList().equalsIgnoreCase("trial")) {
                    if (checkSubscription(user.getSubscription())) {
                        isServiceAvailable = true;
                    } else {
                        isServiceAvailable = false;
                    }
                } else if (user.getEmailList() != null && user.getEmailList().equalsIgnoreCase("paidSub")) {
                    isServiceAvailable = true;
                } else if (user.getEmailList() != null && user.getEmailList().isEmpty() && user.getSubscription() != null) {
                    if (user.getSubscription().isAllowUnlimitedAccess() || checkSubscription(user.getSubscription())) {
                        isServiceAvailable = true;
                    } else {
                        isServiceAvailable = false;
                    }
                }
            }
        }
        return isServiceAvailable;
    }

    public void runChatService(boolean runChatService) {
        // Starting the socket requires chat-room mode; stopping it has no condition.
        if (runChatService) {
            if (user != null && user.getPreRelations() == null) {
                chatModel.setRunSocketIO(true);
            }
        } else {
            chatModel.setRunSocketIO(false);
        }
    }

    public void showInactiveAccount() {
        // Shows the inactive-account message with the dialog's default button.
        view.showErrorDialog(view.getResources().getString(R.string.inactive_account_popup),
                view.getResources().getString(R.string.reative_account_body),
                false, false, () -> {
                    view.hideAlertdialog();
                });
    }

    public void inactiveAccountPopUp() {
        // Same message as showInactiveAccount, but with an explicit button label.
        view.showErrorDialog(view.getResources().getString(R.string.inactive_account_popup),
                view.getResources().getString(R.string.reative_account_body),
                view.getResources().getString(R.string.gotit),
                false, false, () -> {
                    view.hideAlertdialog();
                });
    }

    public void toNotification(View v) {
        // Opens the notification screen only after the press animation ends, using request code 68
        // and a slide transition.
        FayrAnimations fayrAnimations = new FayrAnimations(view);
        fayrAnimations.slightlylighter(v, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(view, NotificationActivity.class);
                view.startActivityForResult(intent, 68);
                view.overridePendingTransition(R.anim.right_in, R.anim.left_out);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void goToMenu(View v) {
        // Passes the co-parent display name, falling back to the localized co_parent label, and
        // opens the menu with request code 70.
        Intent intent = new Intent(view, MenuActivity.class);
        String parentName = view.getResources().getString(R.string.co_parent);
        if (coParent != null && coParent.getProfile() != null) {
            parentName = coParent.getProfile().getFullName();
        } else if (coParent != null && coParent.getProfile() == null) {
            parentName = coParent.getName();
        }
        intent.putExtra("parentName", parentName);
        view.startActivityForResult(intent, 70);
        view.overridePendingTransition(R.anim.left_in, R.anim.noaction);
    }

    public String getCoParentName() {
        // Unlike goToMenu, the fallback here is an empty string rather than the localized label,
        // and the bare name is used only when it is non-null.
        if (coParent != null && coParent.getProfile() != null) {
            return coParent.getProfile().getFullName();
        } else if (coParent != null && coParent.getName() != null) {
            return coParent.getName();
        } else {
            return "";
        }
    }

    private boolean checkSubscription(Subscription res) {
        // Returns the same value as res.isActive(); res must be non-null.
        if (res.isActive()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void listOfProfessionalSV(WebPortalResponse list) {
        // Stores the professionals, then asks the database for those still available. If there are
        // any, a dialog names the first one, and its button opens FamilySettingsActivity with that
        // professional's id so the request can be accepted or denied. The realm passed to the
        // callback is closed afterwards.
        db.professionalDB(list.getResults());
        db.getListAvailableProfessional(new DataBaseListener.ListWebPortal() {
            @Override
            public void webPortalListDB(RealmResults<WebPortal> webPortal, Realm realmS) {
                if (webPortal.isValid() && webPortal != null && !webPortal.isEmpty()) {
                    view.showErrorDialog(view.getString(R.string.access_requested),
                            webPortal.get(0).getProfessionalName() + " "
                                    + view.getString(R.string.access_request_body),
                            view.getString(R.string.review_request), false, false, new FayrAlertDialog.LoadingListenerAlertDialog() {
                                @Override
                                public void onAlertClicked() {
                                    view.hideAlertdialog();
                                    Intent intent = new Intent(view, FamilySettingsActivity.class);
                                    intent.putExtra("fromPremiumToAcceptOrDenyProfessional", webPortal.get(0).get_id());
                                    view.startActivity(intent);
                                }
                            });
                }
                if (realmS != null) {
                    if (!realmS.isClosed()) {
                        realmS.close();
                    }
                }
            }

            @Override
            public void wePortalDBF(Throwable t) {

            }
        });
    }

    @Override
    public void listOfProfessionalSVF(HashMap<String, String> error) {

    }

    public void swapeTocheckin() {
        // Switches to the check-in page (pager index 3) and tells the model that the swipe came
        // from code.
        view.vp_premium.setCurrentItem(3);
        checkModel.setSwape(true);
    }

    // Maps the screen size in pixels to the size bucket used by the calendar day decorator.
    public String sizeS(int height, int width) {
        // The buckets are checked in order, and the first match wins. For 360x640, the first test
        // gives SSMAL. For 720x1280, SMEDIUM fails because it needs height below 1280, and MEDIUM
        // matches. For 1080x1920, MEDIUM fails because it needs height below 1920, and LARGE
        // matches. For 1440x2560, no test matches, so the default XLARGE stays.
        String size = "XLARGE";
        if (width <= 370 && height <= 800) {
            size = "SSMAL";
        } else if (width >= 360 && width <= 720 && height >= 480 && height < 800) {
            size = "SSMAL";
        } else if (width >= 480 && width <= 720 && height >= 800 && height < 1280) {
            size = "SMEDIUM";
        } else if (width >= 720 && width <= 1080 && height >= 1280 && height < 1920) {
            size = "MEDIUM";
        } else if (width >= 1080 && width <= 1440 && height >= 1920 && height < 2560) {
            size = "LARGE";
        } else if (width >= 1440 && height > 2560) {
            size = "XLARGE";
        }
        return size;
    }

    private void goToInvitation(Invitation.Result invite) {
        // Closes the loading dialog from start(), then opens InvitationActivity with this user's
        // id, the invited phone as text and the invitation token.
        view.hideLoadingDialog(() -> {
            Intent intent = new Intent(view, InvitationActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("phone", "" + invite.getInvitedPhone());
            intent.putExtra("token", invite.getToken());
            view.startActivity(intent);
        });
    }

    //endregion

    @Override
    public void succes() {

    }

    /**
     * Both this and succes above are the Sync answers from interactor.syncCalendar, and both
     * outcomes are ignored.
     */
    @Override
    public void failed() {

    }

}
