/*
 * Wraps the app's Retrofit REST calls behind one shared singleton and hands each result back
 * either through a listener callback or as a raw Observable. Callback methods build a service
 * interface from RetrofitHelper and run the request on the RxJava io scheduler. They deliver the
 * result on either a fresh background thread or the Android main thread, then detach the
 * subscriber after the first value or error. Observable methods return the request without
 * subscribing, so nothing is sent until the caller subscribes and picks its own schedulers. Most
 * callback failures pass through throwableHandler, which reduces any Throwable to a title/body map
 * in English or Spanish based on the session language. Several calls read the current user id from
 * SessionHelper at call time, so a session must already exist.
 */
package com.zenlera.fayr.apiServices;

import android.util.Log;

import com.zenlera.fayr.models.Block;
import com.zenlera.fayr.models.Children;
import com.zenlera.fayr.models.ErrorFayr;
import com.zenlera.fayr.models.Expenses.ExpenseResult;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.RSSFeed;
import com.zenlera.fayr.models.Report;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.WebPortalResponse;
import com.zenlera.fayr.models.WebPortalSingle;
import com.zenlera.fayr.models.realmModel.PreRelationR;
import com.zenlera.fayr.models.simpleModel.Answer;
import com.zenlera.fayr.models.simpleModel.Categories;
import com.zenlera.fayr.models.simpleModel.CheckinResult;
import com.zenlera.fayr.models.simpleModel.FQAResponse;
import com.zenlera.fayr.models.simpleModel.FamilySettings;
import com.zenlera.fayr.models.simpleModel.ListPrivateNoteResponse;
import com.zenlera.fayr.models.simpleModel.NotificationCount;
import com.zenlera.fayr.models.simpleModel.NotificationResult;
import com.zenlera.fayr.models.simpleModel.ObjectVault;
import com.zenlera.fayr.models.simpleModel.Occupations;
import com.zenlera.fayr.models.simpleModel.PrivateNote;
import com.zenlera.fayr.models.simpleModel.PrivateNoteResponse;
import com.zenlera.fayr.models.simpleModel.RChild;
import com.zenlera.fayr.models.simpleModel.Reminder;
import com.zenlera.fayr.models.simpleModel.SExpense;
import com.zenlera.fayr.models.simpleModel.SNotification;
import com.zenlera.fayr.models.simpleModel.Success;
import com.zenlera.fayr.models.simpleModel.Vault;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no per-request state; every method creates its own service proxy and subscriber, so
 * concurrent calls do not share anything here except the singleton itself.
 */
public class APIManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static APIManager ourInstance = new APIManager();
    private String TAG = "PremiumPresenter";
    /**
     * Callers should reach the API through this accessor; the class has no private constructor,
     * but every shown caller path goes through the single shared instance.
     */
    public static APIManager getInstance() {
        return ourInstance;
    }

    /**
     * Fetches the signed-in user and converts the response to the Realm user model before handing
     * it to userSV; failures go to userSVF as a title/body map.
     */
    public void getUser(final APIManagerListener.UserListener output){
        // The request body always carries getReports=false, so the server is asked for the user
        // without report data; getUserRX sends the same body.
        HashMap<String,Object> getReport = new HashMap<>();
        getReport.put("getReports",false);
        // Callbacks arrive on Schedulers.newThread, not the main thread, so any view updates
        // inside the listener must be posted to the UI thread.
        RetrofitHelper.getInstance().getRetrofit(true).create(UserService.class).getUser(getReport)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<User.Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                       // The listener receives only the map built by throwableHandler, never the
                       // original exception.
                       output.userSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(User.Response response) {
                        // A new converter is created per response; the listener gets the
                        // Realm-shaped user, not the raw User.Response.
                        ToRealmObejcts convertToRealmObject =  new ToRealmObejcts();
                        output.userSV(convertToRealmObject.toUser(response.getUser()));
                        // Unsubscribing right after the single value means onCompleted is not
                        // delivered, so the listener hears exactly one outcome per call.
                        this.unsubscribe();
                    }
                });

    }
    /**
     * Returns the update request unsubscribed; the map becomes the request body and the caller
     * must subscribe and choose threads itself.
     */
    public Observable<User.Response> updateUser(HashMap<String,String> updateProfileMap){
       return RetrofitHelper.getInstance().getRetrofit(true).create(UserService.class).updateUser(updateProfileMap);
    }
    /**
     * Observable twin of getUser: same getReports=false body, but the caller gets the raw
     * User.Response without Realm conversion.
     */
    public Observable<User.Response> getUserRX(){
        HashMap<String,Object> getReport = new HashMap<>();
        getReport.put("getReports",false);
        return RetrofitHelper.getInstance().getRetrofit(true).create(UserService.class).getUser(getReport);
    }
    /**
     * Loads the partner of the current user and converts the result with the same Realm converter
     * that getUser uses, reporting through coParentSV or coParentSVF.
     */
    public void getCoParent(final APIManagerListener.CoParentListener output){
        // The id is read from the session at call time; if no user is stored, whatever
        // SessionHelper returns is sent as the path value.
        String userId = SessionHelper.getInstance().getUserId();
        RetrofitHelper.getInstance().getRetrofit(true).create(UserService.class).getPartner(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<User.Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.coParentSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(User.Response response) {
                        ToRealmObejcts convertToRealmObject =  new ToRealmObejcts();
                        output.coParentSV(convertToRealmObject.toUser(response.getUser()));
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Sends the username under the userName key to the reset-password endpoint; results are
     * observed on the main thread, so the listener can touch views directly.
     */
    public void changePassword(String username,final APIManagerListener.UserListener output){
        HashMap<String,String> userName = new HashMap<>();
        userName.put("userName",username);
        RetrofitHelper.getInstance().getRetrofit(true).create(UserService.class).resetPassword(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User.Response>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        output.userSVF(throwableHandler(e));
                        this.unsubscribe();
                    }
                    @Override
                    public void onNext(User.Response user) {
                        // The returned user is discarded; userSV(null) only signals success, so
                        // listeners sharing UserListener with getUser must handle a null argument.
                        output.userSV(null);
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Callback form of the occupations lookup by country code and language; the main-thread
     * delivery lets the listener update UI directly.
     */
    public void getOccupations(String countryCode,String language,final APIManagerListener.OccupationListener output){
        RetrofitHelper.getInstance().getRetrofit(true).create(OccupationService.class).getOccupations(countryCode,language)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Occupations>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                output.occupationSVF(throwableHandler(e));
                                this.unsubscribe();
                            }

                            @Override
                            public void onNext(Occupations occupations) {
                                output.occupationSV(occupations);
                                this.unsubscribe();
                            }
                        });
    }
    /**
     * Reports sent invitations that are still pending; an empty result list is treated as a
     * failure instead of a success with nothing in it.
     */
    public void getPendingInvitationSent(final APIManagerListener.PendingInvitationListener output){
        RetrofitHelper.getInstance().getRetrofit(true).create(InvitationService.class).getPendingInvitationSent()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Invitation.Response>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            output.pendingInvitationSentSVF(throwableHandler(e));
                            this.unsubscribe();
                        }

                        @Override
                        public void onNext(Invitation.Response response) {
                            // Reads the results list without a null check, so a response whose
                            // results are null ends in an exception here rather than a callback.
                            if (response.getResults().size() > 0) {
                                output.pendingInvitationSentSV(response);
                            } else {
                                // Builds the same two-key title/body shape that throwableHandler
                                // returns, so the failure callback handles server errors and the
                                // empty case alike.
                                HashMap<String, String> bundle = new HashMap<String, String>();
                                bundle.put("title", "Error");
                                bundle.put("body", "Empty Invitation");
                                output.pendingInvitationSentSVF(bundle);
                            }
                            this.unsubscribe();
                        }
                    });
    }
    /**
     * Returns the pending-invitation request unsubscribed; nothing is sent until the caller
     * subscribes.
     */
    public Observable<Invitation.Response> getPendingInvitation(){
        return RetrofitHelper.getInstance().getRetrofit(true).create(InvitationService.class).getPendingInvitation();
    }
    /**
     * Same endpoint as getPendingInvitationSent, exposed as a raw Observable with the full
     * response list rather than a listener callback.
     */
    public Observable<Invitation.Response> invitationSent(){
        return RetrofitHelper.getInstance().getRetrofit(true).create(InvitationService.class).getPendingInvitationSent();
    }
    /**
     * Wraps the target id under the blockedUser key and returns the unsubscribed block request.
     */
    public Observable<Block> blockUser(String userID){
        HashMap<String,String> blockedUser = new HashMap<>();
        blockedUser.put("blockedUser",userID);
        return RetrofitHelper.getInstance().getRetrofit(true).create(FamilySettingsService.class).blockUser(blockedUser);
    }
    /**
     * Mirrors blockUser, using the same blockedUser body shape against the unblock endpoint.
     */
    public Observable<Block> unBlockUser(String userID){
        HashMap<String,String> blockedUser = new HashMap<>();
        blockedUser.put("blockedUser",userID);
        return RetrofitHelper.getInstance().getRetrofit(true).create(FamilySettingsService.class).unblockUser(blockedUser);
    }

    /**
     * Fetches check-ins for the given user id and passes the whole CheckinResult through
     * unchanged, delivered on a new background thread.
     */
    public void getCheckins(final String userId,final APIManagerListener.CheckinsListener output){
        RetrofitHelper.getInstance().getRetrofit(true).create(CheckInService.class).getCheckin(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CheckinResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.checkinSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(CheckinResult checkinResult) {
                        output.checkinsSV(checkinResult);
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Loads expenses for one family id; the ExpenseResult is forwarded as-is and failures become a
     * title/body map.
     */
    public void getExpenses(String familyId,final APIManagerListener.ExpensesListener output){
        RetrofitHelper.getInstance().getRetrofit(true).create(ExpensesService.class).getExpenses(familyId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<ExpenseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.expensesSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(ExpenseResult expenseResult) {
                        output.expensesSV(expenseResult);
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Single-expense lookup by id, returned unsubscribed for the caller to schedule.
     */
    public Observable<SExpense> getExpensesById(String expenseId){
        return RetrofitHelper.getInstance().getRetrofit(true).create(ExpensesService.class).getExpenseById(expenseId);
    }

    /**
     * Retrieves the chat room relation for the session user and forwards it on a new background
     * thread, so UI work in chatRoomSV must be moved to the main thread.
     */
    public void getChatRoomSV(final APIManagerListener.ChatRoomListener output){
        RetrofitHelper.getInstance().getRetrofit(true).create(UserService.class).getChatRoom()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<PreRelationR.Relation>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.chatRoomSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(PreRelationR.Relation relation) {
                        output.chatRoomSV(relation);
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Observable form of the chat room request; unlike getChatRoomSV, it applies no schedulers.
     */
    public Observable<PreRelationR.Relation> getRXChatRoom(){
        return RetrofitHelper.getInstance().getRetrofit(true).create(UserService.class).getChatRoom();
    }

    /**
     * Lists every private note and hands the full response to parentingJournalSV on the main
     * thread.
     */
    public void getParentingJournal(final APIManagerListener.ParentingJournalListener output){
        RetrofitHelper.getInstance().getRetrofit(true).create(PrivateNoteService.class).getAllPrivateNote()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ListPrivateNoteResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.parentingJournalSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(ListPrivateNoteResponse privateNoteResponse) {
                        output.parentingJournalSV(privateNoteResponse);
                        this.unsubscribe();
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Loads the expense category list and forwards it on a new background thread to categoriesSV.
     */
    public void getCategories(final APIManagerListener.CategoriesListener output){
        RetrofitHelper.getInstance().getRetrofit(true).create(ExpensesService.class).getExpensesCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Categories>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.categoriesSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Categories categories) {
                        output.categoriesSV(categories);
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Observable overload of getOccupations; same service call, but threading and error mapping
     * are left to the subscriber.
     */
    public Observable<Occupations> getOccupations(String countryCode,String language){
        return RetrofitHelper.getInstance().getRetrofit(true).create(OccupationService.class).getOccupations(countryCode,language);
    }
    /**
     * Raw Observable of the same all-notes request that getParentingJournal subscribes to
     * internally.
     */
    public Observable<ListPrivateNoteResponse> getPrivateNote(){
        return RetrofitHelper.getInstance().getRetrofit(true).create(PrivateNoteService.class).getAllPrivateNote();
    }
    /**
     * Requests a report for the session user between two caller-supplied dates, passed through
     * unparsed as strings in the body.
     */
    public void getMyReport(String startDate,String endDate,final APIManagerListener.ReportListener output){
        String userID = SessionHelper.getInstance().getUserId();

        HashMap<String,Object> maps = new HashMap<>();
        maps.put("endDate",endDate);
        maps.put("startDate",startDate);

        // The only call in the class that passes false to getRetrofit; every other service here is
        // built with true.
        RetrofitHelper.getInstance().getRetrofit(false).create(ReportService.class).generateMonthlyReport(userID,maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Report>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.reportSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Report report) {
                        output.reportSV(report);
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Sends a reminder for the given user id with the caller's map as the body; the Reminder
     * result is forwarded as-is on the main thread.
     */
    public void sendReminder(String userId,HashMap<String,String> countryCode,final APIManagerListener.ReminderListener output){
        RetrofitHelper.getInstance().getRetrofit(true).create(InvitationService.class).reminder(userId,countryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Reminder>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.reminderSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Reminder reminder) {
                        output.reminderSV(reminder);
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Loads family settings for the session user id and delivers them on the main thread to
     * familySettingsSV.
     */
    public void getFamilySettings(final APIManagerListener.FamilySettingsListener output){
        String Id =  SessionHelper.getInstance().getUserId();
        RetrofitHelper.getInstance().getRetrofit(true).create(FamilySettingsService.class).getSettings(Id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FamilySettings>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.familySettingSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(FamilySettings familySettings) {
                        output.familySettingsSV(familySettings);
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Fetches the notification log for a given user id; success and failure go to notificationList
     * and notificationListFailed on a new background thread.
     */
    public void getNotifications(String userId, final APIManagerListener.NotificationListener output){
        RetrofitHelper.getInstance().getRetrofit(true).create(NotificationService.class).getAllNotificationLog(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<NotificationResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.notificationListFailed(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(NotificationResult notificationResult) {
                        output.notificationList(notificationResult);
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Loads the RSS feed through a separate Retrofit instance from RetrofitHelper.RetrofitRss
     * instead of getRetrofit.
     */
    public void rssFeed(final APIManagerListener.RssFeedListener output){
        RetrofitHelper.getInstance().RetrofitRss().create(FayrRSS.class).loadRSSFeed()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<RSSFeed>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other callbacks, the raw Throwable is passed on without
                        // throwableHandler, so the listener must build its own message.
                        output.rssFeedSVF(e);
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(RSSFeed rssFeed) {
                        output.rssFeedSV(rssFeed);
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Marks the given notification ids as read for one type, using chat as the path value, and
     * reports the server's remaining total to notificationCountSV.
     */
    public void markAsReadNotification(final ArrayList<String> ids, final String chat, final APIManagerListener.NotificationCountListener output){
        // The id list is sent as the notificationIds key; the same list object is placed in the
        // map, not a copy.
        HashMap<String,ArrayList<String>> notificationIds = new HashMap<>();
        notificationIds.put("notificationIds", ids);
        RetrofitHelper.getInstance().getRetrofit(true).create(NotificationService.class).notificationsLogByType(chat,notificationIds)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<NotificationCount>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is mapped only so its body can be logged; the listener never
                        // sees it.
                        HashMap<String, String> errMap = throwableHandler(e);
                        Log.d("ErrorIds", ""+errMap.get("body"));
                        // A failure is reported as a count of zero through the success callback,
                        // so a badge using this value clears even if the server call failed.
                        output.notificationCountSV(0);
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(NotificationCount notificationCount) {
                        output.notificationCountSV(notificationCount.getTotal());
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Fetches the unread notification total for a user and delivers it on the main thread;
     * asObservable only wraps the source and does not change the request.
     */
    public void notificationcount(final String userId,final APIManagerListener.NotificationCountListener output){
        RetrofitHelper.getInstance().getRetrofit(true).create(NotificationService.class).getnotificationsLogUnreadCount(userId)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NotificationCount>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.notitficationCountSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(NotificationCount notificationCount) {
                        output.notificationCountSV(notificationCount.getTotal());
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Same flow as notificationcount but against the chat unread-count endpoint, so both counts
     * can share one NotificationCountListener type.
     */
    public void msgnotificationcount(final String userId,final APIManagerListener.NotificationCountListener output){
        RetrofitHelper.getInstance().getRetrofit(true).create(NotificationService.class).getnotificationChatUnreadCount(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NotificationCount>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.notitficationCountSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(NotificationCount notificationCount) {
                        output.notificationCountSV(notificationCount.getTotal());
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Sends the full children list to the server, attaching action and child name only for
     * removals, and reports success with the caller's own list.
     */
    public void childNotification(final ArrayList children,String userId,String action,String childName,boolean isRemove,final APIManagerListener.ChildrenListener output){
        RChild rChild = new RChild();
        rChild.setChildren(children);
        // When isRemove is false, action and childName stay unset on RChild, so an add call sends
        // only the children list.
        if (isRemove) {
            rChild.setAction(action);
            rChild.setChildName(childName);
        }
        RetrofitHelper.getInstance().getRetrofit(true).create(ChildrenService.class).addOrRemoveChildrenWithNotificaton(userId,rChild)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Children>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.childrenSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Children children1) {
                        // The listener receives the original children argument, not the Children
                        // object the server returned, which is ignored.
                        output.childrenSV(children);
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Looks up one occupation by id and reuses OccupationListener, so the same occupationSV
     * handler receives both list and single-id results.
     */
    public void getOccupationById(String occupationId,final APIManagerListener.OccupationListener output){
        RetrofitHelper.getInstance().getRetrofit(true).create(OccupationService.class).occupationById(occupationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Occupations>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.occupationSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Occupations occupations) {
                        output.occupationSV(occupations);
                       this.unsubscribe();
                    }
                });
    }
    /**
     * Fetches a single vault entry by id and delivers it on the main thread through privateVaultSV
     * or privateVaultSVF.
     */
    public void filevaultbyid(String vaultId,final APIManagerListener.FileVaultListener listner){
        RetrofitHelper.getInstance().getRetrofit(true).create(VaultService.class).getVaultById(vaultId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ObjectVault>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listner.privateVaultSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(ObjectVault objectVault) {
                     listner.privateVaultSV(objectVault);
                        this.unsubscribe();
                    }
                });
    }

    /**
     * Builds the invitation body from the phone number and children, then wraps the server's
     * Invitation.Result in an Invitation before calling invitationSV.
     */
    public void invite(String countryCode, String phone, ArrayList<String> arrayList,final APIManagerListener.InvitationListener listener){
        ArrayList children = new ArrayList();
        HashMap<String, Object> bundle = new HashMap<String, Object>();
        bundle.put("spouseName", countryCode);
        bundle.put("invitedPhone", phone);
        // A null children list is replaced with an empty one, so the children key is always
        // present in the body; the countryCode argument is sent under spouseName.
        bundle.put("children", arrayList != null ? arrayList : children);
        RetrofitHelper.getInstance().getRetrofit(true).create(InvitationService.class).invite(bundle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation.Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.invitationSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Invitation.Result result) {
                        // The listener always receives a new Invitation built from the raw result,
                        // keeping InvitationListener callbacks model-typed.
                        Invitation resInvitation =  new Invitation(result);
                        listener.invitationSV(resInvitation);
                        this.unsubscribe();
                    }
                });

    }

    /**
     * Posts the caller's map against one invitation id and reports the resulting invitation the
     * same way invite does.
     */
    public void redirectInvitation(String invitationId, HashMap<String,String>maps,final APIManagerListener.InvitationListener listener){
        RetrofitHelper.getInstance().getRetrofit(true).create(InvitationService.class).redirectInvitation(invitationId,maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation.Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.invitationSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Invitation.Result result) {
                      Invitation invitation =  new Invitation(result);
                        listener.invitationSV(invitation);
                        this.unsubscribe();
                    }
                });
    }

    /**
     * Overload for InvitationListener: unlike the PendingInvitationListener version, it passes on
     * only the first pending invitation.
     */
    public void getPendingInvitationSent(final APIManagerListener.InvitationListener listener){
        RetrofitHelper.getInstance().getRetrofit(true).create(InvitationService.class).getPendingInvitationSent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation.Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.invitationSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Invitation.Response response) {
                        // Guards against a null response as well as an empty list; both lead to
                        // the failure callback with an Empty_List_Invitation body.
                        if (response != null && response.getResults().size() > 0) {
                            // Only index 0 is used; any further pending invitations in the
                            // response are dropped.
                            Invitation invitation = new Invitation(response.getResults().get(0));
                            listener.invitationSV(invitation);
                        } else {
                            HashMap<String, String> bundle = new HashMap<String, String>();
                            bundle.put("title", "Error");
                            bundle.put("body", "Empty_List_Invitation");
                            listener.invitationSVF(bundle);
                        }
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Loads rejected invitations and, like the overload above, reports only the first one or a
     * failure map when none exist.
     */
    public void getPendingInvitationRejected(final APIManagerListener.InvitationListener listener){
        RetrofitHelper.getInstance().getRetrofit(true).create(InvitationService.class).getPendingInvitationRejected()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation.Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        listener.invitationSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Invitation.Response response) {
                        // A null response and an empty list fall through to the same branch; the
                        // title here is lowercase error, unlike the other empty-result maps.
                        if (response != null && response.getResults().size() > 0) {
                            Invitation invitation = new Invitation(response.getResults().get(0));
                              listener.invitationSV(invitation);
                        } else {
                            HashMap<String, String> bundle = new HashMap<String, String>();
                            bundle.put("title", "error");
                            bundle.put("body","Empty_Rejected_Invitation");
                            listener.invitationSVF(bundle);

                        }
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Fetches the list of professionals and forwards the full WebPortalResponse on the main thread
     * to listOfProfessionalSV.
     */
    public void getAllProfessional(final APIManagerListener.ProfessionalListener listener){
        RetrofitHelper.getInstance().getRetrofit(true).create(WebPortal.class).getProfessionalList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WebPortalResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.listOfProfessionalSVF(throwableHandler(e));
                    }

                    @Override
                    public void onNext(WebPortalResponse accessWebPortal) {
                        listener.listOfProfessionalSV(accessWebPortal);
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Accepts one professional by id; acceptSV receives the single-professional response and
     * failures go to acceptSVF.
     */
    public void acceptProfessional(String professionalId,final APIManagerListener.AcceptProfessionalListener listener){
        RetrofitHelper.getInstance().getRetrofit(true).create(WebPortal.class).acceptProfessional(professionalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WebPortalSingle>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.acceptSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(WebPortalSingle response) {
                        listener.acceptSV(response);
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Same listener and flow as acceptProfessional but hits the deny endpoint, so the listener
     * cannot tell which action produced a result.
     */
    public  void denyProfessional(String professionalId,final APIManagerListener.AcceptProfessionalListener listener){
        RetrofitHelper.getInstance().getRetrofit(true).create(WebPortal.class).denyProfessional(professionalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WebPortalSingle>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        listener.acceptSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(WebPortalSingle response) {
                        listener.acceptSV(response);
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Reconnects a professional by id, sharing AcceptProfessionalListener with accept, deny and
     * disconnect.
     */
    public void reconnectProfessional(String professionalId, final APIManagerListener.AcceptProfessionalListener listener){
        RetrofitHelper.getInstance().getRetrofit(true).create(WebPortal.class).reconnect(professionalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WebPortalSingle>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        listener.acceptSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(WebPortalSingle response) {
                        listener.acceptSV(response);
                        this.unsubscribe();
                    }
                });


    }
    /**
     * Disconnects a professional by id; the shared listener means callers needing to tell actions
     * apart must track which call they made.
     */
    public void disconnect(String professionalId,final APIManagerListener.AcceptProfessionalListener listener){
        RetrofitHelper.getInstance().getRetrofit(true).create(WebPortal.class).disconnectProfessional(professionalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WebPortalSingle>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        listener.acceptSVF(throwableHandler(e));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(WebPortalSingle response) {
                        listener.acceptSV(response);
                        this.unsubscribe();
                    }
                });
    }
    /**
     * Returns the unsubscribed request that disconnects a co-parent by id through the family
     * settings service.
     */
    public Observable<Success> disconnectCoParent(String coParentId){
        return RetrofitHelper.getInstance().getRetrofit(true).create(FamilySettingsService.class).disconnect(coParentId);
    }

    /**
     * Marks notifications read by type id; returned unsubscribed, so nothing is marked until the
     * caller subscribes.
     */
    public Observable<SNotification> notificationMarkedByTypeId(String typeId){
        return RetrofitHelper.getInstance().getRetrofit(true).create(NotificationService.class).notificationReadByTypeId(typeId);
    }
    /**
     * Marks a single notification read by its own id, as opposed to notificationMarkedByTypeId,
     * which works by type id.
     */
    public Observable<SNotification> notificationReadById(String Id){
        return RetrofitHelper.getInstance().getRetrofit(true).create(NotificationService.class).notificationReadByID(Id);
    }

    /**
     * Sends the edited note with its id; the caller subscribes and handles errors itself, since no
     * throwableHandler mapping is applied.
     */
    public Observable<PrivateNoteResponse> updatePrivateNote(PrivateNote privateNote,String Id){
      return RetrofitHelper.getInstance().getRetrofit(true).create(PrivateNoteService.class).updatePrivateNote(privateNote,Id);
    }
    /**
     * Creates a note on the server and emits the saved PrivateNote once the caller subscribes.
     */
    public Observable<PrivateNote> savePrivateNote(PrivateNote privateNote){
        return RetrofitHelper.getInstance().getRetrofit(true).create(PrivateNoteService.class).savePrivateNote(privateNote);
    }
    /**
     * Uploads a new vault entry and emits the created Vault.
     */
    public Observable<Vault> addVault(Vault vault){
        return RetrofitHelper.getInstance().getRetrofit(true).create(VaultService.class).addVault(vault);
    }
    /**
     * Updates an existing vault by id; the response type is ObjectVault, the same type
     * filevaultbyid delivers.
     */
    public Observable<ObjectVault> updateVault(String id,Vault vault){
        return RetrofitHelper.getInstance().getRetrofit(true).create(VaultService.class).updateFileVault(id,vault);
    }
    /**
     * Loads the question set for a user id as an unsubscribed Observable.
     */
    public Observable<FQAResponse> questions(String userId){
       return RetrofitHelper.getInstance().getRetrofit(true).create(FQAService.class).questions(userId);
    }
    /**
     * Submits all answers in one request; the result type is Object, so callers get whatever the
     * converter produced for the body.
     */
    public Observable<Object> answers(Collection<Answer> answers){
      return   RetrofitHelper.getInstance().getRetrofit(true).create(FQAService.class).answers(answers);
    }
    /**
     * Checks one answer by id and emits it as an Answer.
     */
    public Observable<Answer> hasBeenAnswered(String answerId){
      return  RetrofitHelper.getInstance().getRetrofit(true).create(FQAService.class).hasBeenAnswered(answerId);
    }
    /**
     * Deletes a private note by id and emits a Success once subscribed.
     */
    public Observable<Success> deletePrivateNote(String privateNoteId){
        return RetrofitHelper.getInstance().getRetrofit(true).create(PrivateNoteService.class).deletePrivateNoteById(privateNoteId);
    }
    /**
     * Maps any Throwable to a two-entry title/body map; public, so callers of the Observable
     * methods can reuse the same messages in their own onError.
     */
    public HashMap<String, String> throwableHandler(Throwable e) {
        // Capacity 2 matches the two keys every branch writes, except the HTTP branch when parsing
        // yields nothing.
        HashMap<String, String> errBundle = new HashMap<String, String>(2);
        String language = SessionHelper.getInstance().getLanguage();

        // HTTP status errors take the server's own message; connection and timeout errors get
        // fixed text chosen by language.
        if (e instanceof HttpException) {
            ErrorFayr error = RetrofitHelper.ParseHttpException(e);
            // When the body cannot be parsed or its string form is empty, nothing is added and the
            // caller receives an empty map, so get("title") returns null.
            if (error != null && !error.toString().isEmpty()) {

                errBundle.put("title", "Error");
                errBundle.put("body", error.getError());
            }

        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            // Only a language equal to es, case-insensitively, selects Spanish; for example ES
            // gives Sin conexión, while en, null or empty gives No Connection.
            if (language == null || language.isEmpty() || !language.equalsIgnoreCase("es")) {
                errBundle.put("title", "No Connection");
                errBundle.put("body", "To use this feature, make sure you are connected to your network or wifi");
            } else {
                errBundle.put("title","Sin conexión");
                errBundle.put("body", "Hemos detectado una conexión a internet corrupta.");
            }
        } else if (e instanceof SocketTimeoutException) {
            // Timeouts use the same English/Spanish split, with a different English body but the
            // same Spanish body as the connection case.
            if (language == null || language.isEmpty() || !language.equalsIgnoreCase("es")) {
                errBundle.put("title", "No Connection");
                errBundle.put("body", "At this moment our team is working to update the server");
            } else {
                errBundle.put("title","Sin conexión");
                errBundle.put("body", "Hemos detectado una conexión a internet corrupta.");
            }
        } else {
            // Any other exception, including runtime errors thrown from a listener and routed into
            // onError, lands here with its toString text as the body.
            errBundle.put("title", "Error!");
            errBundle.put("body", "" + e);
        }
        // Every branch returns a new map, so callers may modify it without affecting later calls.
        return errBundle;
    }


}
