/*
 * Shows one parent's notifications and routes a tapped notification to the screen it concerns. On
 * construction it loads the user, the co-parent and the notifications through the interactor, then
 * fills a RecyclerView from the results or shows an empty-state layout. A tap plays a bounce
 * animation and then branches on the notification's type string. Some types only get marked read,
 * one ends the activity, and the rest first fetch the linked parenting time, special event,
 * forfeit request, expense or file-vault item from the server. Those replies come back through the
 * Output and FileVaultListener callbacks, which mark the notification read, report deleted or
 * decided items in dialogs, or open the matching edit screen. The tapped notification and its row
 * position are kept in fields between the tap and the reply, so every callback acts on the most
 * recent tap.
 */
package com.zenlera.fayr.modules.notification.notificationFragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlera.fayr.R;
import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.apiServices.APIManagerListener;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.NotificationRecycleViewAdapter;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.Expenses.ExpenseR;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.Notification;
import com.zenlera.fayr.models.simpleModel.ObjectVault;
import com.zenlera.fayr.models.simpleModel.Occupations;
import com.zenlera.fayr.modules.BaseActivity;
import com.zenlera.fayr.modules.event.editForfeitEvent.EditForfeitDayActivity;
import com.zenlera.fayr.modules.event.editParentingEvent.EditParentingTimeActivity;
import com.zenlera.fayr.modules.event.editSpecialEvent.EditEventActivity;
import com.zenlera.fayr.modules.menu.expenses.manageExpense.EditExpenses.EditExpenseActivity;
import com.zenlera.fayr.modules.menu.vault.addVault.AddVaultActivity;
import com.zenlera.fayr.modules.notification.notificationActivity.NotificationActivity;
import com.zenlera.fayr.modules.tutorial.views.RecyclerTouchListener;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.SessionHelper;
import com.flurry.android.FlurryAgent;

import io.realm.RealmResults;

import java.util.HashMap;

public class FragNotifFirstParentPresenter implements NotificationParentInteractor.Output, APIManagerListener.FileVaultListener {
    /**
     * Holds the message for the cancellation dialog in occupationSV, chosen from the tapped
     * notification's type.
     */
    String parenting_error_msg = "";
    String TAG = "LWCFirstParentNotification";
    private String userId;
    private FragNotifFirstParent view;

    NotificationRecycleViewAdapter notificationRecycleViewAdapter;
    NotificationActivity notificationActivity;
    NotificationParentInteractor interactor;
    /**
     * Holds the notification last passed to switchToScreen. occupationSV, onExpenseSV,
     * privateVaultSV and goToActivity all read it.
     */
    Notification notification;
    private DataBaseManager db;
    private APIManager api;

    /**
     * Set by the userDB callback. setUpRcViewer reads its profile's full name without a null
     * check.
     */
    User user;
    User coParent;

    public FragNotifFirstParentPresenter(FragNotifFirstParent fragNotifFirstParent) {

        this.userId = SessionHelper.getInstance().getUserId();
        this.view = fragNotifFirstParent;

        notificationActivity = (NotificationActivity) this.view.getActivity();

        interactor = new NotificationParentInteractor(this);
        db = new DataBaseManager();

        // The user and co-parent are requested before the notifications, because setUpRcViewer
        // reads both once the notification list arrives.
        interactor.userDB();
        interactor.coParentDB();
        interactor.userNotitfication();

        api = new APIManager();

    }

    /**
     * Builds the adapter over the Realm results together with both parents' display names, and
     * attaches a tap listener that routes through switchToScreen.
     */
    public void setUpRcViewer(RealmResults<Notification> items) {

        // Used as the name when the co-parent or its profile has not been loaded.
        String coParentName = "Parent2";
        if(coParent != null && coParent.getProfile() != null) {
            coParentName = coParent.getProfile().getFullName();
        }

        notificationRecycleViewAdapter = new NotificationRecycleViewAdapter(items, user.getProfile().getFullName(), coParentName, view.getContext());

        LinearLayoutManager llm = new LinearLayoutManager(view.getActivity().getApplicationContext());
        // reverseLayout draws the results in reverse order with the last item first. Together with
        // stackFromEnd, a short list lines up from the top edge.
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        view.rc_user_notification.setLayoutManager(llm);

        view.rc_user_notification.setHasFixedSize(true);

        view.rc_user_notification.setAdapter(notificationRecycleViewAdapter);

        // itemposition holds the last tapped row, so a rebuilt list scrolls back to it.
        // NO_POSITION means no row has been tapped yet.
        if (view.itemposition != RecyclerView.NO_POSITION) {
            view.rc_user_notification.scrollToPosition(view.itemposition);
        }

        view.rc_user_notification.addOnItemTouchListener(new RecyclerTouchListener(view.getActivity(),
                view.rc_user_notification, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The row index is stored on the fragment so later callbacks can redraw that row
                // with notifyItemChanged once its read state changes.
                FragNotifFirstParentPresenter.this.view.itemposition = position;
                FayrAnimations animations = new FayrAnimations(FragNotifFirstParentPresenter.this.view.getActivity());
                animations.scaleBounce(view, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Routing waits until the bounce has finished. The notification is then
                        // taken from the adapter at the tapped position.
                        FragNotifFirstParentPresenter.this.switchToScreen(notificationRecycleViewAdapter.getNotification(position));
                        FlurryAgent.logEvent("Taps on listed item");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    public void setUpNotification(RealmResults<Notification> user_notification) {
        // Null results and empty results both show the no-notifications layout and hide the list.
        if (user_notification != null && !user_notification.isEmpty()) {
            setUpRcViewer(user_notification);
            view.linearLayout_noNotifications.setVisibility(View.GONE);
        } else {
            view.linearLayout_noNotifications.setVisibility(View.VISIBLE);
            view.rc_user_notification.setVisibility(View.GONE);
        }
    }

    @Override
    public void notiticationDB(RealmResults<Notification> notifications) {
        setUpNotification(notifications);
    }

    @Override
    public void notificationDBF(Throwable e) {
        // Shows the exception's raw toString text as the dialog message.
        NotificationActivity activity = ((NotificationActivity) view.getActivity());
        activity.showErrorDialog(e.toString(), () -> activity.hideAlertdialog());
    }

    /**
     * Stored for setUpRcViewer. A null co-parent makes the list use the "Parent2" name.
     */
    @Override
    public void coParentDB(User coParent) {
        this.coParent = coParent;
    }

    @Override
    public void coParentDBF(Throwable e) {

    }

    @Override
    public void userDB(User user) {
        this.user = user;
    }

    @Override
    public void userDBF(Throwable e) {

    }

    @Override
    public void error(Throwable e) {
        // Hides the loading dialog first, then applies the same rule as the activity presenter. An
        // "Invalid session" body logs the user out, and any other error closes the activity after
        // the dialog.
        notificationActivity.hideLoadingDialog(() -> {

            HashMap<String, String> error = ((BaseActivity) view.getActivity()).throwableHandler(e);

            if(error.get("body").equalsIgnoreCase("Invalid session")){
                notificationActivity.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false,() -> {
                    notificationActivity.hideAlertdialog();
                    new Logout(notificationActivity).logout();
                });
            }
            else
            {
                notificationActivity.showErrorDialog(error.get("title"), error.get("body"), false, false, () -> {
                    notificationActivity.hideAlertdialog();
                    notificationActivity.finish();
                });
            }
        });
    }

    public void onDestroy() {
        // Call when the fragment is destroyed, so the interactor closes all of its Realm
        // instances.
        interactor.closeAllRealmInstances();
    }

    @Override
    public void occupationSV(Occupations occupations) {
        // Marks the notification read before looking at the reply, so a deleted or rejected item
        // also stops showing as unread.
        if (!notification.getDidRead()) {
            interactor.notificationReadById(notification.getId());
            interactor.saveNotification(notification);

        }
        notificationActivity.hideLoadingDialog(() -> {
            // A null or empty occupation list leaves nothing but the dismissed loading dialog.
            // Only the first occupation's type is inspected.
            if(occupations != null && occupations.getOccupations() != null && !occupations.getOccupations().isEmpty()) {

                // For example, a "special_edit" notification whose occupation comes back as
                // "cancellation" shows "This special event has been deleted". A notification type
                // outside the three groups shows the occupation type itself as the message.
                if (occupations.getOccupations().get(0).getType().equalsIgnoreCase("cancellation")) {

                    if( notification.getType().equalsIgnoreCase("parenting") || notification.getType().equalsIgnoreCase("parenting_edit") || notification.getType().equalsIgnoreCase("parentingSeries_edit") || notification.getType().equalsIgnoreCase("parentingSeries")|| notification.getType().equalsIgnoreCase("parentingRequest") || notification.getType().equalsIgnoreCase("parenting_accepted")) {
                        parenting_error_msg = "This parenting time has been deleted";
                    }else if( notification.getType().equalsIgnoreCase("special") || notification.getType().equalsIgnoreCase("special_edit") || notification.getType().equalsIgnoreCase("specialSeries_edit") || notification.getType().equalsIgnoreCase("specialSeries")) {
                        parenting_error_msg = "This special event has been deleted";

                    }else if( notification.getType().equalsIgnoreCase("requestForfeit") || notification.getType().equalsIgnoreCase("requestForfeit_edit")) {
                        parenting_error_msg = "This forfeit request has been deleted";

                    }else {
                        parenting_error_msg = occupations.getOccupations().get(0).getType();
                    }
                    notificationActivity.showErrorDialog(parenting_error_msg, () -> {
                        notificationActivity.hideAlertdialog();
                        // Redraws the tapped row so its read state is shown.
                        notificationRecycleViewAdapter.notifyItemChanged(view.itemposition);
                    });


                } else if(occupations.getOccupations().get(0).getType().equalsIgnoreCase("rejectionParenting")) {
                    notificationActivity.showErrorDialog("This parenting time has been rejected", () -> {
                        notificationActivity.hideAlertdialog();
                        notificationRecycleViewAdapter.notifyItemChanged(view.itemposition);
                    });

                }else if(occupations.getOccupations().get(0).getType().equalsIgnoreCase("forfeit")) {
                    // An occupation of type "forfeit" or "rejectionForfeit" is reported as a
                    // success dialog and opens no screen.
                    notificationActivity.showSuccessDialog("Success","Forfeit day has been accepted",false, false,() ->{
                        notificationActivity.hideAlertdialog();

                    });

                }else if(occupations.getOccupations().get(0).getType().equalsIgnoreCase("rejectionForfeit")) {
                    notificationActivity.showSuccessDialog("Success","Forfeit day has been rejected", false, false,() ->{
                        notificationActivity.hideAlertdialog();
                    });

                }else {
                    // Any other occupation type means the item still exists, so the matching edit
                    // screen opens.
                    goToActivity();
                }

            }
        });




    }

    @Override
    public void onExpenseSV(ExpenseR expenseR) {
        notificationActivity.hideLoadingDialog(() -> {
            // A null expense in the reply is treated as deleted.
            if (expenseR != null) {
                if (!notification.getDidRead()) {
                    interactor.notificationReadById(notification.getId());
                    interactor.saveNotification(notification);

                }
                // Stores the fetched expense locally before the edit screen opens with its id.
                interactor.saveExpenses(expenseR);
                goToActivity();
            } else {
                notificationActivity.showErrorDialog("Error", "This expense has been deleted", false, false, () -> {
                    // On this path the notification is marked read when the dialog is dismissed,
                    // whatever its previous read flag.
                    interactor.notificationReadById(notification.getId());
                    interactor.saveNotification(notification);
                    notificationRecycleViewAdapter.notifyItemChanged(view.itemposition);
                    notificationActivity.hideAlertdialog();
                });
            }
        });

    }

    /**
     * Types are compared without regard to letter case. A type that matches no branch does
     * nothing. For expense, occupation and file-vault types, a loading dialog is shown here and
     * hidden by the matching callback.
     */
    public void switchToScreen(Notification notification) {
        this.notification = notification;
        if (notification.getType().equalsIgnoreCase("checkin_added"))
        {
            // A check-in notification hands RESULT_OK with the "FNTCCP" extra back to the
            // activity's caller and finishes the activity.
            Intent data = new Intent();
            data.putExtra("FNTCCP", "FNTCCP");
            view.getActivity().setResult(Activity.RESULT_OK, data);
            view.getActivity().finish();
        }
        else if (notification.getType().equalsIgnoreCase("expense_added") ||
                notification.getType().equalsIgnoreCase("expense_edited")) {

            notificationActivity.showLoadingDialog();
            // The expense reply arrives in onExpenseSV.
            interactor.getExpenseByIdSV(notification.getTypeId());


        } else if (notification.getType().equalsIgnoreCase("expense_deleted") ||
                notification.getType().equalsIgnoreCase("parenting_deleted") ||
                notification.getType().equalsIgnoreCase("parentingSeries_deleted") ||
                notification.getType().equalsIgnoreCase("specialSeries_deleted") ||
                notification.getType().equalsIgnoreCase("special_deleted") ||
                notification.getType().equalsIgnoreCase("forfeit_rejected") ||
                notification.getType().equalsIgnoreCase("requestForfeit_deleted") ||
                notification.getType().equalsIgnoreCase("forfeit_accepted") ||
                notification.getType().equalsIgnoreCase("forfeit_deleted") ||
                notification.getType().equalsIgnoreCase("parenting_deleted") ||
                notification.getType().equalsIgnoreCase("parenting_rejected") ||
                notification.getType().equalsIgnoreCase("blocked") ||
                notification.getType().equalsIgnoreCase("unblocked") ||
                notification.getType().equalsIgnoreCase("disconnected") ||
                notification.getType().equalsIgnoreCase("filevault_deleted")) {

            // These types refer to items already removed or decided, so the tap only marks the
            // notification read and redraws its row. A notification that is already read does
            // nothing.
            if (!notification.getDidRead()) {
                // mark the notification as read
                interactor.notificationReadById(notification.getId());
                interactor.saveNotification(notification);
                notificationRecycleViewAdapter.notifyItemChanged(view.itemposition);
            }

        } else if (notification.getType().equalsIgnoreCase("parenting") ||
                notification.getType().equalsIgnoreCase("parenting_edit") ||
                notification.getType().equalsIgnoreCase("parentingSeries_edit") ||
                notification.getType().equalsIgnoreCase("parentingSeries") ||
                notification.getType().equalsIgnoreCase("special") ||
                notification.getType().equalsIgnoreCase("special_edit") ||
                notification.getType().equalsIgnoreCase("requestForfeit_edit") ||
                notification.getType().equalsIgnoreCase("specialSeries_edit") ||
                notification.getType().equalsIgnoreCase("specialSeries") ||
                notification.getType().equalsIgnoreCase("parentingRequest") ||
                notification.getType().equalsIgnoreCase("parentingSeriesRequest") ||
                notification.getType().equalsIgnoreCase("parentingRequest_edit") ||
                notification.getType().equalsIgnoreCase("parenting_accepted") || notification.getType().equalsIgnoreCase("parenting_edit_accepted") ) {


            notificationActivity.showLoadingDialog();
            // The occupation reply arrives in occupationSV, which reports cancellations or opens
            // the edit screen.
            interactor.occupationByIdSV(notification.getTypeId());

        } else if (notification.getType().equalsIgnoreCase("requestForfeit") ||
                notification.getType().equalsIgnoreCase("requestForfeit_edit")) {

            // "requestForfeit_edit" also appears in the branch above, which is tested first, so
            // this branch runs only for "requestForfeit". Both branches make the same lookup.
            notificationActivity.showLoadingDialog();
            interactor.occupationByIdSV(notification.getTypeId());

        } else if (notification.getType().equalsIgnoreCase("filevault_added") ||
                notification.getType().equalsIgnoreCase("filevault_edited")) {
            notificationActivity.showLoadingDialog();
            // The file-vault reply arrives in privateVaultSV on success or in privateVaultSVF on
            // failure.
            api.filevaultbyid(notification.getTypeId(), this);
        }

    }

    /**
     * Opens the edit screen for the current notification. The type group picks the activity class
     * and extras, and parenting and forfeit screens also receive the notification's userId. Every
     * intent carries the notification id and its read flag as they are when the intent is built.
     * For example, "parentingSeriesRequest" opens EditParentingTimeActivity with FNTE set to the
     * type id.
     */
    public void goToActivity() {

        Intent newAct = new Intent();
        if (notification.getType().equalsIgnoreCase("parenting") ||
                notification.getType().equalsIgnoreCase("parenting_edit") ||
                notification.getType().equalsIgnoreCase("parentingSeries_edit") ||
                notification.getType().equalsIgnoreCase("parentingSeries") ||
                notification.getType().equalsIgnoreCase("parentingRequest") ||
                notification.getType().equalsIgnoreCase("parentingRequest_edit") ||
                notification.getType().equalsIgnoreCase("parentingSeriesRequest_edit") ||
                notification.getType().equalsIgnoreCase("parenting_accepted") ||
                notification.getType().equalsIgnoreCase("parentingSeriesRequest") ||
                notification.getType().equalsIgnoreCase("parenting_edit_accepted")
                ) {

            newAct.setClass(view.getActivity(), EditParentingTimeActivity.class);
            // FNTE carries the linked item's id. The expense screen reads FNTEE instead.
            newAct.putExtra("FNTE", notification.getTypeId());
            newAct.putExtra("userId", notification.getUserId());
        } else if (notification.getType().equalsIgnoreCase("special") ||
                notification.getType().equalsIgnoreCase("special_edit") ||
                notification.getType().equalsIgnoreCase("specialSeries_edit") ||
                notification.getType().equalsIgnoreCase("specialSeries")) {

            newAct.putExtra("FNTE", notification.getTypeId());
            newAct.setClass(view.getActivity(), EditEventActivity.class);
        } else if (notification.getType().equalsIgnoreCase("expense_added") ||
                notification.getType().equalsIgnoreCase("expense_edited")) {

            newAct.setClass(view.getActivity(), EditExpenseActivity.class);
            newAct.putExtra("FNTEE", notification.getTypeId());


        } else if (notification.getType().equalsIgnoreCase("requestForfeit") ||
                notification.getType().equalsIgnoreCase("requestForfeit_edit") ||
                notification.getType().equalsIgnoreCase("requestForfeit_deleted")) {

            newAct.setClass(view.getActivity(), EditForfeitDayActivity.class);
            newAct.putExtra("FNTE", notification.getTypeId());
            newAct.putExtra("userId", notification.getUserId());

        }
        // These extras are added after the branch, so every intent carries them.
        newAct.putExtra("id", notification.getId());
        newAct.putExtra("isRead", notification.getDidRead());

        view.getActivity().startActivity(newAct);
        // Slides the new screen in from the right.
        view.getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }

    @Override
    public void privateVaultSV(ObjectVault vault) {
        notificationActivity.hideLoadingDialog(() -> {

            // The notification is marked read whether or not the vault item still exists.
            if (!notification.getDidRead()) {
                // mark the notification as read
                interactor.notificationReadById(notification.getId());
                interactor.saveNotification(notification);
                notificationRecycleViewAdapter.notifyItemChanged(view.itemposition);
            }

            // A reply without a file vault means the item was deleted, and this is reported as a
            // success message. Otherwise the vault editor opens for this type id with vaultUser
            // set to false.
            if(vault.getFileVault() == null) {
                notificationActivity.showSuccessDialog(view.getResources().getString(R.string.success), view.getResources().getString(R.string.vaultdeleted), false, false, () -> {
                    notificationActivity.hideAlertdialog();
                });

            } else {
                Intent intent = new Intent(notificationActivity, AddVaultActivity.class);
                intent.putExtra("editVault", notification.getTypeId());
                intent.putExtra("vaultUser", false);
                notificationActivity.startActivity(intent);

            }
            //Go to the vault screen if vault hasn't been deleted
        });
    }

    @Override
    public void privateVaultSVF(HashMap<String, String> error) {
        notificationActivity.hideLoadingDialog(() -> {
            // Only the "body" entry of the error map is shown.
            notificationActivity.showErrorDialog(error.get("body"), () -> {
                notificationActivity.hideAlertdialog();
            });
        });



    }


}
