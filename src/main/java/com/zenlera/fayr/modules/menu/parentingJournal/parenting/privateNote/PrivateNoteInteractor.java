/*
 * Connects a private-note screen to the note web service and to the local Realm store, and reports
 * every result through the Output given to the constructor. Network calls run on the io scheduler
 * and report on the Android main thread. A successful save, update or delete is written to the
 * local PrivateNoteR table before the matching Output callback fires. userDB reads the session
 * user from a Realm instance that stays open until closeReamInstances is called, while note writes
 * open and close their own Realm instances.
 */
package com.zenlera.fayr.modules.menu.parentingJournal.parenting.privateNote;

import com.zenlera.fayr.apiServices.PrivateNoteService;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.PrivateNoteR;
import com.zenlera.fayr.models.simpleModel.PrivateNote;
import com.zenlera.fayr.models.simpleModel.PrivateNoteResponse;
import com.zenlera.fayr.models.simpleModel.Success;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;

import io.realm.Realm;
import io.realm.RealmObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrivateNoteInteractor {

    private Output output;
    /**
     * Held open after userDB because the User passed to output is a managed Realm object, and it
     * stays readable only while this instance is open.
     */
    Realm userRealm;
    /**
     * Read once when the interactor is built, so a later change of session user does not affect
     * which User userDB queries.
     */
    String userId = SessionHelper.getInstance().getUserId();
    private String TAG = "FayrPrivate";

    public PrivateNoteInteractor(Output output) {
        this.output = output;
    }

    /**
     * Opens userRealm on first use and reuses it after that. If no User matches userId, findFirst
     * returns null and asObservable throws, so the catch reports that case through userDBF.
     */
    public void userDB() {
        if (userRealm == null) {
            userRealm = Realm.getDefaultInstance();
        }
        try {
            User user = userRealm.where(User.class).equalTo("id", userId).findFirst();
            user.asObservable().subscribe(new Subscriber<RealmObject>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    output.userDBF(e);
                    unsubscribe();
                }

                @Override
                public void onNext(RealmObject realmObject) {
                    // Unsubscribing after the first emission means later changes to the User row
                    // are not pushed to output.
                    output.userDB((User) realmObject);
                    unsubscribe();
                }
            });
        } catch (Exception e) {
            output.userDBF(e);
        }

    }

    public void getPrivateNoteByIdSV(String noteId) {
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        // A fresh service proxy is built on every call; the same pattern repeats in each network
        // method below.
        PrivateNoteService privateService = retrofitHelper.getRetrofit(true).create(PrivateNoteService.class);
        privateService.getPrivateById(noteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PrivateNoteResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // All four network methods share this failure callback, so output cannot
                        // tell from the call alone which request failed.
                        output.privateNoteSVF(e);
                        unsubscribe();

                    }

                    @Override
                    public void onNext(PrivateNoteResponse privateNoteResponse) {
                        output.privateNoteSV(privateNoteResponse);
                        unsubscribe();

                    }
                });
    }

    /**
     * Asks the server to delete the note. Only on success is the local row removed and output
     * notified, so a failed request leaves the local copy intact.
     */
    public void deletePrivateNote(String noteId) {
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        PrivateNoteService privateService = retrofitHelper.getRetrofit(true).create(PrivateNoteService.class);
        privateService.deletePrivateNoteById(noteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Success>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        output.privateNoteSVF(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Success success) {
                        // Runs before the Output callback, so the screen sees the local store
                        // already without the note.
                        deleteNoteDB(noteId);
                        output.privateNoteDeletedSV(success);
                        unsubscribe();
                    }
                });
    }

    /**
     * Sends a new note to the server and stores the note the server returns, not the argument, in
     * the local table.
     */
    public void savePrivateNote(PrivateNote note) {
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        PrivateNoteService privateService = retrofitHelper.getRetrofit(true).create(PrivateNoteService.class);
        privateService.savePrivateNote(note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PrivateNote>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        output.privateNoteSVF(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(PrivateNote privateNote) {
                        updatePrivateNoteDB(privateNote);
                        output.privateNoteAddedSV(privateNote);
                        unsubscribe();
                    }
                });
    }

    /**
     * Sends the edited note for noteId and stores the note wrapped in the server response.
     */
    public void updatePrivateNote(PrivateNote note, String noteId) {
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        PrivateNoteService privateService = retrofitHelper.getRetrofit(true).create(PrivateNoteService.class);
        privateService.updatePrivateNote(note, noteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PrivateNoteResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        output.privateNoteSVF(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(PrivateNoteResponse privateNoteResponse) {
                        updatePrivateNoteDB(privateNoteResponse.getPrivateNote());
                        output.privateNoteUpdatedSV(privateNoteResponse);
                        unsubscribe();
                    }
                });
    }

    /**
     * Closes only userRealm; the instances opened by deleteNoteDB and updatePrivateNoteDB are
     * closed inside those methods.
     */
    public void closeReamInstances() {
        if ((userRealm != null) && !userRealm.isClosed()) {
            userRealm.close();
        }
    }

    /**
     * Deletes every PrivateNoteR whose _id matches. A missing id deletes nothing, and any
     * exception is swallowed here, so callers never learn that a local delete failed.
     */
    public void deleteNoteDB(final String noteId) {
        Realm realm = Realm.getDefaultInstance();
        try {

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(PrivateNoteR.class).equalTo("_id", noteId).findAll().deleteAllFromRealm();
                }
            });

        } catch (Exception e) {

        } finally {
            // Closing in finally releases the instance even when the transaction throws.
            realm.close();
        }
    }

    /**
     * Converts the note before opening Realm. copyToRealmOrUpdate then inserts the row, or
     * replaces an existing row with the same primary key. Unlike deleteNoteDB, exceptions from the
     * transaction are not caught here.
     */
    public void updatePrivateNoteDB(PrivateNote newNote) {
        final PrivateNoteR privateNoteR = new ToRealmObejcts().toOnePrivateNote(newNote);
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(privateNoteR);
                }
            });
        } finally {
            realm.close();
        }
    }


    /**
     * Callbacks from the network methods arrive on the Android main thread because of observeOn.
     */
    interface Output {

        void userDB(User user);

        void userDBF(Throwable e);

        void privateNoteSV(PrivateNoteResponse privateNoteResponse);

        void privateNoteSVF(Throwable e);

        void PrivateNoteDeletedSVF(String noteId, String error);

        void privateNoteDeletedSV(Success success);

        void privateNoteAddedSV(PrivateNote privateNote);

        void privateNoteUpdatedSV(PrivateNoteResponse privateNoteResponse);
    }
}
