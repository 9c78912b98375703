/*
 * Decides which screen the app opens after the splash by checking the stored session, the
 * server-side chat room, the user profile and the subscription. The constructor starts the logo
 * animation, stores the alarm flag and either goes to the tutorial or calls isAlreadyLoggedIn. A
 * logged-in user flows through checkUser, then checkMySubscription, then the private onNext or
 * showInactiveAccount. onNext routes to a push-notification target or to the stress questions or
 * premium screen. Network failures from each request end in showError, which shows a dialog before
 * finishing or logging out.
 */
package com.zenlera.fayr.modules.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zenlera.fayr.R;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.PreRelationR;
import com.zenlera.fayr.models.realmModel.Subscription;
import com.zenlera.fayr.models.simpleModel.Answer;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.invitations.InvitationActivity;
import com.zenlera.fayr.modules.menu.familySettings.FamilySettingsActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.modules.sign.login.LoginActivity;
import com.zenlera.fayr.utils.FayrPreferences;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.SessionHelper;

import io.realm.Realm;

import java.util.HashMap;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashPresenter {

    /**
     * Written by stakcActivityBuilder and read later inside its UI-thread Runnable, so it holds
     * whatever Intent was built last.
     */
    Intent intent;

    FayrPreferences fayrPreferences;

    /**
     * Only showError checks this for null; the other methods dereference it directly.
     */
    @Nullable
    public SplashActivity view;

    FayrApplication app;

    /**
     * Does all its work at construction, so creating the presenter starts the startup routing at
     * once.
     */
    public SplashPresenter (SplashActivity view){
        this.view = view;
        this.app = (FayrApplication) view.getApplicationContext();
        this.fayrPreferences = new FayrPreferences();

        // start animation
        view.startSpinningLogo();

        // A non-null auth token from SessionHelper counts as logged in; the token is not validated
        // here, only by the requests that follow.
        if (isUserLoggedIn()){

            // The alarm flag is stored as the inverse of the login state: false for a returning
            // user, true for a new one.
            savesetUpAlaram(false);

            // login
            isAlreadyLoggedIn();

        }else {

            savesetUpAlaram(true);
            //goToNext
            view.goToTutorialScreen();
            
        }
    }


    /**
     * Chains two API calls: the chat room must be saved before the user is fetched, and the user
     * fetch only happens when a chat room exists.
     */
    private void isAlreadyLoggedIn() {

        app.getApi().getRXChatRoom()
                .flatMap(relation -> {

                    // Only the first chat room in the list is converted and saved; any others are
                    // ignored.
                    if (relation.getChatRooms() != null && !relation.getChatRooms().isEmpty()) {

                        PreRelationR.chatRooms oldChat = relation.getChatRooms().get(0);

                        User.Chat_Room chatObject = new User.Chat_Room(oldChat.get_id(), oldChat.getChildren());
                        ChatRoom newChat = app.toRealmObejcts().toChatRoom(chatObject);
                        app.getRDB().saveChatRoom(newChat);

                        return Observable.just(true);
                    }else {

                        // With no chat room, the co-parent data is reset and a sentinel error ends
                        // the chain early, so getUserRX is never called.
                        app.getRDB().resetCoParent();
                        return Observable.error(new Throwable("Check Invitation"));
                    }
                })
                .flatMap(b -> app.getApi().getUserRX())
                .map(response -> app.toRealmObejcts().toUser(response.getUser()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                        this.unsubscribe();
                    }

                    // The "Check Invitation" sentinel from the flatMap is told apart from real
                    // failures by comparing the body entry returned by throwableHandler,
                    // case-insensitively.
                    @Override
                    public void onError(Throwable throwable) {

                        // This callback runs on the io scheduler because of
                        // observeOn(Schedulers.io()), not on the main thread.
                        HashMap<String, String> errors = view.throwableHandler(throwable);

                        if (errors.get("body").equalsIgnoreCase("Check Invitation")) {

                            checkHasPendingInvitation();
                        }
                        else {
                            // showError hands its work to runOnUiThread, so it can be called from
                            // this background callback.
                            showError(errors);
                        }

                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(User user){

                        checkUser(user);
                        this.unsubscribe();
                    }

                });
    }

    private boolean isUserLoggedIn(){
        return SessionHelper.getInstance().getAuthToken() != null;
    }

    /**
     * Saves the user first, then picks one destination: no phone leads to the change-number
     * screen, an unvalidated phone to the invite-code screen, and anything else to the
     * subscription check.
     */
    public void checkUser(User user) {

        // save user
        app.getRDB().saveUserDB(user);

        if (user.getProfile().getPhone() == null) {

            view.goToChangeNumberScreen();
        }
        else if (!user.getProfile().isPhoneValidated() && user.getProfile().getPhone() != null) {

            view.goToInviteCodeScreen(user.getProfile().getPhone());
        }
        else {

            checkMySubscription(user);
        }
    }

    /**
     * Delivers its result on the main thread, unlike isAlreadyLoggedIn, so the view calls in
     * onNext run on the UI thread.
     */
    public void checkHasPendingInvitation() {

        app.getApi().getPendingInvitation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation.Response>() {

                    @Override
                    public void onCompleted() {
                        this.unsubscribe();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(view.throwableHandler(throwable));
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Invitation.Response invitationResposne) {

                        // Navigation waits until the loading dialog is hidden, by being passed to
                        // hideLoadingDialog as a callback.
                        view.hideLoadingDialog(() -> {
                            // Only the first pending invitation is used; a null or empty result
                            // list goes to the invite-contact screen instead.
                            if (invitationResposne.getResults() != null && !invitationResposne.getResults().isEmpty()) {

                                Intent intent = new Intent(view, InvitationActivity.class);
                                intent.putExtra("userId", invitationResposne.getResults().get(0).getUserId());
                                // The phone is turned into a String by concatenating it with an
                                // empty string, so the extra is always a String.
                                intent.putExtra("phone", "" + invitationResposne.getResults().get(0).getInvitedPhone());
                                intent.putExtra("token", invitationResposne.getResults().get(0).getToken());

                                view.startActivity(intent);
                                view.finish();
                            }
                            else {

                                view.goToInviteContactScreen();
                            }
                        });
                        this.unsubscribe();
                    }
                });
    }

    /**
     * Maps the error map from throwableHandler to a dialog, matching "body" case-insensitively; a
     * null or empty map gets the generic went-wrong message.
     */
    public void showError(HashMap<String, String> errors) {

        if (view != null) {
            view.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.loadingView.stopLoading(() -> {
                        if (errors != null && !errors.isEmpty()) {
                            // An invalid session is the only case that logs out; every other
                            // branch only closes this activity after the dialog is dismissed.
                            if (errors.get("body").equalsIgnoreCase("Invalid session")) {
                                view.showErrorDialog(
                                        view.getResources().getString(R.string.error_invalide_session),
                                        view.getResources().getString(R.string.invalid_session),
                                        false, false, () -> {
                                        view.hideAlertdialog();
                                        new Logout(view).logout();
                                });
                            }else if(errors.get("body").equalsIgnoreCase("STOPED_OR_UPDATE_SERVER")){
                                view.showErrorDialog(
                                        view.getResources().getString(R.string.error),
                                        "Our team is working now to update the server",
                                        false, false, () -> {
                                        view.hideAlertdialog();
                                            view.finish();
                                        });
                            }else if(errors.get("body").equalsIgnoreCase("SESSION_TIME_OUT")){
                                view.showErrorDialog(
                                        view.getResources().getString(R.string.error),
                                        "Our team is working now to update the server",
                                        false, false, () -> {
                                            view.hideAlertdialog();
                                            view.finish();
                                        });
                            }
                            else {

                                // For unknown errors the server's own title and body are shown as
                                // they are.
                                view.showErrorDialog(errors.get("title"), errors.get("body"), false, false, () -> {
                                    view.hideAlertdialog();
                                    view.finish();
                                });
                            }

                        }
                        else {

                            view.showErrorDialog(
                                    view.getString(R.string.error),
                                    view.getString(R.string.went_wrong),
                                    false, false, () -> {
                                        view.hideAlertdialog();
                                        view.finish();
                                    });
                        }
                    });
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void stakcActivityBuilder(String module,String moduleDate) {

        intent = new Intent(view, PremiumActivity.class);

        if (module.equalsIgnoreCase("message")){

            intent.putExtra("pushnotification","message");
        }
        else if (module.equalsIgnoreCase("expense_added")||module.equalsIgnoreCase("expense_edited")){

            intent.putExtra("pushnotification","expense_added");
        }
        else if (module.equalsIgnoreCase("checkin_added")){

            intent.putExtra("pushnotification","checkin_added");
        }
        else if (module.equalsIgnoreCase("Invitation rejected")
                || module.equalsIgnoreCase("Invitation accepted")
                || module.equalsIgnoreCase("Add Child")
                ||module.equalsIgnoreCase("Edit Child")
                ||module.equalsIgnoreCase("Delete Child")){

            // Family events replace the PremiumActivity Intent with one for FamilySettingsActivity
            // that has no extras.
            intent = new Intent(view, FamilySettingsActivity.class);
        }else {
            // Any module not matched above passes moduleDate, not the module name, as the
            // pushnotification extra.
            intent.putExtra("pushnotification", moduleDate);
        }

        view.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.loadingView.stopLoading(() -> {
                    view.startActivity(intent);
                    // The slide transition has to be set right after startActivity so it applies
                    // to this launch.
                    view.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    view.finish();

                });
            }
        });
    }


    /**
     * Decides whether the user may continue. No subscription means inactive. A web user needs
     * isActive. For other users it goes by the email list: "trial" needs a future expiration,
     * "paidSub" always passes, an empty list passes with unlimited access or a future expiration,
     * and a null or other value passes.
     */
    private void checkMySubscription(User user){
        Log.d("OOPS", "" + (user.getSubscription() != null && user.getSubscription().isActive()));

            if (user.getSubscription() == null) {

                showInactiveAccount("inactiveaccount");

        } else {
            if (user.getSubscription() != null && user.getSubscription().isWebUser()) {

                    if (user.getSubscription().isActive()) {
                        onNext(user);
                    } else {

                        showInactiveAccount("inactiveaccount");
                    }

            }else if (user.getSubscription() != null && !user.getSubscription().isWebUser()) {
                // Example: emailList "trial" with an expiration from yesterday makes
                // checkSubscription false, so the user is sent to login with "freeTrialExpired".
                if (user.getEmailList() != null && user.getEmailList().equalsIgnoreCase("trial")) {

                        if (checkSubscription(user.getSubscription())) {
                             onNext(user);
                        } else {
                            showInactiveAccount("freeTrialExpired");
                        }

                }
                else if (user.getEmailList() != null && user.getEmailList().equalsIgnoreCase("paidSub")) {
                        onNext(user);
                }

                else if (user.getEmailList()!=null && user.getEmailList().isEmpty() && user.getSubscription()!= null)
                {
                        if (user.getSubscription().isAllowUnlimitedAccess()){
                            onNext(user);

                        }else if (!user.getSubscription().isAllowUnlimitedAccess()){

                            if(checkSubscription(user.getSubscription())) {
                                onNext(user);
                            }else {
                                showInactiveAccount("inactiveaccount");
                            }
                        }

                } else {
                    onNext(user);
                }
            }
        }
    }

    /**
     * A notification "module" extra in the launching Intent takes priority over the normal start
     * flow.
     */
    private void onNext(User user) {
        Bundle bundle = view.getIntent().getExtras();

        if (bundle != null && bundle.getString("module") != null) {

            stakcActivityBuilder(bundle.getString("module"),bundle.getString("moduleDate"));

        } else {

            // Clears the occupationRequest preference on every normal start.
            fayrPreferences.saveOccupationRequest(false,"occupationRequest");

            // appOpened alternates: when the stress question has been answered it is set to 2, so
            // the next start skips the request and sets it to 1, and the start after that queries
            // the API again.
            if (SessionHelper.getInstance().appOpened()!= 2){
                app.getApi().hasBeenAnswered("stress")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Answer>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                showError(view.throwableHandler(e));
                                this.unsubscribe();
                            }

                            @Override
                            public void onNext(Answer answer) {

                                // Answered questions go to the premium screen; unanswered ones go
                                // to the question flow, and appOpened is left unchanged.
                                if (answer.result.answeredQuestions) {
                                    SessionHelper.getInstance().setAppOpened(2);
                                    view.goToPremiumActivity();
                                } else {

                                    view.goToQuestions();
                                }
                                this.unsubscribe();

                            }
                        });
            }else {

                SessionHelper.getInstance().setAppOpened(1);
                view.goToPremiumActivity();
            }
            }
    }

    /**
     * Clears the session and local database, then opens LoginActivity with a reason extra; a
     * reason other than the two known strings adds no extra.
     */
    public void showInactiveAccount(String string) {
        SessionHelper.getInstance().clearUserData();
        Realm realm = Realm.getDefaultInstance();
        if (realm != null && !realm.isClosed()){
            // Realm instances are reference-counted per thread, so close is called until every
            // reference opened on this thread is released before the database is cleaned.
            while (!realm.isClosed()){
                realm.close();
            }
        }

        new DataBaseManager().cleanDB(new DataBaseListener.CleanDB() {
            @Override
            public void dbCleaned(boolean success) {

                // The success flag from cleanDB is not checked; the user goes to login either way.
                view.loadingView.stopLoading(() -> {

                    Intent intent = new Intent(view, LoginActivity.class);
                    if (string.equalsIgnoreCase("inactiveaccount")){
                        intent.putExtra("inactiveaccount", "inactiveaccount");
                    }else if (string.equalsIgnoreCase("freeTrialExpired")){

                        intent.putExtra("inactiveaccount", "freeTrialExpired");
                    }
                    view.startActivity(intent);
                    view.finish();

                });
            }
        });

    }

    /**
     * Uses a strict comparison, so an expiration exactly equal to the current time counts as
     * expired.
     */
    private boolean checkSubscription(Subscription subscription) {

        DateTime todayDate = DateTime.now();
        DateTime userDate = new DateTime(subscription.getExpiration());

        if (userDate.isAfter(todayDate)) {
            return true;
        }
        return false;
    }

    /**
     * commit writes synchronously and returns whether the write succeeded; any exception thrown
     * while getting or editing the preferences also returns false.
     */
    public Boolean savesetUpAlaram(boolean id) {
        boolean savedToken;
        try {
            savedToken = FayrApplication.getSharedPreferences().edit().putBoolean("setUpAlarm",id).commit();
        } catch (Exception e) {

            return false;
        }
        return savedToken;
    }
}
