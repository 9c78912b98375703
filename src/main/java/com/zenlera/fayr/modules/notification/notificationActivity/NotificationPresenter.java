/*
 * Drives the notification screen. On creation it asks the interactor for the user, the co-parent
 * and the chat room, and the interactor answers through the Output callbacks below. The chat-room
 * callback starts a server fetch of that room's notifications under a loading dialog, and the
 * reply either sets up the navigation or shows an error. A co-parent not found locally is fetched
 * from the server instead. onDestroy closes the interactor's Realm instances and should run when
 * the screen goes away.
 */
package com.zenlera.fayr.modules.notification.notificationActivity;

import android.app.Activity;
import android.content.Intent;

import com.zenlera.fayr.R;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.Notification;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.utils.Logout;

import java.util.HashMap;
import java.util.List;

public class NotificationPresenter  implements NotificationInteractor.Output{
    NotificationActivity view;
    NotificationInteractor interactor;
    private String TAG = "NFITAG";

    public NotificationPresenter(NotificationActivity view) {
        this.view = view;
        this.view.loadHeader(this.view.getResources().getString(R.string.results));
        interactor = new NotificationInteractor(this);

        interactor.userDB();
        interactor.coParentDB();
        interactor.ChatRoomDB();

        this.view.setMainActionListener(new MainActionListener() {
            @Override
            public void onBackButtonPressed() {
                // On back press the caller receives RESULT_OK with the "FNBTP" marker extra, and
                // then the screen finishes.
                Intent data = new Intent();
                data.putExtra("FNBTP", "FNBTP");

                view.setResult(Activity.RESULT_OK, data);

                view.finish();
            }

            @Override
            public void onActionPressed() {

            }


        });
    }

    public void onDestroy()
    {
        if(interactor != null) {
            interactor.closeRealmInstances();
        }
    }

    @Override
    public void userDB(User user) {
        if(view == null){
            return;
        }
        // A user without a profile is handled the same as a null user: it goes to the "User not
        // found" dialog.
        if (user == null || user.getProfile() == null) {
            userDBF();
        }
        else
        {
            view.setUser(user);
        }

    }

    @Override
    public void userDBF() {
        if(view == null){
            return;
        }
        view.showErrorDialog("User not found", () -> view.hideAlertdialog());
    }

    @Override
    public void coParentDB(User coParent) {
        if(view == null){
            return;
        }
        // A co-parent missing from the local database falls back to a server fetch, whose result
        // arrives in coParentSV.
        if(coParent == null)
        {
            interactor.coParentSV();
        }
        else {
            view.setCoParent(coParent);
        }
    }

    @Override
    public void coParentDBF() {
        if(view == null){
            return;
        }
        interactor.coParentSV();
    }

    @Override
    public void coParentSV(User coParent) {
        view.setCoParent(coParent);
    }

    @Override
    public void notificationSV(List<Notification> notifications) {
        // The navigation is built only after the loading dialog has been hidden.
        view.hideLoadingDialog(() -> view.setUpNaviagtion());
    }

    @Override
    public void notificationSVF(Throwable e) {
        view.hideLoadingDialog(() -> {

                HashMap<String, String> error = view.throwableHandler(e);

                // throwableHandler turns the error into a map with "title" and "body". A body
                // equal to "Invalid session" in any letter case logs the user out after the
                // dialog. Any other error closes the screen after the dialog.
                if(error.get("body").equalsIgnoreCase("Invalid session")){
                    view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false,() -> {
                        view.hideAlertdialog();
                        new Logout(view).logout();
                    });
                }
                else
                {
                    view.showErrorDialog(error.get("title"), error.get("body"), false, false, () -> {
                        view.hideAlertdialog();
                        view.finish();
                    });
                }
        });
    }

    @Override
    public void chatRoomDB(ChatRoom chatRoom) {
        // The loading dialog stays up until notificationSV or notificationSVF hides it.
        view.showLoadingDialog();
        if(chatRoom != null) {
            interactor.notificationSV(chatRoom.getChatRoomId());
        }
    }

    @Override
    public void chatRoomDBF() {


    }
}
