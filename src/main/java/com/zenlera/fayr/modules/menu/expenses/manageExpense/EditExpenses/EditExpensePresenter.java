/*
 * Loads one expense and fills the EditExpenseActivity views with it, and the constructor starts
 * this through onCreateditexpense. The expense comes from the server when the intent carries
 * "FNTEE", or from the local Realm store when only an expense id is given. Both paths end in
 * setUp, which shows the amount, categories, date, child, parent name, note and a three-column
 * photo grid. Tapping a photo opens a full-size image screen. For an expense owned by another
 * user, setUp also finds the related stored notification and asks the server to mark it.
 * onEditPressed opens the edit screen for the same id, and showError turns failures into dialogs.
 */
package com.zenlera.fayr.modules.menu.expenses.manageExpense.EditExpenses;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.PhotosAdapterRecycleView;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.models.Categories;
import com.zenlera.fayr.models.Expenses.Expense;
import com.zenlera.fayr.models.Expenses.ExpenseR;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.Notification;
import com.zenlera.fayr.models.simpleModel.SExpense;
import com.zenlera.fayr.models.simpleModel.SNotification;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.modules.menu.expenses.expenseImage.ExpensesFullImageActivity;
import com.zenlera.fayr.modules.menu.expenses.manageExpense.AddExpense.AddExpenseActivity;
import com.zenlera.fayr.modules.tutorial.views.RecyclerTouchListener;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.SessionHelper;

import io.realm.OrderedCollectionChangeSet;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EditExpensePresenter {


    //region for init presenter ui and services
    EditExpenseActivity view;
    FayrApplication app;
    //endregion

    //region for expense data
    private ExpenseR expenseR;
    /**
     * Read once from the session. It is compared with the expense's owner id to decide whether the
     * edit action appears, which parent name is shown, and whether a notification is marked.
     */
    private String userId;
    private PhotosAdapterRecycleView photosAdapterRecycleView;
    //endregion

    //region private varibles
    private static final String TAG = "EditExpenses";
    /**
     * The index of the last tapped photo, written once the tap animation ends.
     */
    private int imagePosition = 0;
    //endregion

    //region Helper class and Calendar
    private CalendarUtility calendarUtility;
    //endregion

    public EditExpensePresenter(EditExpenseActivity view) {
        userId = SessionHelper.getInstance().getUserId();
        this.calendarUtility = CalendarUtility.getInstance();
        this.view = view;
        this.app = (FayrApplication) this.view.getApplicationContext();
        // Loading starts inside the constructor, so the activity must set expenceId before it
        // creates this presenter.
        onCreateditexpense();
    }

    /**
     * Fills every view from an expense and keeps a reference to it. Both load paths call this on
     * the main thread, and the Realm path passes a detached copy.
     */
    public void setUp(ExpenseR expenseR) {
        this.expenseR = expenseR;
        // On this screen the note can be seen but not edited.
        view.txtNote.setEnabled(false);
        view.txtItemName.setText(expenseR.getName());
        // For example, an amount of 12.5 becomes "$12.50". String.format uses the default locale,
        // so the decimal separator follows it.
        String amount = "$" + String.format("%.2f", expenseR.getAmount());
        view.txtAmount.setText(amount);
        String cateoryString = "";
        // Names are joined with ", " and the last name gets no separator, so Medical and Dental
        // become "Medical, Dental".
        if (expenseR.getCategories() != null && !expenseR.getCategories().isEmpty()) {
            int i = 0;
            for (Categories categories : expenseR.getCategories()) {
                if (i == expenseR.getCategories().size() - 1) {
                    cateoryString += categories.getName();
                } else {
                    cateoryString += categories.getName() + ", ";
                }
                i++;
            }
        }
        view.txtCategory.setText(translate(cateoryString));
        view.txtDate.setText(calendarUtility.getMonthDayYear(expenseR.getDate()));
        view.txtWhichChild.setText(this.view.getResources().getString(R.string.forr) + " " + expenseR.getChild().getName());
        // If the signed-in user owns the expense, the parent line shows that user's own name;
        // otherwise it shows the co-parent's name.
        if (expenseR.getUserId().equalsIgnoreCase(this.userId)) {
            app.getRDB().userDB(new DataBaseListener.UserDBListener() {
                @Override
                public void userDB(User mUser, Realm realm) {
                    if (mUser != null && mUser.isValid()) {
                        view.txtParent.setText(mUser.getProfile().getFullName());
                    }

                    if (mUser != null) {
                        // When the user record has been read, the callback removes its change
                        // listeners and closes the Realm instance it was given.
                        mUser.removeAllChangeListeners();
                    }
                    if (realm != null && !realm.isClosed()) {
                        realm.close();
                    }
                }

                @Override
                public void userDBF(Exception e) {

                }
            });
        } else {
            app.getRDB().coParentDB(new DataBaseListener.UserDBListener() {
                @Override
                public void userDB(User mUser, Realm realm) {
                    // Each link of the profile chain is checked, so a co-parent without a profile
                    // or full name leaves the parent line as it is.
                    if (mUser != null && mUser.getProfile() != null && mUser.getProfile().getFullName() != null) {
                        view.txtParent.setText(mUser.getProfile().getFullName());
                    }
                    if (realm != null && !realm.isClosed()) {
                        realm.close();
                    }
                }

                @Override
                public void userDBF(Exception e) {

                }
            });
        }
        // When there is no note, both the note title and the note field are hidden instead of
        // being left empty.
        if (expenseR.getNote() != null) {
            view.txtNote.setText(expenseR.getNote());
        } else {
            view.txtNoteTitle.setVisibility(View.GONE);
            view.txtNote.setVisibility(View.GONE);
        }

        if (expenseR.getPhotos() != null && !expenseR.getPhotos().isEmpty()) {
            view.ln_photo_container.setVisibility(View.VISIBLE);
            this.photosAdapterRecycleView = new PhotosAdapterRecycleView(expenseR.getPhotos(), this.view);
            // Three columns that scroll vertically.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this.view.getApplicationContext(), 3);
            ((GridLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);
            this.view.recycler_view_photos.setLayoutManager(mLayoutManager);
            this.view.recycler_view_photos.setHasFixedSize(true);
            this.view.recycler_view_photos.setItemAnimator(new DefaultItemAnimator());
            this.view.recycler_view_photos.setAdapter(photosAdapterRecycleView);
            this.view.recycler_view_photos.addOnItemTouchListener(new RecyclerTouchListener(this.view, this.view.recycler_view_photos, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    FayrAnimations fayrAnimations = new FayrAnimations(EditExpensePresenter.this.view);
                    // The image screen opens only after the bounce animation ends. The final
                    // position is captured for that later callback.
                    fayrAnimations.scaleBounce(view, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            imagePosition = position;
                            EditExpensePresenter.this.onImageClick(position);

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

        // The notification lookup runs only for expenses owned by another user, and it is keyed by
        // the expense id.
        if (!expenseR.getUserId().equalsIgnoreCase(this.userId)) {
            getNotificationById(expenseR.getExpenseId());
        }
    }

    /**
     * Reads the stored notifications whose type id matches, and only the first result is examined.
     * If that notification is unread, markExpenseIsreaded is called with its id. The success
     * callback closes its Realm whether or not anything matched.
     */
    private void getNotificationById(String notificationID) {
        this.app.getRDB().getNotificationByTypeID(notificationID, new DataBaseListener.ListNotification() {
            @Override
            public void notificationListDB(RealmResults<Notification> notifications, Realm realm) {
                if (notifications != null && notifications.isValid() && !notifications.isEmpty()) {
                    if (!notifications.get(0).getId().equalsIgnoreCase(app.getSessionHelper().getUserId())) {
                        if (!notifications.get(0).getDidRead()) {
                            markExpenseIsreaded(notifications.get(0).getId());
                        }
                    }
                }

                if (realm != null && !realm.isClosed()) {
                    realm.close();
                }
            }

            @Override
            public void notificationListDBF(Throwable e) {
            }
        });
    }

    private void markExpenseIsreaded(String notificationID) {
        // Asks the server to mark the notification, saves any returned log in the local store, and
        // otherwise ignores the result. Subscription and observation both stay on the io scheduler
        // because no view is touched. Each event only unsubscribes, so failures have no effect
        // here.
        this.app.getApi().notificationMarkedByTypeId(notificationID).flatMap(new Func1<SNotification, Observable<SNotification>>() {
            @Override
            public Observable<SNotification> call(SNotification sNotification) {
                if (sNotification != null && sNotification.getNotificationsLog() != null) {
                    app.getRDB().saveNotification(sNotification.getNotificationsLog());
                }
                return Observable.just(sNotification);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<SNotification>() {
            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                unsubscribe();
            }

            @Override
            public void onNext(SNotification sNotifications) {
                unsubscribe();
            }
        });
    }

    /**
     * To go to the edit screen
     */
    public void onEditPressed() {
        // The id travels under the same "editexpence" key that the activity reads in onCreate.
        Intent intent = new Intent(this.view, AddExpenseActivity.class);
        intent.putExtra("editexpence", this.view.expenceId);
        // The activity checks request code 65 in onActivityResult before it closes with RESULT_OK.
        this.view.startActivityForResult(intent, 65);
        this.view.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public void onImageClick(int imageClickItem) {
        Intent intent = new Intent(this.view, ExpensesFullImageActivity.class);
        // imageClickItem is the grid position, which indexes directly into the same photo list
        // that the adapter was given.
        intent.putExtra("sendImagePath", this.expenseR.getPhotos().get(imageClickItem).getUrl());
        if (this.expenseR.getPhotos() != null) {
            int orientationValue = this.expenseR.getPhotos().get(imageClickItem).getHeight();
            intent.putExtra("imageorientation", orientationValue);
        }
        this.view.startActivity(intent);
    }

    /**
     * Hides the loading dialog, maps the throwable through the activity's throwableHandler, and
     * shows the "body" text. A body equal to "Invalid session", in any case, gets the
     * session-error dialog, whose button logs the user out. Any other body gets a general error
     * dialog, whose button closes this screen.
     */
    public void showError(Throwable throwable) {
        this.view.hideLoadingDialog(() -> {
            HashMap<String, String> errorMap = this.view.throwableHandler(throwable);
            if (errorMap.get("body").equalsIgnoreCase("Invalid session")) {
                this.view.showErrorDialog(this.view.getResources().getString(R.string.error_invalide_session), this.view.getResources().getString(R.string.invalid_session)
                        , false, false, () -> {
                            this.view.hideAlertdialog();
                            Logout logout = new Logout(this.view);
                            logout.logout();
                        });
            } else {
                this.view.showErrorDialog(this.view.getResources().getString(R.string.error), errorMap.get("body"),
                        false, false, () -> {
                            this.view.hideAlertdialog();
                            this.view.finish();
                        });
            }

        });
    }

    //region Helper Functions
    private void onCreateditexpense() {
        //from notification
        if (this.view.getIntent().getStringExtra("FNTEE") != null) {
            // A "FNTEE" extra takes priority even when expenceId is also set. If neither is
            // present, nothing is loaded and no header is set.
            this.isFromNotificaion();
        } else if (this.view.expenceId != null) {
            this.isFromCoParentItemClick();
        }
    }

    /**
     * Loads the expense from the server for a screen that was opened from a notification. The
     * "isRead" and "canEdit" extras default to false, so when "canEdit" is missing the header is
     * shown without the edit action.
     */
    public void isFromNotificaion() {
        boolean isRead = this.view.getIntent().getBooleanExtra("isRead", false);
        boolean canEdit = this.view.getIntent().getBooleanExtra("canEdit", false);

        // An unread notification is marked read on the server using the "id" extra, and any
        // returned log is saved locally. This request runs on its own, apart from the expense load
        // below, and its outcome is ignored.
        if (!isRead) {
            this.app.getApi().notificationReadById(this.view.getIntent().getStringExtra("id")).flatMap(new Func1<SNotification, Observable<SNotification>>() {
                @Override
                public Observable<SNotification> call(SNotification sNotification) {
                    if (sNotification != null && sNotification.getNotificationsLog() != null) {
                        app.getRDB().saveNotification(sNotification.getNotificationsLog());
                    }
                    return Observable.just(sNotification);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SNotification>() {
                @Override
                public void onCompleted() {
                    unsubscribe();
                }

                @Override
                public void onError(Throwable e) {
                    unsubscribe();
                }

                @Override
                public void onNext(SNotification sNotifications) {
                    unsubscribe();
                }
            });
        }

        if (canEdit) {
            this.view.loadHeaderAndAction(this.view.getResources().getString(R.string.expense), this.view.getResources().getString(R.string.edit), this.view);
        } else {
            this.view.loadHeader(this.view.getResources().getString(R.string.expense));
        }

        //region for load data from notifications
        this.view.expenceId = this.view.getIntent().getStringExtra("FNTEE");
        this.view.showLoadingDialog();
        // On the io thread, the response is converted to an ExpenseR and saved to the local store.
        // A response without an expense gives null.
        this.app.getApi().getExpensesById(this.view.expenceId).flatMap(new Func1<SExpense, Observable<ExpenseR>>() {
            @Override
            public Observable<ExpenseR> call(SExpense expense) {
                ExpenseR expenseR = null;
                Expense expence = new Expense();
                if (expense.getExpense() != null) {
                    expenseR = expence.toExpenceR(expense.getExpense());
                    app.getRDB().saveExpense(expenseR);
                }
                return Observable.just(expenseR);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ExpenseR>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are passed to showError, which picks between the session dialog and the
                // general error dialog.
                view.hideLoadingDialog(() -> {
                    showError(e);

                });
            }

            @Override
            public void onNext(ExpenseR expenseR) {
                // setUp runs only after the loading dialog is hidden. A null expense leaves the
                // views unfilled.
                view.hideLoadingDialog(() -> {
                    if (expenseR != null) {
                        setUp(expenseR);
                    }
                });
            }
        });
        //endregion
    }

    /**
     * Loads the expense with id expenceId from the local Realm store. The edit action is added
     * only when the owner id equals the signed-in user's id. This comparison is case-sensitive,
     * while the owner checks in setUp ignore case.
     */
    public void isFromCoParentItemClick() {
        this.app.getRDB().expenseById(this.view.expenceId, new DataBaseListener.ListExpensesDBListener() {
            @Override
            public void expensesDB(RealmResults<ExpenseR> expensesRS, Realm realm, OrderedCollectionChangeSet changeSet) {
                if (expensesRS != null && expensesRS.isValid() && !expensesRS.isEmpty()) {
                    // Only the first match is used.
                    ExpenseR expenseRealm = expensesRS.get(0);
                    if (expenseRealm.getUserId().equals(userId)) {
                        view.loadHeaderAndAction(view.getResources().getString(R.string.expense), view.getResources().getString(R.string.edit), view);
                    } else {
                        view.loadHeader(view.getResources().getString(R.string.expense));
                    }
                    // copyFromRealm gives a detached object, so setUp can keep using expenseR
                    // after this Realm is closed below.
                    setUp(realm.copyFromRealm(expenseRealm));
                    // Listeners are removed only after setUp has received an unmanaged copy of
                    // the expense.
                    expenseRealm.removeAllChangeListeners();
                }
                // The Realm is closed whether or not an expense was found.
                if (realm != null && !realm.isClosed()) {
                    realm.close();
                }
            }

            @Override
            public void expensesDBF(Throwable e) {

            }
        });
    }

    /**
     * Maps a stored English category name to its localized string, ignoring case; for example
     * "medical" gives the Medical string. Any other text, including several names joined by setUp,
     * returns the UncoveredMedical string.
     */
    private String translate(String oldCategory) {
        if (oldCategory.equalsIgnoreCase("Personal")) {
            return getStringXML(R.string.Personal);
        } else if (oldCategory.equalsIgnoreCase("Medical")) {
            return getStringXML(R.string.Medical);
        } else if (oldCategory.equalsIgnoreCase("Dental")) {
            return getStringXML(R.string.Dental);
        } else if (oldCategory.equalsIgnoreCase("School")) {
            return getStringXML(R.string.School);
        } else if (oldCategory.equalsIgnoreCase("Childcare")) {
            return getStringXML(R.string.Childcare);
        } else if (oldCategory.equalsIgnoreCase("Extracurricular")) {
            return getStringXML(R.string.Extracurricular);
        } else if (oldCategory.equalsIgnoreCase("Vision")) {
            return getStringXML(R.string.Vision);
        } else {
            return getStringXML(R.string.UncoveredMedical);
        }
    }

    private String getStringXML(int res) {
        return this.view.getResources().getString(res);
    }
    //endregion
}
