/*
 * Supplies the journal screen's data and reports results through the Output callbacks. It fetches
 * the private-note list from the server on an io thread with results on the main thread, reads the
 * session user from Realm, stores notes as JSON in shared preferences, and replaces the local
 * PrivateNoteR table with a new list. The Realm used for the user read stays open in a field, and
 * closeRealmInstances closes it.
 */
package com.zenlera.fayr.modules.menu.parentingJournal.parenting.journal;

import com.zenlera.fayr.apiServices.PrivateNoteService;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.PrivateNoteR;
import com.zenlera.fayr.models.simpleModel.ListPrivateNoteResponse;
import com.zenlera.fayr.models.simpleModel.PrivateNote;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JournalInteractor {
    /**
     * Results come in success/failure pairs: privateNoteSV and privateNoteSVF for the server list,
     * userDB and userDBF for the local user.
     */
    interface Output {
        void privateNoteSV(ListPrivateNoteResponse privateNoteResponse);

        void privateNoteSVF(Throwable e);

        void userDB(User user);

        void userDBF(Throwable e);
    }

    private JournalInteractor.Output output;
    /**
     * Read once when the interactor is created, so a later session change is not seen here.
     */
    String userId = SessionHelper.getInstance().getUserId();
    private Realm realmUser;

    public JournalInteractor(Output mOutput) {
        output = mOutput;
    }

    public void getParentingJournal() {
        RetrofitHelper.getInstance().getRetrofit(true).create(PrivateNoteService.class)
                .getAllPrivateNote()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ListPrivateNoteResponse>() {
                    @Override
                    public void onCompleted(){

                    }
                    @Override
                    public void onError(Throwable e) {
                        output.privateNoteSVF(e);
                        // One response or error is delivered, and then the subscriber
                        // unsubscribes.
                        unsubscribe();
                    }

                    @Override
                    public void onNext(ListPrivateNoteResponse listPrivateNoteResponse) {
                        output.privateNoteSV(listPrivateNoteResponse);
                        unsubscribe();
                    }
                });
    }

    public void userDB(){
        // The Realm is opened once on first use and reused across calls until closeRealmInstances.
        if(realmUser == null){
            realmUser =Realm.getDefaultInstance();
        }
        try{
            // If no user matches, findFirst returns null and the next call throws; the empty catch
            // absorbs this, so neither callback fires.
            User user = realmUser.where(User.class).equalTo("id",userId).findFirst();
            user.asObservable().subscribe(new Subscriber<RealmObject>() {
                @Override
                public void onCompleted(){

                }
                @Override
                public void onError(Throwable e) {
                    output.userDBF(e);
                    unsubscribe();
                }
                @Override
                public void onNext(RealmObject userObject) {
                    output.userDB((User)userObject);
                    // Unsubscribing after the first emission makes this a one-time read rather
                    // than an observer of later changes.
                    unsubscribe();
                }
            });
        }catch (Exception e){}
    }

    /**
     * Returns the commit result, true when the write succeeded. Null input stores nothing and
     * returns false. commit writes synchronously on the calling thread.
     */
    public Boolean savePrivateNote(List<PrivateNote> notes){
        Gson gson = new Gson();
        if(notes !=null){
            return FayrApplication.getSharedPreferences().edit().putString("privateNote",gson.toJson(notes)).commit();
        }
        return false;
    }

    /**
     * Replaces the local notes in two steps, each with its own Realm: delete all rows, then insert
     * or update the given list. A failure in either transaction is ignored, and the next step
     * still runs.
     */
    public void toPrivateNoteDB(RealmList<PrivateNoteR> notes){
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                        realm.where(PrivateNoteR.class).findAll().deleteAllFromRealm();
                }
            });
        }catch (Exception e){
        }
        // Each Realm is closed right after its transaction, outside the try, so it is closed even
        // when the transaction threw.
        realm.close();
        final Realm realmToNote = Realm.getDefaultInstance();
        try {
            realmToNote.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(notes);
                }
            });
        }catch (Exception e){
        }
        realmToNote.close();
    }

    /**
     * Closes only the user Realm; the Realms in toPrivateNoteDB are closed inside that method.
     */
    public void closeRealmInstances(){
        if(realmUser!=null && !realmUser.isClosed()){
            realmUser.close();
        }
    }
}
