/*
 * Drives the co-parent notification list of FragNotifSecondParent. The constructor asks the
 * interactor for the user and the co-parent; the co-parent callback then either loads the
 * notifications or shows the invite card. Loaded notifications fill the fragment's RecyclerView,
 * and a tapped row plays a bounce and is routed by its type string. Some types close the activity
 * or do nothing; others show a loading dialog and fetch an expense, occupation or file vault. That
 * fetch's callback then opens the matching editor or shows a dialog. goToScreen stores the tapped
 * row in the notification field, and every later callback reads it from there, so it must run
 * first.
 */
package com.zenlera.fayr.modules.notification.notificationFragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenlera.fayr.R;
import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.apiServices.APIManagerListener;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.NotificationRecycleViewAdapter;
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
import com.zenlera.fayr.utils.ToRealmObejcts;

import io.realm.RealmResults;

import java.util.HashMap;

/**
 * Receives results both from NotificationParentInteractor, through Output, and directly from
 * APIManager, through FileVaultListener; all of them land in the callback methods below.
 */
public class FragNotifSecondParentPresenter implements APIManagerListener.FileVaultListener, NotificationParentInteractor.Output {
    FragNotifSecondParent view;
    NotificationActivity notificationActivity;
    APIManager apiManager;
    NotificationParentInteractor interactor;
    /**
     * The notification most recently tapped, stored by goToScreen. It stays null until the first
     * tap, and occupationSV, goToActivity and privateVaultSV dereference it.
     */
    Notification notification;
    NotificationRecycleViewAdapter notificationRecycleViewAdapter;
    /**
     * Display names handed to the adapter when it is built. They start empty, are filled by userDB
     * and coParentDB, and remain empty if a profile is missing.
     */
    String parenting_error_msg = "", parent1 = "", parent2 = "";
    private String TAG = "CoParentNotification";

    public FragNotifSecondParentPresenter(FragNotifSecondParent view) {
        this.view = view;
        // The host activity must be a NotificationActivity and the fragment must already be
        // attached, or this cast fails.
        notificationActivity = (NotificationActivity) this.view.getActivity();
        apiManager = new APIManager();
        interactor = new NotificationParentInteractor(this);
        // The user lookup is issued before the co-parent lookup, which alone starts the
        // notification query. parent1 can therefore be set before setUpRcViewer copies the names
        // into the adapter.
        interactor.userDB();
        interactor.coParentDB();
    }

    @Override
    public void notiticationDB(RealmResults<Notification> notification) {
        setUpNotification(notification);
    }

    @Override
    public void notificationDBF(Throwable t) {

    }

    @Override
    public void coParentDB(User coparent) {
        // A null co-parent shows nothing. A profile supplies parent2 and loads notifications. With
        // no profile, an empty name shows the invite card, and a non-empty name loads
        // notifications with parent2 still empty.
        if (coparent != null) {
            if (coparent.getProfile() != null) {
                parent2 = coparent.getProfile().getFullName();
                interactor.coParentNotification();
            } else {
                if (coparent.getName().isEmpty()) {
                    showInviteCoParent();
                } else {
                    if (!coparent.getName().isEmpty()) {
                        interactor.coParentNotification();
                    }
                }
            }
        }
    }

    @Override
    public void userDB(User user) {
        if (user != null) {
            if (user.getProfile() != null) {
                parent1 = user.getProfile().getFullName();
            }
        }
    }

    @Override
    public void userDBF(Throwable t) {
    }

    @Override
    public void coParentDBF(Throwable t) {
    }

    @Override
    public void occupationSV(Occupations occupations) {
        notificationActivity.hideLoadingDialog(() -> {
            // A null or empty occupation list ends quietly after the loading dialog closes, with
            // no message.
            if (occupations == null || occupations.getOccupations() == null || occupations.getOccupations().isEmpty()) {
                return;
            }
            // Only the first occupation's type is examined. A cancellation becomes a "deleted"
            // message chosen by the tapped notification's type.
            if (occupations.getOccupations().get(0).getType().equalsIgnoreCase("cancellation")) {
                // If the notification type matches none of these groups, parenting_error_msg keeps
                // whatever it held before, which is "" on first use.
                if (notification.getType().equalsIgnoreCase("parenting") || notification.getType().equalsIgnoreCase("parenting_edit") || notification.getType().equalsIgnoreCase("parentingSeries_edit") || notification.getType().equalsIgnoreCase("parentingSeries") || notification.getType().equalsIgnoreCase("parentingSeriesRequest")) {
                    parenting_error_msg = "This parenting time has been deleted";
                } else if (notification.getType().equalsIgnoreCase("special") || notification.getType().equalsIgnoreCase("special_edit") || notification.getType().equalsIgnoreCase("specialSeries_edit") || notification.getType().equalsIgnoreCase("specialSeries")) {
                    parenting_error_msg = "This special event has been deleted";
                } else if (notification.getType().equalsIgnoreCase("requestForfeit") || notification.getType().equalsIgnoreCase("requestForfeit_edit")) {
                    parenting_error_msg = "This forfeit request has been deleted";
                } else if (notification.getType().equalsIgnoreCase("parentingRequest") || notification.getType().equalsIgnoreCase("parentingRequest_edit") || notification.getType().equalsIgnoreCase("parentingSeriesRequest_edit")) {
                    parenting_error_msg = "This parenting time has been deleted";
                }
                notificationActivity.showErrorDialog(parenting_error_msg, () -> {
                    notificationActivity.hideAlertdialog();
                });
            } else if (occupations.getOccupations().get(0).getType().equalsIgnoreCase("parenting_rejected")) {
                notificationActivity.showErrorDialog("This parenting time request has been deleted", () -> {
                    notificationActivity.hideAlertdialog();

                });

            } else if (occupations.getOccupations().get(0).getType().equalsIgnoreCase("rejectionParenting")) {
                notificationActivity.showErrorDialog("This parenting time has been rejected", () -> {
                    notificationActivity.hideAlertdialog();
                });

            } else {
                // Any other occupation type is treated as still valid: it is converted and saved
                // locally, then its editor is opened.
                ToRealmObejcts obejcts = new ToRealmObejcts();
                interactor.saveOccupation(obejcts.toSingleOccupation(occupations.getOccupations().get(0)));
                goToActivity();
            }
        });
    }


    @Override
    public void error(Throwable errorMessage) {
        notificationActivity.hideLoadingDialog(() -> {
            // throwableHandler turns the throwable into a map whose "title" and "body" entries
            // fill the dialog. A body of "Invalid session", in any case, logs the user out on
            // dismiss; any other error closes the notification activity.
            HashMap<String, String> map = ((BaseActivity) view.getActivity()).throwableHandler(errorMessage);
            if (map.get("body").equalsIgnoreCase("Invalid session")) {
                notificationActivity.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),
                        view.getResources().getString(R.string.invalid_session), false, false, () -> {
                            notificationActivity.hideAlertdialog();
                            new Logout(notificationActivity).logout();
                        });
            } else {
                notificationActivity.showErrorDialog(map.get("title"), map.get("body"), false, false, () -> {
                    notificationActivity.hideAlertdialog();
                    notificationActivity.finish();
                });
            }
        });
    }

    @Override
    public void onExpenseSV(ExpenseR expenseR) {
        notificationActivity.hideLoadingDialog(() -> {
            // A null expense is taken to mean it was deleted on the server. Otherwise it is saved
            // locally before its editor opens.
            if (expenseR != null) {
                interactor.saveExpenses(expenseR);
                goToActivity();
            } else {
                notificationActivity.showErrorDialog("Error", "This expense has been deleted", false, false, () -> {
                    notificationActivity.hideAlertdialog();
                });
            }
        });
    }

    public void setUpNotification(RealmResults<Notification> notification) {
        // Null and empty results both show the placeholder. This method never changes the invite
        // card's visibility.
        if (notification == null || notification.isEmpty()) {
            view.linearLayout_noNotifications.setVisibility(View.VISIBLE);
            view.rc_coparent_notification.setVisibility(View.GONE);
        } else {
            setUpRcViewer(notification);
            view.linearLayout_noNotifications.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the invite card and hides both the placeholder and the list.
     */
    public void showInviteCoParent() {
        view.fayr_invite_coparent_notification.setVisibility(View.VISIBLE);
        view.fayr_invite_coparent_notification.setAuto_msg_title(view.getActivity().getResources().getString(R.string.notification_title));
        view.fayr_invite_coparent_notification.setAuto_msg_sub_title(view.getActivity().getResources().getString(R.string.notification_subtitle));
        view.linearLayout_noNotifications.setVisibility(View.GONE);
        view.rc_coparent_notification.setVisibility(View.GONE);
    }

    /**
     * Leaves only the placeholder visible, hiding both the list and the invite card.
     */
    public void showEmptyView() {
        view.linearLayout_noNotifications.setVisibility(View.VISIBLE);
        view.rc_coparent_notification.setVisibility(View.GONE);
        view.fayr_invite_coparent_notification.setVisibility(View.GONE);
    }

    public void setUpRcViewer(RealmResults<Notification> notification) {
        // The adapter captures parent1 and parent2 as they are at this moment.
        notificationRecycleViewAdapter = new NotificationRecycleViewAdapter(notification, parent1, parent2, view.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getActivity().getApplicationContext());
        // Reverse layout with stack-from-end draws position 0 at the bottom. With 5 rows,
        // scrolling to position 4 brings the topmost row into view.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        view.rc_coparent_notification.setLayoutManager(layoutManager);
        view.rc_coparent_notification.setHasFixedSize(true);
        view.rc_coparent_notification.setAdapter(notificationRecycleViewAdapter);
        view.rc_coparent_notification.scrollToPosition(notification.size()-1);
        view.rc_coparent_notification.addOnItemTouchListener(new RecyclerTouchListener(view.getActivity(), view.rc_coparent_notification, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Inside onClick the parameter view shadows the fragment field, so the outer
                // instance is qualified explicitly to reach the activity.
                new FayrAnimations(FragNotifSecondParentPresenter.this.view.getActivity()).scaleBounce(view, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The row is looked up by position only after the bounce ends, so
                        // navigation begins once the animation finishes.
                        goToScreen(notificationRecycleViewAdapter.getNotification(position));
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

    public void onDestroy() {

        // Closes the interactor's Realm instances. It should be called when the fragment is torn
        // down, and the interactor is not used afterwards.
        interactor.closeAllRealmInstances();
    }

    private void goToScreen(Notification notification) {
        // Stored before any request goes out, because the async callbacks read the tapped
        // notification from this field.
        this.notification = notification;
        Intent intent = new Intent();
        intent.putExtra("canEdit", true);
        // A check-in returns RESULT_OK with the extra "FNTCCP" to whoever started the notification
        // activity, then closes it without any server call.
        if (notification.getType().equalsIgnoreCase("checkin_added")) {
            Intent result = new Intent();
            result.putExtra("FNTCCP", "FNTCCP");
            view.getActivity().setResult(Activity.RESULT_OK, result);
            view.getActivity().finish();
        } else if (notification.getType().equalsIgnoreCase("expense_added") || notification.getType().equalsIgnoreCase("expense_edited")) {
            notificationActivity.showLoadingDialog();
            // The reply arrives in onExpenseSV, which hides the dialog shown above.
            interactor.getExpenseByIdSV(notification.getTypeId());

        } else if (!notification.getType().equalsIgnoreCase("expense_deleted")
                && !notification.getType().equalsIgnoreCase("parenting_deleted")
                && !notification.getType().equalsIgnoreCase("parentingSeries_deleted")
                && !notification.getType().equalsIgnoreCase("specialSeries_deleted")
                && !notification.getType().equalsIgnoreCase("special_deleted")
                && !notification.getType().equalsIgnoreCase("forfeit_accepted")) {
            // The deleted types and forfeit_accepted open nothing, as does any type not matched
            // below. Parenting, special and request types fetch their occupation, which is handled
            // by occupationSV.
            if (notification.getType().equalsIgnoreCase("parenting") || notification.getType().equalsIgnoreCase("parenting_edit")
                    || notification.getType().equalsIgnoreCase("parentingSeries_edit") || notification.getType().equalsIgnoreCase("parentingSeries")
                    || notification.getType().equalsIgnoreCase("special") || notification.getType().equalsIgnoreCase("special_edit")
                    || notification.getType().equalsIgnoreCase("specialSeries_edit") || notification.getType().equalsIgnoreCase("specialSeries")
                    || notification.getType().equalsIgnoreCase("parentingRequest")
                    || notification.getType().equalsIgnoreCase("parentingSeriesRequest")
                    || notification.getType().equalsIgnoreCase("parentingRequest_edit")
                    || notification.getType().equalsIgnoreCase("parentingSeriesRequest_edit")) {
                notificationActivity.showLoadingDialog();
                interactor.occupationByIdSV(notification.getTypeId());
            } else if (notification.getType().equalsIgnoreCase("requestForfeit") || notification.getType().equalsIgnoreCase("requestForfeit_edit")) {
                // Forfeit requests use the same occupation lookup and also end in occupationSV.
                notificationActivity.showLoadingDialog();
                interactor.occupationByIdSV(notification.getTypeId());
            } else if (notification.getType().equalsIgnoreCase("filevault_edited") || notification.getType().equalsIgnoreCase("filevault_added")) {
                notificationActivity.showLoadingDialog();
                // This request goes straight to APIManager with this presenter as the listener, so
                // the reply lands in privateVaultSV or privateVaultSVF.
                apiManager.filevaultbyid(notification.getTypeId(), this);
            }
        }
    }

    public void goToActivity() {
        Intent intent = new Intent();
        intent.putExtra("canEdit", true);
        // Picks the editor from the notification type. Parenting, special and forfeit editors
        // receive the type id as "FNTE"; the expense editor receives it as "FNTEE".
        if (notification.getType().equalsIgnoreCase("parenting")
                || notification.getType().equalsIgnoreCase("parenting_edit")
                || notification.getType().equalsIgnoreCase("parentingSeries_edit")
                || notification.getType().equalsIgnoreCase("parentingSeries")
                || notification.getType().equalsIgnoreCase("parentingRequest")
                || notification.getType().equalsIgnoreCase("parentingSeriesRequest")
                || notification.getType().equalsIgnoreCase("parentingRequest_edit")
                || notification.getType().equalsIgnoreCase("parentingSeriesRequest_edit")
                || notification.getType().equalsIgnoreCase("parentingSeriesRequest_edit")) {
            intent.setClass(view.getActivity(), EditParentingTimeActivity.class);
            intent.putExtra("FNTE", notification.getTypeId());
        } else if (notification.getType().equalsIgnoreCase("special") || notification.getType().equalsIgnoreCase("special_edit")
                || notification.getType().equalsIgnoreCase("specialSeries_edit") || notification.getType().equalsIgnoreCase("specialSeries")) {
            intent.putExtra("FNTE", notification.getTypeId());
            intent.setClass(view.getActivity(), EditEventActivity.class);
        } else if (notification.getType().equalsIgnoreCase("expense_added") || notification.getType().equalsIgnoreCase("expense_edited")) {
            intent.setClass(view.getActivity(), EditExpenseActivity.class);
            intent.putExtra("FNTEE", notification.getTypeId());
        } else if (notification.getType().equalsIgnoreCase("requestForfeit") || notification.getType().equalsIgnoreCase("requestForfeit_edit") || notification.getType().equalsIgnoreCase("requestForfeit_deleted")) {
            intent.setClass(view.getActivity(), EditForfeitDayActivity.class);
            intent.putExtra("FNTE", notification.getTypeId());
        }
        // These extras are added for every type, whichever editor was chosen above.
        intent.putExtra("id", notification.getId());
        intent.putExtra("userId", notification.getUserId());
        intent.putExtra("isRead", notification.getDidRead());
        view.getActivity().startActivity(intent);
        // Replaces the default transition with the slide animations named here.
        view.getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void privateVaultSV(ObjectVault privateVault) {
        notificationActivity.hideLoadingDialog(() -> {
            // A vault that still has a file opens AddVaultActivity in edit mode for the stored
            // notification's type id. Otherwise a success-style dialog reports that the vault was
            // deleted.
            if (privateVault.getFileVault() != null) {
                Intent intent = new Intent(notificationActivity, AddVaultActivity.class);
                intent.putExtra("editVault", notification.getTypeId());
                //for making screen editable.
                intent.putExtra("vaultUser", true);
                notificationActivity.startActivity(intent);
            } else {
                notificationActivity.showSuccessDialog(view.getResources().getString(R.string.success), view.getResources().
                        getString(R.string.vaultdeleted), false, false, () -> {
                    notificationActivity.hideAlertdialog();
                });

            }
        });
    }

    @Override
    public void privateVaultSVF(HashMap<String, String> error) {
        notificationActivity.hideLoadingDialog(() -> {
            notificationActivity.showErrorDialog(error.get("title"), error.get("body"), false, false, () -> {
                notificationActivity.hideAlertdialog();
            });
        });
    }

}
