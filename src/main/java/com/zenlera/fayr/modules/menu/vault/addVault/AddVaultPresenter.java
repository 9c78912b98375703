/*
 * Drives the screen for creating, editing or viewing a file vault. The activity holds the widgets
 * and the image list, while this presenter reads them, calls the interactor, and receives its
 * results through the Output callbacks. The intent extras read at construction pick the mode, and
 * later whether vaultId is null decides if the action button adds or updates. Loaded photos and
 * camera captures share the activity's imagesArrayList and index, which vaultSV pads to three
 * slots. When new local files are present, saving hands everything to UploadService and closes the
 * screen; otherwise the success callbacks end in hideAndLeave.
 */
package com.zenlera.fayr.modules.menu.vault.addVault;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.view.View;

import com.zenlera.fayr.R;
import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.apiServices.APIManagerListener;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.Images;
import com.zenlera.fayr.models.PhotoFayr;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.Notification;
import com.zenlera.fayr.models.simpleModel.ObjectVault;
import com.zenlera.fayr.models.simpleModel.Vault;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.services.UploadService;
import com.zenlera.fayr.utils.CheckPermission;
import com.zenlera.fayr.utils.FileUtils;
import com.zenlera.fayr.utils.Logout;
import com.zenlera.fayr.utils.SessionHelper;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddVaultPresenter implements MainActionListener, AddVaultInteractor.Output, DataBaseListener.ListNotification {
    AddVaultActivity view;
    AddVaultInteractor interactor;
    Vault vault;
    String vaultId;
    PhotoFayr photoFayr;
    ArrayList<PhotoFayr> arrayListPhoto = new ArrayList<>();
    String userId = SessionHelper.getInstance().getUserId();
    /**
     * Counts images that carry a local URI; checkfileToUpload adds to it on every call.
     */
    int numFileToUpload = 0;
    int numFileUploaded = 0;
    CheckPermission checkPermission = new CheckPermission();
    /**
     * Storage permissions checked together under request code 46 before any vault data is loaded.
     */
    String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private int progress = 0;
    private HashMap<Integer, Integer> positionTodelete = new HashMap<>();
    DataBaseManager db;
    APIManager api;

    /**
     * Picks one of three modes. No "editVault" extra means a new vault with a save action. With it
     * and "vaultUser" true, the user's own vault is edited and can be deleted. With "vaultUser"
     * false, the vault is read-only: upload is hidden and both fields are disabled. Loading only
     * starts here when the permission check returns true.
     */
    public AddVaultPresenter(AddVaultActivity ui) {
        this.view = ui;
        interactor = new AddVaultInteractor(this);
        interactor.userDB();
        db = new DataBaseManager();
        api = new APIManager();
        vaultId = ui.getIntent().getStringExtra("editVault");
        if (vaultId != null) {
            if (ui.getIntent().getBooleanExtra("vaultUser", false)) {
                ui.loadHeaderAndAction(ui.getResources().getString(R.string.addtovault), ui.getResources().getString(R.string.Csave), this);
                ui.btn_delete_vault.setVisibility(View.VISIBLE);
                if (checkPermission.checkMultipleRequest(ui, permission, 46)) {
                    getVaultByIdSV();
                }
            } else {
                ui.loadHeader(ui.getResources().getString(R.string.filevault));
                ui.btn_upload.setVisibility(View.GONE);
                ui.edt_vault_note.setEnabled(false);
                ui.edt_title.setEnabled(false);
                if (checkPermission.checkMultipleRequest(ui, permission, 46)) {
                    // The read-only path first fetches this vault's unread notifications;
                    // notificationListDB then marks them read and loads the vault.
                    db.getFileVaultNotRead(vaultId, this);
                }
            }
        } else {
            ui.loadHeaderAndAction(ui.getResources().getString(R.string.addtovault), ui.getResources().getString(R.string.save), this);
        }

    }

    @Override
    public void vaultSV(ObjectVault vault) {
        // Keeps the loaded vault so updateVault can change its name and note in place instead of
        // building a new one.
        this.vault = vault.getFileVault();
        this.view.hideLoadingDialog(() -> {
            view.imagesArrayList.clear();
            if (vault != null && vault.getFileVault() != null) {
                Vault vaults = vault.getFileVault();
                if (vaults.getName() != null) {
                    this.view.edt_title.setText(vaults.getName());
                }
                if (vaults.getNote() != null) {
                    this.view.edt_vault_note.setText(vaults.getNote());
                }
                // Counts loaded photos so the grid can be topped up with empty placeholder images.
                int count = 0;
                if (vaults.getPhotos() != null && !vaults.getPhotos().isEmpty()) {
                    this.view.photoFayrs.addAll(vaults.getPhotos());
                    for (PhotoFayr photoFayrDB : vaults.getPhotos()) {
                        count++;
                        Images image = new Images();
                        image.setUrl(photoFayrDB.getUrl());
                        // A positive height is the stored marker for a rotated image, matching the
                        // height of 1 written for rotated files when photos are rebuilt.
                        if (photoFayrDB.getHeight() > 0) {
                            image.setRotate(true);
                        } else {
                            image.setRotate(false);
                        }
                        this.view.imagesArrayList.add(image);
                        // Advances the activity's insertion index past each loaded photo, so the
                        // next camera capture lands in the first empty slot.
                        this.view.index++;
                    }
                    this.view.imageRecycleViewerAdapter.notifyDataSetChanged();
                }
                // Pads to three slots: for example one photo gives count 1 and two empty Images
                // are added. With three or more photos the loop adds nothing.
                if (count != 3) {
                    for (int i = count; i < 3; i++) {
                        Images image = new Images();
                        this.view.imagesArrayList.add(image);
                    }
                }
            }
        });
    }

    @Override
    public void vaultSVF(Throwable error) {
        this.view.hideLoadingDialog(() -> {
            HashMap<String, String> errorHash = this.view.throwableHandler(error);
            // An "Invalid session" body switches to the session-expired dialog and logs the user
            // out. Any other error shows its title and body, then closes the screen.
            if (errorHash.get("body").equalsIgnoreCase("Invalid session")) {
                this.view.showErrorDialog(this.view.getResources().getString(R.string.error_invalide_session), this.view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    this.view.hideAlertdialog();
                    new Logout(this.view).logout();
                });
            } else {
                this.view.showErrorDialog(errorHash.get("title"), errorHash.get("body"), false, false, () -> {
                    this.view.hideAlertdialog();
                    this.view.finish();
                });
            }
        });

    }

    @Override
    public void vaultUpdated(ObjectVault response) {
        hideAndLeave("saved");
    }

    @Override
    public void deleteVaultSV() {
        FlurryAgent.logEvent("File Vault deleted");
        hideAndLeave("deleted");
    }

    @Override
    public void userDB(User user) {
        // Tags analytics with the profile email, but only when both user and profile exist.
        if (user != null && user.getProfile() != null) {
            FlurryAgent.setUserId(user.getProfile().getEmail());
        }
    }

    @Override
    public void userDBF() {

    }

    @Override
    public void vaultAddedFailed(Throwable error) {
        this.view.hideLoadingDialog(() -> {
            HashMap<String, String> errorHash = this.view.throwableHandler(error);
            // Same error routing as vaultSVF: an invalid session leads to logout, and any other
            // failure closes the screen after the dialog.
            if (errorHash.get("body").equalsIgnoreCase("Invalid session")) {
                this.view.showErrorDialog(this.view.getResources().getString(R.string.error_invalide_session), this.view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    this.view.hideAlertdialog();
                    new Logout(this.view).logout();
                });
            } else {
                this.view.showErrorDialog(errorHash.get("title"), errorHash.get("body"), false, false, () -> {
                    this.view.hideAlertdialog();
                    this.view.finish();
                });
            }
        });
    }

    @Override
    public void vaultAdded(Vault vault) {
        FlurryAgent.logEvent("Save a File Vault");
        hideAndLeave("saved");
    }

    /**
     * Shows the loading dialog. On an io thread it rotates the photo at the activity's
     * mcurrentPath and writes it back to that file, then emits photoUri on the main thread to
     * ImageCaptureSubscriber.
     */
    public void addImageFromCamera() {
        this.view.showLoadingDialog();
        Observable.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                FileUtils fileUtils = new FileUtils(view);
                Bitmap bitmap = fileUtils.rotateImagewithPath(view.mcurrentPath, view.photoUri);
                fileUtils.updateImage(view.mcurrentPath, bitmap);
                return view.photoUri;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ImageCaptureSubscriber(this));

    }

    /**
     * Falls back to ".pdf" when the cursor is null or empty. Otherwise it uses the provider's
     * display name.
     */
    public String getFileName(Uri uri) {
        String result = ".pdf";
        Cursor cursor = view.getContentResolver().query(uri, null, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        } catch (Throwable th) {
            cursor.close();
            throw th;
        }
        if (cursor != null) {
            cursor.close();

            cursor.close();
        }
        // Strips square brackets and parentheses, e.g. "scan (1).pdf" becomes "scan 1.pdf".
        String newString = result.replaceAll("[\\[\\]\\(\\)]", "");
        return newString;
    }


    /**
     * Returns true if at least one image has a local URI, meaning it still has to be uploaded.
     * Images with only a URL, and empty placeholders, are ignored.
     */
    public boolean checkfileToUpload() {
        boolean file = false;
        if (this.view.imagesArrayList != null && !this.view.imagesArrayList.isEmpty()) {
            for (Images image : this.view.imagesArrayList) {
                if (image.getUri() != null) {
                    file = true;
                    numFileToUpload++;
                }
            }
        }
        return file;
    }

    public void getVaultByIdSV() {
        this.view.showLoadingDialog();
        interactor.getVaultByID(vaultId);
    }

    /**
     * An empty trimmed title stops with an error dialog. Otherwise a new Vault is either passed to
     * UploadService with the files, or sent straight to the interactor when there is nothing to
     * upload.
     */
    public void addVault() {
        String title = this.view.edt_title.getText().toString().trim();
        String note = this.view.edt_vault_note.getText().toString().trim();
        if (title.isEmpty()) {
            this.view.showErrorDialog(this.view.getResources().getString(R.string.error), this.view.getResources().getString(R.string.error_invalid_expense_title), false, true, () -> {
                this.view.hideAlertdialog();
            });
        } else {
            vault = new Vault();
            vault.setName(title);
            vault.setNote(note);
            if (checkfileToUpload()) {
                uploadFiles(vault);
            } else {
                this.view.showLoadingDialog();
                interactor.addVault(vault);
            }

        }
    }

    /**
     * Relies on vault having been set by vaultSV, because only name and note are overwritten here.
     * With local files present, the update is passed to UploadService like in addVault.
     */
    public void updateVault() {
        String title = this.view.edt_title.getText().toString().trim();
        String note = this.view.edt_vault_note.getText().toString().trim();
        if (title.isEmpty()) {
            this.view.showErrorDialog(this.view.getString(R.string.error), this.view.getResources().getString(R.string.error_invalid_expense_title), false, true, () -> {
                this.view.hideAlertdialog();
            });
        } else {
            this.view.showLoadingDialog();
            vault.setName(title);
            vault.setNote(note);
            if (checkfileToUpload()) {
                uploadFiles(vault);
            } else {
                interactor.updateVault(vaultId, vault);
            }
        }
    }

    public void deleteVault() {
        this.view.showLoadingDialog();
        interactor.deleteVault(vaultId);
    }

    private void addFileVault() {
        Observable<Vault> vaultObservable = Observable.fromCallable(new Callable<Vault>() {
            @Override
            public Vault call() throws Exception {
                if (view.imagesArrayList != null && view.imagesArrayList != null) {
                    for (int key : positionTodelete.keySet()) {
                        view.imagesArrayList.remove(key);
                    }
                    for (Images image : view.imagesArrayList) {
                        if (image.getUri() != null) {
                            photoFayr = new PhotoFayr();
                            photoFayr.setUrl(System.getProperty("fayr.files.baseUrl", "https://vault-images.example/") + "users/" + userId + "/" + getFileName(image.getUri()).replaceAll("\\s+", ""));
                            arrayListPhoto.add(photoFayr);
                        } else if (image.getUrl() != null) {
                            photoFayr = new PhotoFayr();
                            photoFayr.setUrl(image.getUrl());
                            //check if the file was rotate
                            if (image.getRotate() != null && image.getRotate()) {
                                photoFayr.setHeight(1);
                            }
                            arrayListPhoto.add(photoFayr);
                        }
                    }
                    if (arrayListPhoto != null && !arrayListPhoto.isEmpty()) {
                        vault.setPhotos(arrayListPhoto);
                    }
                }
                return vault;
            }
        });

        vaultObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Vault>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                unsubscribe();
            }

            @Override
            public void onNext(Vault vault) {
                if (vaultId != null) {
                    interactor.updateVault(vaultId, vault);
                } else {
                    interactor.addVault(vault);

                }
                unsubscribe();
            }
        });

    }

    /**
     * Serializes the whole image list as "files". The local URIs are also split into three lists:
     * a name equal to "pdf" (any case) goes to pdfs, captured photos to captured, and the rest to
     * images. Entries without a URI appear only in "files".
     */
    private void uploadFiles(Vault vault) {
        Intent intent = new Intent(view.getApplicationContext(), UploadService.class);
        Gson gson = new Gson();
        intent.putExtra("files", gson.toJson(view.imagesArrayList));

        ArrayList<String> images = new ArrayList<>();
        ArrayList<String> captured = new ArrayList<>();
        ArrayList<String> pdfs = new ArrayList<>();
        for (Images image : view.imagesArrayList) {
            if (image.getUri() != null) {
                if (image.getName() != null && image.getName().equalsIgnoreCase("pdf")) {
                    pdfs.add(image.getUri().toString());
                } else if (image.isCaptured()) {
                    captured.add(image.getUri().toString());
                } else {
                    images.add(image.getUri().toString());
                }
            }
        }
        intent.putStringArrayListExtra("pdf", pdfs);
        intent.putStringArrayListExtra("images", images);
        intent.putStringArrayListExtra("captured", captured);

        // The vault goes along as JSON. The activity finishes right after starting the service, so
        // no interactor call or success dialog happens on this path.
        intent.putExtra("vault", gson.toJson(vault));
        view.startService(intent);
        view.finish();
    }

    /**
     * Clears the "vaultButtonPressed" flag, then shows a success dialog and closes the screen two
     * seconds later. Any message other than "saved" shows the deleted text.
     */
    private void hideAndLeave(String message) {
        SessionHelper.getInstance().onBackButtonPressed("vaultButtonPressed", false);
        this.view.hideLoadingDialog(() -> {
            String messageS = message.equalsIgnoreCase("saved") ? view.getResources().getString(R.string.filevaultsaved) : view.getResources().getString(R.string.filevaultdeleted);
            this.view.showSuccessDialog(this.view.getResources().getString(R.string.success), messageS, true, true, null);
            new Handler().postDelayed(new HideAndLeaveRunnable(this), 2000);
        });
    }

    @Override
    public void onActionPressed() {
        if (vaultId != null) {
            updateVault();
        } else {
            addVault();
        }
    }

    @Override
    public void onBackButtonPressed() {
        // Sets the same session flag to true that hideAndLeave resets to false after a successful
        // save or delete.
        SessionHelper.getInstance().onBackButtonPressed("vaultButtonPressed", true);
    }

    /**
     * Releases the Realm instances the interactor opened, including the one behind userDB in the
     * constructor.
     */
    public void onDestroy() {
        if (interactor != null) {
            interactor.closeRealmInstances();
        }
    }

    @Override
    public void notificationListDB(RealmResults<Notification> list, Realm realm) {
        if (list.isValid() && list != null && !list.isEmpty()) {
            ArrayList<String> listId = new ArrayList<>();
            for (Notification notification : list) {
                listId.add(notification.getId());
            }
            api.markAsReadNotification(listId, "filevault_added", new APIManagerListener.NotificationCountListener() {
                @Override
                public void notitficationCountSVF(HashMap<String, String> error) {
                }

                @Override
                public void notificationCountSV(int notification) {
                    for (String id : listId) {
                        db.updateNotification(id);
                    }
                }
            });
            list.removeAllChangeListeners();
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
            // The vault load does not wait for the mark-read call. Both branches and the failure
            // callback below still load the vault.
            getVaultByIdSV();

        } else {
            if (list != null && list.isValid()) {
                list.removeAllChangeListeners();
            }
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
            getVaultByIdSV();
        }
    }

    @Override
    public void notificationListDBF(Throwable error) {
        getVaultByIdSV();
    }

}
