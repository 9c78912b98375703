/*
 * Runs the vault network calls and a local user lookup for the add-vault screen, reporting each
 * outcome through the Output callbacks. The four network methods share one shape. Each builds a
 * service from RetrofitHelper's Retrofit, runs the request on the io scheduler, delivers results
 * on the main thread, and unsubscribes after the first item or error. userDB reads the current
 * user from Realm and caches the Realm instance in a field; closeRealmInstances closes that
 * instance when the owner is finished.
 */
package com.zenlera.fayr.modules.menu.vault.addVault;

import com.zenlera.fayr.apiServices.VaultService;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.simpleModel.ObjectVault;
import com.zenlera.fayr.models.simpleModel.Vault;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;

import io.realm.Realm;
import io.realm.RealmObject;

import retrofit2.Retrofit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddVaultInteractor {

    private Output output;
    /**
     * Read once when the interactor is created, so userDB uses the session's user id as it was at
     * that moment.
     */
    private String userId = SessionHelper.getInstance().getUserId();
    private Realm user_realm;

    /**
     * Network results arrive on the main thread. userDBF can also be called directly on the
     * caller's thread when userId is null or the lookup throws.
     */
    public interface Output {

        void vaultAdded(Vault vaults);
        void vaultUpdated(ObjectVault vaults);
        void vaultAddedFailed(Throwable e);
        void vaultSV(ObjectVault vaults);
        void vaultSVF(Throwable e);
        void deleteVaultSV();
        void userDBF();
        void userDB(User user);
    }


    public AddVaultInteractor(Output output){
        this.output = output;
    }

    public void addVault(Vault vault){

        Retrofit retrofit  = RetrofitHelper.getInstance().getRetrofit(true);
        VaultService service = retrofit.create(VaultService.class);


        // subscribeOn puts the request on the io scheduler, and observeOn brings the callbacks
        // back to the main thread, where the Output can touch views.
        service.addVault(vault).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Vault>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        output.vaultAddedFailed(e);
                        // Unsubscribing after the single result ends the subscription without
                        // waiting for onCompleted, which is left empty.
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Vault vault) {

                        output.vaultAdded(vault);
                        this.unsubscribe();
                    }
                });

    }

    public void getVaultByID(String id){

        Retrofit retrofit  = RetrofitHelper.getInstance().getRetrofit(true);
        VaultService service = retrofit.create(VaultService.class);


        service.getVaultById(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ObjectVault>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        output.vaultSVF(e);
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(ObjectVault vault) {

                        output.vaultSV(vault);
                        this.unsubscribe();
                    }
                });

    }

    /**
     * A failed update reuses vaultAddedFailed, so from the callback alone the Output cannot tell
     * it apart from a failed add.
     */
    public void updateVault(String id, Vault vault){

        Retrofit retrofit  = RetrofitHelper.getInstance().getRetrofit(true);
        VaultService service = retrofit.create(VaultService.class);


        service.updateFileVault(id, vault).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ObjectVault>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        output.vaultAddedFailed(e);
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(ObjectVault vault) {

                        output.vaultUpdated(vault);
                        this.unsubscribe();
                    }
                });

    }


    /**
     * The deleteFileVault response body is ignored: any emitted item counts as success and
     * triggers deleteVaultSV, and failures go to vaultAddedFailed.
     */
    public void deleteVault(String id){

        Retrofit retrofit  = RetrofitHelper.getInstance().getRetrofit(true);
        VaultService service = retrofit.create(VaultService.class);


        service.deleteFileVault(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        output.vaultAddedFailed(e);
                        this.unsubscribe();
                    }

                    @Override
                    public void onNext(Object vault) {

                        output.deleteVaultSV();
                        this.unsubscribe();
                    }
                });

    }

    /**
     * Reports userDBF at once when the session had no user id. Otherwise it looks the user up by
     * id on the cached Realm, opening the default instance on first use.
     */
    public void userDB(){

        if(userId == null) {
            output.userDBF();
        } else {

            try {
                if (user_realm == null) {
                    user_realm = Realm.getDefaultInstance();
                }

                // findFirst returns null when no row matches; the asObservable call then throws,
                // and the catch block turns that into userDBF.
                User user = user_realm.where(User.class).equalTo("id", userId).findFirst();

                // A Realm object observable can emit again each time the object changes;
                // unsubscribing in onNext keeps only the first emission.
                user.asObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RealmObject>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                output.userDBF();
                                this.unsubscribe();
                            }

                            @Override
                            public void onNext(RealmObject realmObject) {
                                // An emission that is not a User is reported as a failure.
                                if (realmObject instanceof User) {
                                    output.userDB((User) realmObject);
                                } else {
                                    output.userDBF();
                                }
                                this.unsubscribe();
                            }
                        });

            } catch (Exception e) {

                // On failure the cached Realm is closed and cleared, so the next call opens a
                // fresh instance.
                if (user_realm != null && !user_realm.isClosed()) {
                    user_realm.close();
                }
                user_realm = null;
                output.userDBF();
            }
        }
    }

    /**
     * Closes the Realm opened by userDB if it is still open; the field keeps its reference
     * afterwards.
     */
    public void closeRealmInstances() {

        if(user_realm != null && !user_realm.isClosed()) {
            user_realm.close();
        }
    }
}
