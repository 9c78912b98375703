/*
 * Drives an add-or-edit expense screen. It fills the activity's widgets, tracks the chosen
 * category and child, checks the form, uploads newly picked images through AmazonS3Util, and then
 * hands the expense to ManageExpenseInteractor to create or update it. The constructor asks for
 * the children and the categories, and the matching callbacks build the child list and the
 * category grid. In edit mode setUpExpences then prefills the form from the stored record, so both
 * adapters must already exist by then. A save runs onActionButtonPressed, checkRequired, checkUri,
 * uploadImage, addUploadedImage, addPhotoImagePathsAsync and then the interactor, whose success or
 * failure callback shows a dialog and closes the screen; the fields expense, arrayListPhoto,
 * checkeduri and positionFordelete carry state between these steps.
 */
package com.zenlera.fayr.modules.menu.expenses.manageExpense.AddExpense;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.ChildrenRecycleViewSingleSelection;
import com.zenlera.fayr.customViews.FayrAlertDialog;
import com.zenlera.fayr.customViews.FayrExpensesAlertDialog;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.Categories;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.Expenses.Expense;
import com.zenlera.fayr.models.Expenses.ExpenseR;
import com.zenlera.fayr.models.Images;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.PhotoFayr;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.FamilySettingsR;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.modules.menu.expenses.GridAdapterCategory;
import com.zenlera.fayr.modules.tutorial.views.RecyclerTouchListener;
import com.zenlera.fayr.utils.AmazonS3Util;
import com.zenlera.fayr.utils.FileUtils;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.RealmUtils;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;
import com.flurry.android.FlurryAgent;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the expense form that also acts as the interactor's output, the Realm utility's
 * output and the alert dialog's click listener. It reads and writes the activity's public fields
 * directly instead of going through view methods.
 */
public class AddExpensePresenter implements ManageExpenseInteractor.Output, RealmUtils.Output, FayrAlertDialog.LoadingListenerAlertDialog {

    /**
     * Activity driven by this presenter; onDestroy sets it to null, and almost every method here
     * dereferences it, so those methods assume the activity is still alive.
     */
    AddExpenseActivity view;

    String userId;
    int imagesNb;
    Boolean delete;
    PhotoFayr photoFayr;
    /**
     * PhotoFayr entries sent with the expense: existing remote URLs added by addImagesURI in edit
     * mode, then one URL per successfully uploaded local image from addPhotosImagePaths.
     */
    ArrayList<PhotoFayr> arrayListPhoto;
    /**
     * Holds at most one category name: the first grid click adds it, later clicks overwrite index
     * 0, and edit mode seeds it with the stored category.
     */
    ArrayList<String> selectedCategories;
    /**
     * Count of picked images that have a local Uri, set by checkUri; the upload callback compares
     * finished transfers against it to know when every upload is done.
     */
    int checkeduri;
    CalendarUtility calendarUtility = CalendarUtility.getInstance();
    /**
     * When true, onAlertClicked closes the activity instead of only dismissing the dialog.
     */
    boolean finish;
    private boolean firsttime;
    /**
     * Name of the selected child sent with the expense; starts as "All" and changes on a tap in
     * the child list or when an existing expense is loaded.
     */
    private String child;
    private boolean edit;
    private int progress;
    /**
     * Counts uploads that reached COMPLETED or FAILED; a failure also increments
     * uploadImagesFailed.
     */
    private int uploadedImages;
    private int uploadImagesFailed;
    /**
     * Positions in view.imagesArrayList whose upload failed, stored with the key equal to the
     * value, so the map works as a set and repeated reports for one position are removed only
     * once.
     */
    private HashMap<Integer, Integer> positionFordelete;
    /**
     * Grid position of the stored category in edit mode, derived by name in setUpExpences.
     */
    private int category_index;
    private ExpenseR expenseR;
    private ChildrenRecycleViewSingleSelection childrenRecycleViewSingleSelection;
    RealmUtils realmUtils;
    AmazonS3Util amz;
    DataBaseManager db;
    private ManageExpenseInteractor expenseInteractor;
    /**
     * The one Expense object that checkRequired fills from the form and addPhotosImagePaths
     * completes with photo URLs before it is sent.
     */
    Expense expense;

    /**
     * Order matters: the children and the categories are requested before the edit-mode setup,
     * because setUpExpences uses the adapters that those callbacks create.
     */
    public AddExpensePresenter(AddExpenseActivity view) {
        userId = SessionHelper.getInstance().getUserId();
        imagesNb = 0;
        delete = false;
        arrayListPhoto = new ArrayList<>();
        selectedCategories = new ArrayList<>();
        checkeduri = 0;
        finish = false;
        firsttime = false;
        child = "All";
        edit = false;
        progress = 0;
        uploadedImages = 0;
        uploadImagesFailed = 0;
        positionFordelete = new HashMap<>();


        this.view = view;
        realmUtils = new RealmUtils(this);
        realmUtils.retrievedChildrenFromRealmSync();
        amz = new AmazonS3Util(this.view);
        db = new DataBaseManager();
        expenseInteractor = new ManageExpenseInteractor(this);
        expenseInteractor.userDB();

        expenseInteractor.retrievedCategories();
        imagesNb = this.view.imagesCount;

        expense = new Expense();

        // A non-null expense id means edit mode: the header changes, the delete button is shown
        // and the stored ExpenseR prefills the form.
        if (this.view.expenceId != null) {
            view.loadHeaderAndAction(view.getResources().getString(R.string.EditExpense), view.getResources().getString(R.string.action_bar_save), view);
            expenseR = expenseInteractor.getExpenceById(this.view.expenceId);
            this.view.btn_delete_expence.setVisibility(View.VISIBLE);
            edit = true;

            setUpExpences(expenseR);
            firsttime = false;
        } else {
            firsttime = true;
            view.loadHeaderAndAction(view.getResources().getString(R.string.title_Add_Expense),view.getResources().getString(R.string.action_bar_save), view);
        }


    }

    public void onDestroy() {
        view = null;
    }

    public void closeRealm() {
        expenseInteractor.closeAllRealmInstences();
    }

    /**
     * Both branches request the same camera and storage permissions with request code 25, so the
     * rationale check does not change the request. If the camera is already granted, the add-photo
     * dialog opens at once and the storage permissions are not checked.
     */
    public void checkPermission() {
        if (ActivityCompat.checkSelfPermission(view, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(view,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(view,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 25);
            } else {
                ActivityCompat
                        .requestPermissions(
                                view,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                25);

            }
        } else {
            view.showAddPhotoDialog();
        }
    }

    @Override
    public void onAlertClicked() {
        if (finish) {
            view.finish();
        } else {
            view.hideAlertdialog();
        }
    }

    /**
     * Returns the DISPLAY_NAME column of the first row the content resolver gives for the Uri,
     * closing the cursor in finally; addPhotosImagePaths uses this name as the file part of the
     * stored URL.
     */
    public String getName(Uri uri) {
        Cursor returnCursor =
                view.getContentResolver().query(uri, null, null, null, null);
        try {
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            returnCursor.moveToFirst();
            return returnCursor.getString(nameIndex);
        } finally {
            returnCursor.close();
        }
    }

    /**
     * Starts one upload for each entry in the image list and passes the entry's list position,
     * which comes back in every callback so that a failure can be mapped to its slot. A thumbnail
     * upload is also started for each entry's Uri.
     */
    public void uploadImage() {

        view.showLoadingDialog();
        amz = new AmazonS3Util(view);
        if (view.imagesArrayList != null && !view.imagesArrayList.isEmpty()) {


            for (int i = 0; i < view.imagesArrayList.size(); i++) {
                Images photoFayr = view.imagesArrayList.get(i);

                amz.uploadImage(photoFayr, i, userId, new AmazonS3Util.UploadListener() {
                    @Override
                    public void onProgressChanged(int index, int id, long bytesCurrent, long bytesTotal) {
                        // The bar shows only the transfer that reported last, because its maximum
                        // is reset to that transfer's total on every callback.
                        view.prog_upload_images.setMax((int) bytesTotal);
                        progress = (int) bytesCurrent;
                        view.prog_upload_images.setProgress(progress);
                    }

                    @Override
                    public void onError(Exception e, String tag, int index) {
                        positionFordelete.put(index, index);
                    }

                    @Override
                    public void onStateChanged(int imageIndex, String error, int index, TransferState state) {
                        // A failure counts toward completion too, so the save is not blocked. For
                        // example, with three local images and one failed, uploadedImages still
                        // reaches 3, equal to checkeduri, and the failed position is later dropped
                        // from the list.
                        if (state.equals(TransferState.COMPLETED)) {
                            uploadedImages++;
                        } else if (state.equals(TransferState.FAILED)) {
                            uploadedImages++;
                            uploadImagesFailed++;
                            positionFordelete.put(index, index);
                        }
                        // Once every picked image has finished (or failed), save the expense
                        if (uploadedImages >= checkeduri) {
                            addUploadedImage();
                            FlurryAgent.logEvent("Successfully adds photo in 'Add Expense'");
                        }
                    }

                });
                amz.upload_thumbnail(photoFayr.getUri());
            }
        }
    }

    /**
     * Sets each cached category's image field to "N" and then copies the results into a plain list
     * for the grid. Null or empty results give an empty grid.
     */
    @Override
    public void onCategoriesRetrieved(RealmResults<Categories> results) {
        ArrayList<Categories> categories = new ArrayList<>();
        if (results != null && !results.isEmpty()) {

            // Realm objects may only be changed inside a write transaction, so all categories
            // are updated in one transaction.
            Realm defaultRealm = Realm.getDefaultInstance();
            try {
                defaultRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        for (Categories result : results) {
                            result.setImage("N");
                        }
                    }
                });
            } finally {
                defaultRealm.close();
            }
            // The copy is made after the transaction, so the list holds the objects already
            // updated.
            for (final Categories result : results) {
                categories.add(result);
            }

        }
        view.arrayCategory = categories;
        initCategoryView(categories);

    }

    /**
     * Child list callback; it creates the adapter that setUpExpences and the save both rely on.
     */
    @Override
    public void onRealmRetreivedSuccess(RealmList<Child> arrayList) {
        horizontalRecycleView(arrayList);
    }

    /**
     * Hides the loading dialog, shows the success dialog, and after 2000 ms returns RESULT_OK with
     * the expense id under "expensesId" before closing. Delete, add and edit all share this path.
     */
    public void goback(String title, String message, String expenseId) {
        view.hideLoadingDialog(() -> {
            view.showSuccessDialog(title, message, true, true, AddExpensePresenter.this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.hideAlertdialog();
                    Intent intent = new Intent();
                    intent.putExtra("expensesId", expenseId);
                    view.setResult(Activity.RESULT_OK, intent);
                    view.finish();

                }
            }, 2000);
        });
    }

    /**
     * Prefills the form. The amount is shown with a dollar sign and two decimals, for example 12.5
     * becomes "$12.50", which checkRequired strips again before parsing.
     */
    public void setUpExpences(ExpenseR expenseR) {
        double price = expenseR.getAmount();

        view.editExpense.setText("$" + String.format("%.2f", price));
        view.editItem.setText(expenseR.getName());

        if (expenseR.getDate() != null) {
            view.pickerDate.setText(calendarUtility.getDayMonthYear(expenseR.getDate()));
        }
        if (expenseR.getNote() != null) {
            view.txtNote.setText(expenseR.getNote());
        }


        // Existing photos take the first slots, and view.index moves past each one so that camera
        // shots fill the slots after them. For example, two stored photos move index up by 2 and
        // leave one empty slot.
        view.photoFayrs.addAll(expenseR.getPhotos());
        view.imagesArrayList.clear();
        int filled = 0;
        for (PhotoFayr image : expenseR.getPhotos()) {
            Images images = new Images();
            images.setUrl(image.getUrl());
            view.imagesArrayList.add(images);
            view.index++;
            filled++;
        }
        // Pad with empty slots so there are always three image placeholders
        if (filled != 3) {
            for (int i = filled; i < 3; i++) {
                Images images_ = new Images();
                view.imagesArrayList.add(images_);
            }
        }

        view.imageRecycleViewerAdapter.notifyDataSetChanged();

        category_index = 0;

        // Only the first stored category is used, so the record must have at least one.
        Categories categories = expenseR.getCategories().get(0);

        // These positions must match the order of the category grid; any other name, including a
        // differently cased "medical", stays at 0, which is also Medical's position.
        if (categories.getName().equalsIgnoreCase("School")) {
            category_index = 3;
        } else if (categories.getName().equalsIgnoreCase("Dental")) {
            category_index = 2;
        } else if (categories.getName().equals("Medical")) {
            category_index = 0;
        } else if (categories.getName().equalsIgnoreCase("Personal")) {
            category_index = 1;
        }

        view.adapter.firsttime = false;
        view.adapter.position = category_index;
        view.adapter.notifyDataSetChanged();
        // Seeds the selection so that checkRequired passes without a new click.
        selectedCategories.add(expenseR.getCategories().get(0).getName());

        child = expenseR.getChild().getName();
        // Relies on the child adapter created in horizontalRecycleView, which must have run before
        // this call.
        childrenRecycleViewSingleSelection.position = childrenRecycleViewSingleSelection.getPosition(child);
        childrenRecycleViewSingleSelection.notifyDataSetChanged();
    }

    /**
     * Starts the delete; the result arrives in onDeleteSuccess, which clears the local copy and
     * closes the screen.
     */
    public void onDeleteButtonPressed() {
        delete = true;
        view.showLoadingDialog();
        expenseInteractor.deleteExpense(view.expenceId);
    }

    /**
     * In edit mode, keeps the already uploaded photos by turning each slot with a remote URL into
     * a PhotoFayr ahead of the new uploads.
     */
    public void addImagesURI() {
        if (view.imagesArrayList != null && !view.imagesArrayList.isEmpty()) {
            for (Images photoFayr : view.imagesArrayList) {
                if (photoFayr.getUrl() != null) {
                    PhotoFayr p = new PhotoFayr();
                    p.setUrl(photoFayr.getUrl());
                    arrayListPhoto.add(p);
                    view.index++;
                }

            }
        }
    }

    /**
     * Builds a new grid adapter on each call; both the Realm callback and the API callback call
     * this, so the last one to arrive wins. A click stores the position for the highlight and
     * makes that name the only selected category.
     */
    public void initCategoryView(final ArrayList<Categories> categories) {
        view.arrayCategory = categories;
        view.adapter = new GridAdapterCategory(view, view.arrayCategory);
        view.gridViewCategory.setAdapter(view.adapter);
        view.adapter.notifyDataSetChanged();

        view.gridViewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                view.gridViewCategory.requestFocus();
                view.hideKeyBoared(view.gridViewCategory);
                view.adapter.position = position;
                view.adapter.firsttime = false;
                view.adapter.notifyDataSetChanged();

                if (selectedCategories.isEmpty()) {
                    selectedCategories.add(view.adapter.getItem(position).getName());

                    FlurryAgent.logEvent("Selects category: " + view.adapter.getItem(position).getName() + "in 'Add Expense'");
                } else {
                    selectedCategories.set(0, view.adapter.getItem(position).getName());
                    FlurryAgent.logEvent("Selects category: " + view.adapter.getItem(position).getName() + "in 'Add Expense'");

                }

            }
        });
    }

    /**
     * Wraps each category name from the API into an unsaved Categories object so that the grid can
     * use the same adapter.
     */
    @Override
    public void onCategoriesRetrievedApi(com.zenlera.fayr.models.simpleModel.Categories categories) {

        ArrayList<Categories> categoriesArrayList = new ArrayList<>();

        if (categories.getResults() != null && !categories.getResults().isEmpty()) {

            for (String result : categories.getResults()) {

                Categories categories1 = new Categories();
                categories1.setName(result);
                categoriesArrayList.add(categories1);
            }
        }

        view.arrayCategory = categoriesArrayList;
        initCategoryView(categoriesArrayList);

    }

    /**
     * Uses the profile email as the FlurryAgent user id when the user and the profile are present.
     */
    @Override
    public void userDB(User user) {
        if (user != null) {
            if (user.getProfile() != null) {
                FlurryAgent.setUserId(user.getProfile().getEmail());
            }
        }
    }

    /**
     * Reads the "body" entry from the activity's throwable map. "Invalid session", in any case,
     * leads to a logout once the dialog is dismissed; any other error shows a generic message and
     * closes the screen.
     */
    @Override
    public void onAddExpenseFailed(Throwable error) {
        view.hideLoadingDialog(() -> {
            HashMap map = view.throwableHandler(error);
            String body = (String) map.get("body");
            if (body.equalsIgnoreCase("Invalid session")) {
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    view.hideAlertdialog();
                    new Logout(view).logout();
                });
            } else {

                view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.failedtoaddexpenses), false, false, () -> {
                    view.hideAlertdialog();
                    view.finish();
                });
            }
        });
    }

    @Override
    public void onDeleteSuccess(String id) {
        // Removes the local copy before the result goes back to the caller.
        db.deleteExpenseById(id);
        goback(view.getResources().getString(R.string.success), view.getResources().getString(R.string.expense_deleted), id);
    }

    @Override
    public void onAddExpenseSuccess(Expense result) {
        // Caches the returned expense locally as an ExpenseR; the success message depends on
        // whether an expense id was set, meaning an edit.
        db.saveExpense(new ToRealmObejcts().toExpenceR(result));

        if (view.expenceId == null) {
            goback(view.getResources().getString(R.string.success), view.getResources().getString(R.string.expense_saved), result.get_id());
        } else {
            goback(view.getResources().getString(R.string.success), view.getResources().getString(R.string.expense_edit), result.get_id());
        }
        FlurryAgent.logEvent("Taps on 'Save' in 'Add Expense' (successful save)");

        }

    /**
     * Builds the horizontal single-selection child list. A tap moves the highlight and stores the
     * child's name, and "All" is logged as a separate event.
     */
    public void horizontalRecycleView(RealmList<Child> arrayList) {
        childrenRecycleViewSingleSelection = new ChildrenRecycleViewSingleSelection(view, arrayList);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(view.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        view.recycleviewerchildren.setLayoutManager(horizontalLayoutManagaer);
        view.recycleviewerchildren.setHasFixedSize(true);
        view.recycleviewerchildren.setAdapter(childrenRecycleViewSingleSelection);
        view.recycleviewerchildren.addOnItemTouchListener(new RecyclerTouchListener(view, view.recycleviewerchildren, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                childrenRecycleViewSingleSelection.position = position;
                childrenRecycleViewSingleSelection.notifyDataSetChanged();
                child = childrenRecycleViewSingleSelection.getName(position);
                if (child.equalsIgnoreCase("All")) {
                    FlurryAgent.logEvent("Taps on 'all'");

                } else {
                    FlurryAgent.logEvent("Selects a child");
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Checks the title, the amount and the category in that order and shows a dialog only for the
     * first missing one. It then strips "$" and parses the amount, so "$12.50" becomes 12.5, and
     * fills the shared expense. It returns true only when the parsed amount is not zero, so "0"
     * returns false without a dialog.
     */
    public Boolean checkRequired() {

        Boolean valid = false;

        String content = view.editItem.getText().toString();
        String amount = view.editExpense.getText().toString();

        if (content == null || content.isEmpty()) {
            view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.error_invalid_expense_title), false, true, AddExpensePresenter.this);
        } else if (amount == null || amount.isEmpty()) {
            view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.error_invalid_price), false, true, AddExpensePresenter.this);
        } else if (selectedCategories.size() == 0) {
            view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.error_missing_category), false, true, AddExpensePresenter.this);
        } else {
            double plan = 0;
            try {
                amount = amount.replaceAll("\\$", "");
                plan = Double.parseDouble(amount);
            } catch (Exception e) {
                view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.error_wrong_Expenses), false, true, AddExpensePresenter.this);

            }

            expense.setAmount(plan);
            expense.setName(content);

            String note = view.txtNote.getText().toString();

            if (note != null) {
                expense.setNote(note);
            }
            expense.setRelationId(expenseInteractor.getRelationID());
            expense.setChild(child);
            expense.setCategories(selectedCategories);

            // The date is set only if the user picked one; otherwise the expense keeps whatever
            // date it had.
            if (view.dateTime != null) {
                String ss = calendarUtility.getStringDateFinal(view.dateTime);
                expense.setDate(ss);
            }

            if (content != null && amount != null && !selectedCategories.isEmpty() && plan != 0) {
                valid = true;
            }
        }

        return valid;
    }

    /**
     * Adds one to checkeduri for each slot that holds a local Uri, meaning a newly picked image,
     * and returns whether there was any.
     */
    public boolean checkUri() {
        boolean check = false;
        for (Images fayr : view.imagesArrayList) {
            if (fayr.getUri() != null) {
                checkeduri++;
                check = true;
            }
        }
        return check;
    }

    /**
     * Uploads the images first when there are new local ones, and only after all of them finish is
     * the expense sent. Without new images the expense is sent at once, as an update when an id
     * exists and as a new expense otherwise.
     */
    public void onActionButtonPressed() {
        view.hideExpenseAlertDialogue();

        if (checkRequired()) {
            if (checkUri()) {
                view.prog_upload_images.setVisibility(View.VISIBLE);
                uploadImage();
            } else {
                view.showLoadingDialog();
                if (view.expenceId != null) {
                    expenseInteractor.updateExpense(view.expenceId, expense);
                } else {
                    expenseInteractor.addExpense(expense);
                }

            }

        }
    }

    /**
     * If the title, the amount and a category are all filled, asks whether to save or discard;
     * otherwise the screen just closes.
     */
    public void onBackButtonPressed() {
        String title = view.editItem.getText().toString();
        String amount = view.editExpense.getText().toString();
        if (title.length() > 0 && amount.length() > 0 && selectedCategories.size() != 0)
            view.showExpenseAlertDialoge(new FayrExpensesAlertDialog.AddExpensesAlertListener() {
                @Override
                public void onSaveButtonPressed() {
                    onActionButtonPressed();
                }

                @Override
                public void onIgnorBtnPressed() {
                    view.hideExpenseAlertDialogue();
                    view.finish();
                    FlurryAgent.logEvent("Taps on 'Back' in 'Add Expense' (do not save)");
                }
            });
        else {
            view.finish();
        }

    }

    /**
     * Rotates the captured bitmap on an io thread, reading from the path argument and writing the
     * result to the activity's mCurrentPhotoPath. It then places the image in a slot on the main
     * thread.
     */
    public void addImageFromCamera(String mCurrentPhotoPath, Uri uri) {

        view.showLoadingDialog();

        Observable.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                FileUtils fileUtils = new FileUtils(view);
                Bitmap rotated = fileUtils.rotateImagewithPath(mCurrentPhotoPath, uri);
                fileUtils.updateImage(view.mCurrentPhotoPath, rotated);
                return uri;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<Uri>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingDialog(() -> {
                    view.showErrorDialog(view.getResources().getString(R.string.error), "" + e.toString(), false, false, () -> {
                        view.hideAlertdialog();
                    });
                });
                unsubscribe();
            }

            @Override
            public void onNext(Uri uri_) {
                view.hideLoadingDialog(() -> {

                    Images fayr = new Images();
                    fayr.setUri(uri_);
                    fayr.setCaptured(true);
                    // Fill the next free slot, or replace the oldest once all three are used
                    if (view.index < 3) {
                        view.imagesArrayList.remove(view.index);
                        view.imagesArrayList.add(view.index, fayr);
                        view.index++;
                    } else {
                        view.imagesArrayList.remove(0);
                        view.imagesArrayList.add(fayr);
                    }

                    view.imageRecycleViewerAdapter.notifyDataSetChanged();

                    unsubscribe();
                });
            }
        });
    }

    /**
     * In edit mode the existing remote URLs are added before the new ones, so the update keeps the
     * old photos.
     */
    public void addUploadedImage() {
        if (view.expenceId != null) {
            addImagesURI();
            addPhotoImagePathsAsync(true);
        } else {
            addPhotoImagePathsAsync(false);
        }
    }

    /**
     * Removes the failed slots from the shown list, then builds a URL for each remaining slot that
     * has a local Uri and attaches every collected photo to the shared expense.
     */
    private Expense addPhotosImagePaths() {
        if (view.imagesArrayList != null && !view.imagesArrayList.isEmpty()) {

            // Drop images whose upload failed
            ArrayList<Integer> failedIndexes = new ArrayList<>(positionFordelete.keySet());
            // Removing from the highest index down keeps the lower indexes valid; for failures at
            // 0 and 2, slot 2 goes first, then slot 0.
            Collections.sort(failedIndexes, Collections.reverseOrder());
            for (int index : failedIndexes) {
                view.imagesArrayList.remove(index);
            }

        }

        for (Images images : view.imagesArrayList) {
            if (images.getUri() != null) {
                photoFayr = new PhotoFayr();
                // The URL is the "fayr.files.baseUrl" system property, or the literal default,
                // followed by "users/", the user id and the file's display name.
                photoFayr.setUrl(System.getProperty("fayr.files.baseUrl", "https://expense-images.example/") + "users/"
                        + userId + "/"
                        + getName(images.getUri()));
                arrayListPhoto.add(photoFayr);
                view.index++;
            }
        }

        expense.setPhotos(arrayListPhoto);

        return expense;
    }

    /**
     * On success the completed expense is sent as an update when isEdit is true and as a new
     * expense otherwise; on error a dialog is shown and the screen stays open.
     */
    public void addPhotoImagePathsAsync(boolean isEdit) {
        // Runs on the main thread because building the URLs changes the image list shown by the
        // adapter. The add or update call is also made on the main thread.
        Observable.fromCallable(new Callable<Expense>() {
            @Override
            public Expense call() throws Exception {
                return addPhotosImagePaths();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<Expense>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingDialog(() -> {
                    view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.failedtoaddexpenses), false, false, () -> {
                        view.hideAlertdialog();
                    });
                });
                unsubscribe();
            }

            @Override
            public void onNext(Expense expense) {
                if (isEdit) {
                    expenseInteractor.updateExpense(view.expenceId, expense);
                } else {
                    expenseInteractor.addExpense(expense);
                }
                unsubscribe();
            }
        });
    }

    /**
     * Interface callbacks from here to the end have empty bodies, so this screen ignores those
     * results.
     */
    @Override
    public void onRealmRetrievedDataSuccess(RealmResults result) {

    }

    @Override
    public void onFamilySettingsRetrieved(FamilySettingsR familySettingsR) {

    }

    @Override
    public void onExpenseSV(ExpenseR saved) {

    }

    @Override
    public void onRealmRetreivedFailed() {

    }

    @Override
    public void userDBF() {

    }

    @Override
    public void onSecondParentRetrievedSuccess(User invitation) {

    }

    @Override
    public void onInvitationRetrievedSuccess(Invitation invitations) {

    }
}
