/*
 * Drives the private-note editor. It reads the intent, then either loads an existing note through
 * the interactor or sets defaults for a new one, and it keeps the chosen date and a horizontal
 * photo strip. On save, each captured picture with a URI is turned into a destination URL and
 * uploaded to S3. Upload callbacks count finished transfers and call addNote when every captured
 * picture is counted, and addNote then saves or updates through the interactor. Interactor
 * callbacks close the loading dialog, show a result dialog, and post a runnable that finishes the
 * screen 1.5 seconds later. The activity, capture subscriber and runnables read this presenter's
 * package-private fields directly.
 */
package com.zenlera.fayr.modules.menu.parentingJournal.parenting.privateNote;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.PhotosRecycleViewAdapter;
import com.zenlera.fayr.customViews.customAlertDialog.FayrJournalAlert;
import com.zenlera.fayr.models.Images;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.simpleModel.PrivateNote;
import com.zenlera.fayr.models.simpleModel.PrivateNoteResponse;
import com.zenlera.fayr.models.simpleModel.Success;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.modules.calendar.CalendarUtility;
import com.zenlera.fayr.modules.menu.expenses.ImageBottomSheetDialog;
import com.zenlera.fayr.modules.popupwindow.DatePickerPopWin;
import com.zenlera.fayr.modules.tutorial.views.RecyclerTouchListener;
import com.zenlera.fayr.utils.AmazonS3Util;
import com.zenlera.fayr.utils.FayrAnimations;
import com.zenlera.fayr.utils.FileUtils;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.SessionHelper;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrivateNotePresenter implements MainActionListener,
        BaseActionbarActivity.OnBackButtonListener, PrivateNoteInteractor.Output {

    PrivateNoteActivity view;
    FayrApplication app;
    CalendarUtility calendarUtility;
    PrivateNoteInteractor interactor;
    /**
     * The date the note is saved with. It is set by onOpen, by the date picker or by the loaded
     * note, and it must be set before addNote, which calls toDate() on it.
     */
    DateTime datePicked;
    /**
     * A non-null noteId means an existing note is being edited, which enables update and delete.
     * from holds the "TPN" extra, which the finishing runnables compare with "FPTPN".
     */
    String noteId, from;
    User user;
    ImageBottomSheetDialog imageBottomSheetDialog;
    /**
     * Path and URI of the latest camera photo. addImageFromCamera and ImageCaptureSubscriber both
     * read them, so they must be set before a capture is processed.
     */
    String mcurrentPath;
    Uri cameraURI;
    /**
     * Backs the photo-strip adapter. rc_private_note adds three empty placeholder strings, the
     * first three photos fill them in place, and any later photos are appended.
     */
    ArrayList<String> images = new ArrayList<>();
    PhotosRecycleViewAdapter photosRecycleViewAdapter;
    /**
     * Captured pictures that are waiting for upload.
     */
    ArrayList<Images> _u_images = new ArrayList<>();
    /**
     * Photo URLs stored with the note, taken from the loaded note or from completed uploads.
     * addNote sends them as the note's photos.
     */
    ArrayList<String> _n_images = new ArrayList<>();
    /**
     * datePicker is the "day Mon year" text passed back to the date picker as its preselected
     * date.
     */
    String datePicker, todaydate;
    /**
     * Number of upload transfers that reached COMPLETED or FAILED. It is compared with
     * _u_images.size() to decide when to save.
     */
    int fileuploaded = 0;
    String userId = SessionHelper.getInstance().getUserId();
    /**
     * Set when the user picks a date. It makes the back button ask for confirmation on a new note.
     */
    boolean userEdit = false;

    /**
     * Registers for back and action-bar presses and starts the user lookup. With a note id it
     * shows the delete button and fetches the note; without one it fills defaults through onOpen.
     * When editing, the photo strip is built only after the fetch succeeds.
     */
    public PrivateNotePresenter(PrivateNoteActivity view) {
        this.view = view;
        view.onBackButtonListener = this;
        view.loadHeaderAndAction(view.getResources().getString(R.string.privatenote),
                view.getResources().getString(R.string.save), this);
        app = (FayrApplication) view.getApplicationContext();
        calendarUtility = CalendarUtility.getInstance();
        interactor = new PrivateNoteInteractor(this);
        interactor.userDB();

        noteId = view.getIntent().getStringExtra("privateNote");
        from = view.getIntent().getStringExtra("TPN");

        if (noteId != null) {
            view.btn_delete_private_note.setVisibility(View.VISIBLE);
            view.showLoadingDialog();
            interactor.getPrivateNoteByIdSV(noteId);
        } else {
            onOpen();
        }
    }

    @Override
    public void onActionPressed() {
        // Text that is blank or only whitespace is rejected before anything is uploaded or saved.
        if (view.edt_private_note.getText().toString().trim().isEmpty()) {
            view.showErrorDialog(view.getResources().getString(R.string.error),
                    view.getResources().getString(R.string.error_empty_note),
                    false, false, () -> {
                        view.hideAlertdialog();
                    });
        } else {
            // With captured pictures, one upload starts for each picture that has a URI, and
            // saving is left to the upload callbacks. Without pictures, the note is saved straight
            // away.
            if (_u_images != null && !_u_images.isEmpty()) {
                view.showLoadingDialog();
                for (Images images :
                        _u_images) {
                    if (images.getUri() != null)
                        uploadImages(images);
                }
            } else {
                view.showLoadingDialog();
                addNote();
            }
        }
    }

    @Override
    public void onBackButtonPressed() {
        // Only a new note whose date the user picked asks before leaving. Choosing return keeps
        // the editor open; choosing discard finishes it.
        if (userEdit && noteId == null) {
            view.fayrJournalAlert(view.getResources().getString(R.string.alert_journal_title),
                    view.getResources().getString(R.string.alert_journal_body),
                    new FayrJournalAlert.FayrJournalListner() {
                        @Override
                        public void returnNoteClicked(View v) {
                            view.hideFayrJournal();
                        }

                        @Override
                        public void deteteNoteClicked(View v) {
                            view.hideFayrJournal();
                            view.finish();
                        }
                    });
        } else {
            view.finish();
        }
    }

    /**
     * Opens a date picker preset to datePicker and limited to the years 2017 to 2137. The picked
     * date keeps the current time of day, because withDate is applied to DateTime.now().
     */
    public void onDateClicked() {
        new DatePickerPopWin
                .Builder(view, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int month, int day, int year, String dateDesc) {
                userEdit = true;
                todaydate = dateDesc;
                datePicked = DateTime.now();
                datePicked = datePicked.withDate(year, month, day);
                // The label shows the day, the short month, an apostrophe and a two-digit year:
                // year 2024 gives the text "2024", and substring(2) cuts it to "24".
                view.txt_journal_date_picked.setText(day + " " + datePicked.monthOfYear()
                        .getAsShortText() + " ' " + datePicked.year().getAsShortText().substring(2));
                datePicker = datePicked.getDayOfMonth() + " " + datePicked.monthOfYear().getAsShortText() + " " + datePicked.getYear();
            }
        }).btnTextSize(14).setTitleDatePopup(view.getResources().getString(R.string.date_title)).viewTextSize(25)
                .minYear(2017).maxYear(2137)
                .dateChose(datePicker).build().showPopWin(view);
    }

    /**
     * The bottom sheet is created once and reused afterwards, and touches outside it do not cancel
     * it.
     */
    public void pickImage() {
        if (imageBottomSheetDialog == null)
            imageBottomSheetDialog = ImageBottomSheetDialog.getInstance(view);
        imageBottomSheetDialog.setCanceledOnTouchOutside(false);
        imageBottomSheetDialog.show();
    }

    public void dimissImagePicker() {
        if (imageBottomSheetDialog != null && imageBottomSheetDialog.isShowing()) {
            imageBottomSheetDialog.dismiss();
        }
    }

    /**
     * Builds the note from the current text and datePicked and attaches photo URLs only when there
     * are some. It updates when editing and saves when new, and the results come back through the
     * Output callbacks.
     */
    public void addNote() {
        PrivateNote note = new PrivateNote();
        note.setNote(view.edt_private_note.getText().toString());
        note.setDate(datePicked.toDate());
        if (_n_images != null && !_n_images.isEmpty())
            note.setPhotos(_n_images);

        if (noteId != null)
            interactor.updatePrivateNote(note, noteId);
        else
            interactor.savePrivateNote(note);
    }

    /**
     * Does nothing for an unsaved note; otherwise it shows the loader and deletes the note by id.
     */
    public void removeNote() {
        if (interactor != null && noteId != null) {
            view.showLoadingDialog();
            interactor.deletePrivateNote(noteId);
        }
    }

    @Override
    public void userDB(User user) {
        // Stores the loaded user, and when a profile is present, tags analytics with its email.
        this.user = user;
        if (user != null && user.getProfile() != null) {
            FlurryAgent.setUserId(user.getProfile().getEmail());
        }
    }

    @Override
    public void userDBF(Throwable e) {

    }

    @Override
    public void privateNoteSV(PrivateNoteResponse privateNoteResponse) {
        view.hideLoadingDialog(() -> {
            // The strip is built first so the three placeholders exist before the loaded photos
            // are placed with set.
            rc_private_note();
            FlurryAgent.logEvent("Private Note");
            if (privateNoteResponse != null && privateNoteResponse.getPrivateNote() != null) {
                PrivateNote privateNote = privateNoteResponse.getPrivateNote();

                if (privateNote.getNote() != null)
                    view.edt_private_note.setText(privateNote.getNote());

                if (privateNote.getDate() != null) {
                    datePicked = new DateTime(privateNote.getDate());
                    // This label shows the full year from year().get(), not the two-digit form
                    // used elsewhere.
                    view.txt_journal_date_picked.setText(datePicked.getDayOfMonth() + " " + datePicked.monthOfYear()
                            .getAsShortText() + " ' " + datePicked.year().get());
                    datePicker = datePicked.getDayOfMonth() + " " + datePicked.monthOfYear().getAsShortText() + " " + datePicked.getYear();
                }

                if (privateNote.getPhotos() != null) {
                    // The first three stored photos replace placeholders and the rest are
                    // appended. Each photo is also kept in _n_images so that a later save keeps
                    // it, and view.index advances once per photo so the next capture lands after
                    // them. For example, four photos fill slots 0 to 2, append a fourth entry and
                    // advance index by four.
                    for (int i =0; i<privateNote.getPhotos().size(); i++){
                        if (i < 3)
                            images.set(i, privateNote.getPhotos().get(i));
                        else
                            images.add(privateNote.getPhotos().get(i));
                        _n_images.add(privateNote.getPhotos().get(i));
                        view.index++;
                    }
                    photosRecycleViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void privateNoteSVF(Throwable throwable) {
        view.hideLoadingDialog(() -> {
            HashMap<String, String> map = view.throwableHandler(throwable);
            // If the body is "Invalid session" (case ignored), the user is logged out after the
            // alert. Any other error shows its title and body and closes the screen.
            if (map.get("body").equalsIgnoreCase("Invalid session")) {
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),
                        view.getResources().getString(R.string.invalid_session), false, false,
                        () -> {
                            view.hideAlertdialog();
                            Logout logout = new Logout(view);
                            logout.logout();
                        });
            } else {
                view.showErrorDialog(map.get("title"), map.get("body"), false, false,
                        () -> {
                            view.hideAlertdialog();
                            view.finish();
                        });
            }
        });
    }

    @Override
    public void privateNoteDeletedSV(Success success) {
        view.hideLoadingDialog(() -> {
            // Only a successful result shows the success dialog and schedules
            // PrivateNoteDeletedRunnable for 1500 ms later. Otherwise the loader just closes.
            if (success != null && success.isSuccess()) {
                view.showSuccessDialog(view.getResources().getString(R.string.success),
                        view.getResources().getString(R.string.privatenotedeleted),
                        true, true, null);

                FlurryAgent.logEvent("Private Note deleted");
                new Handler().postDelayed(new PrivateNoteDeletedRunnable(this), 1500);
            }
        });
    }

    @Override
    public void PrivateNoteDeletedSVF(String title, String body) {
        view.hideLoadingDialog(() -> {
            // Handled like a failed load, except that the title and body arrive directly rather
            // than through throwableHandler.
            if (body.equalsIgnoreCase("Invalid session")) {
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session),
                        view.getResources().getString(R.string.invalid_session), false, false,
                        () -> {
                            view.hideAlertdialog();
                            Logout logout = new Logout(view);
                            logout.logout();
                        });
            } else {
                view.showErrorDialog(title, body, false, false,
                        () -> {
                            view.hideAlertdialog();
                            view.finish();
                        });
            }
        });
    }

    @Override
    public void privateNoteAddedSV(PrivateNote privateNote) {
        view.hideLoadingDialog(() -> {
            FlurryAgent.logEvent("Save a Private Note ");
            view.showSuccessDialog(view.getResources().getString(R.string.success),
                    view.getResources().getString(R.string.privatenotesaved),
                    true, true, null);

            // After 1500 ms, PrivateNoteAddedRunnable hides the dialog and finishes the screen,
            // and it uses the saved note for the returned date.
            new Handler().postDelayed(new PrivateNoteAddedRunnable(this, privateNote), 1500);
        });
    }

    @Override
    public void privateNoteUpdatedSV(PrivateNoteResponse privateNoteResponse) {
        view.hideLoadingDialog(() -> {
            view.showSuccessDialog(view.getResources().getString(R.string.success),
                    view.getResources().getString(R.string.privatenoteupdated),
                    true, true, null);

            // The response is passed on so that PrivateNoteUpdatedRunnable can return the updated
            // note's date.
            new Handler().postDelayed(new PrivateNoteUpdatedRunnable(this, privateNoteResponse), 1500);
        });
    }

    public void onOpen() {
        // The SelectedDate extra defaults to 1, so a missing extra or any value of 1 or less means
        // today. A larger value is converted by CalendarUtility; for example, no extra gives 1,
        // which leads to DateTime.now().
        long selectedDateOrEventTime = view.getIntent().getLongExtra("SelectedDate", 1);

        if (selectedDateOrEventTime <= 1)
            datePicked = DateTime.now();
        else
            datePicked = calendarUtility.getDateTime(selectedDateOrEventTime);

        view.txt_journal_date_picked.setText(datePicked.getDayOfMonth() + " " + datePicked.monthOfYear()
                .getAsShortText() + " '" + datePicked.year().getAsShortText().substring(2));
        datePicker = datePicked.getDayOfMonth() + " " + datePicked.monthOfYear().getAsShortText() + " " + datePicked.getYear();
        rc_private_note();
    }


    /**
     * Rotates and rewrites the captured file on the IO scheduler, off the main thread. It then
     * passes cameraURI to ImageCaptureSubscriber on the main thread, which closes the loader and
     * updates the strip.
     */
    public void addImageFromCamera() {
        view.showLoadingDialog();
        Observable.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                FileUtils fileUtils = new FileUtils(view);
                Bitmap rotatedBitmap = fileUtils.rotateImagewithPath(mcurrentPath, cameraURI);

                fileUtils.updateImage(mcurrentPath, rotatedBitmap);
                return cameraURI;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageCaptureSubscriber(this));
    }

    public void rc_private_note() {

        // Three empty slots shown as photo placeholders
        images.add("");
        images.add("");
        images.add("");

        // Each call appends three more placeholders. The adapter is created only once, around this
        // same list, so later changes to images appear after notifyDataSetChanged.
        if (photosRecycleViewAdapter == null)
            photosRecycleViewAdapter = new PhotosRecycleViewAdapter(images, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.rc_parenting_journal.setLayoutManager(layoutManager);
        view.rc_parenting_journal.setHasFixedSize(true);
        view.rc_parenting_journal.setItemAnimator(new DefaultItemAnimator());
        view.rc_parenting_journal.setAdapter(photosRecycleViewAdapter);
        view.rc_parenting_journal.addOnItemTouchListener(new RecyclerTouchListener(view,
                view.rc_parenting_journal, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Inside this listener, view is the tapped item, so the activity is reached
                // through PrivateNotePresenter.this.view. The enlarged image for the position's
                // URL opens only when the bounce animation ends.
                FayrAnimations animations = new FayrAnimations(PrivateNotePresenter.this.view);
                animations.scaleBounce(view, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        PrivateNotePresenter.this.view.showEnlargeImage(photosRecycleViewAdapter.getUrl(position));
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
        // Lets the interactor release its instances through closeReamInstances when the screen is
        // destroyed.
        if (interactor != null)
            interactor.closeReamInstances();
    }


    private void uploadImages(Images images) {
        // Resolves the destination URL on a new thread, then starts the S3 upload on the main
        // thread. An empty result starts no upload, and an error only unsubscribes.
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                if (images.getUri() != null)
                    return getUrlPath(images.getUri());
                else
                    return "";
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                unsubscribe();
            }

            @Override
            public void onNext(String s) {
                if (!s.isEmpty()) {
                    toAWSS3(images, s);
                    unsubscribe();
                }
            }
        });
    }

    /**
     * Looks up the URI's display name through the content resolver and falls back to ".pdf" when
     * there is no row. The cursor is closed in every case.
     */
    public String getUrlPath(Uri uri) {
        String name = ".pdf";
        Cursor cursor = view.getContentResolver().query(uri, null, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // The URL is built from the base given by the fayr.files.baseUrl system property (or its
        // default), then "users/", the user id and the name. For example, user u1 and photo.jpg
        // give <base>users/u1/photo.jpg.
        return System.getProperty("fayr.files.baseUrl", "https://photo-bucket.example/") + "users/" + userId + "/" + name;
    }

    public void toAWSS3(Images conversation, String url) {

        // Uploads the picture under the user id and then starts a separate thumbnail upload for
        // the same URI. Progress callbacks drive the shared progress bar from current and total.
        AmazonS3Util amazonS3Util = new AmazonS3Util(view);
        amazonS3Util.uploadImageV3(conversation, userId, new AmazonS3Util.UploadListenerV1() {
            @Override
            public void onProgressChanged(int id, String bucketName, long current, long total) {
                view.progressBar.setVisibility(View.VISIBLE);
                view.progressBar.setMax((int) total);
                view.progressBar.setMax((int) total);
                view.progressBar.setProgress((int) current);
            }

            @Override
            public void onStateChanged(int id, TransferState state, String bucketName) {

                // Both COMPLETED and FAILED count as finished, but only a completed upload adds
                // its URL to _n_images. When the count reaches the number of captured pictures,
                // the note is saved. For example, with two pictures where one completes and one
                // fails, addNote runs after the second callback with one URL.
                if (state.equals(TransferState.COMPLETED)) {
                    _n_images.add(url);
                    fileuploaded = fileuploaded + 1;
                } else if (state.equals(TransferState.FAILED)) {
                    fileuploaded = fileuploaded + 1;
                }

                if (fileuploaded == _u_images.size()) {
                    addNote();
                }

            }

            @Override
            public void onError(Exception ex) {

            }
        });
        amazonS3Util.upload_thumbnail(conversation.getUri());
    }

}
