/*
 * Runs the vault screen's data lookups. Most results go to an Output callback; the two name
 * getters are the exception and return strings. Realm User records are matched against the session
 * user id read at construction: equal means the current user, not equal means the other parent.
 * vaultSV fetches vault entries from the network service. Two Realm instances are opened lazily
 * and kept open until closeRealmIntances, because the managed User objects and later name queries
 * depend on them.
 */
package com.zenlera.fayr.modules.menu.vault.fileVault;

import com.zenlera.fayr.apiServices.VaultService;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.simpleModel.VaultResult;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;

import io.realm.Realm;
import io.realm.RealmObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VaultInteractor {
    private Output output;
    /**
     * Read once when the interactor is created; a later change to the session is not picked up.
     */
    String userId = SessionHelper.getInstance().getUserId();
    /**
     * Opened by getUserName and reused by getCoParentName.
     */
    private Realm realm_Parent;
    /**
     * Kept open after userDB because the User is delivered later on the main thread and must still
     * be readable then.
     */
    private Realm user_realm;

    public VaultInteractor(Output output) {
        this.output=output;
    }

    public interface Output {
     void coParentDB(User user);
     void coParentDBFailed(Throwable throwable);
     void userDB(User user);
     void userDBF();
     void vaultSV(VaultResult vaultResult);
     void vaultSVF(Throwable throwable);
    }



    /**
     * Requests vault entries for the given id on an IO thread and delivers them on the main
     * thread. The subscriber unsubscribes after the first result or error, so only one callback
     * reaches Output.
     */
    public void vaultSV(String id){
        RetrofitHelper
                .getInstance().getRetrofit(true)
                .create(VaultService.class)
                .getVault(id).asObservable().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<VaultResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        output.vaultSVF(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(VaultResult vaultResult) {
output.vaultSV(vaultResult);
                        unsubscribe();
                    }
                });
    }

    /**
     * Finds the first User whose id differs from the session user and passes it to coParentDB. If
     * no such user exists, findFirst returns null and the call on it throws. The catch then
     * reports coParentDBFailed and closes the Realm.
     */
    public void CoParentDB() {
        Realm realm=Realm.getDefaultInstance();
        try {
            User user = realm.where(User.class).
                    notEqualTo("id", userId).
                    findFirst();


            user.asObservable().
                    subscribe(new Subscriber<RealmObject>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            output.coParentDBFailed(e);
                        }

                        @Override
                        public void onNext(RealmObject realmObject) {
                            if (realmObject instanceof User) {
                                output.coParentDB((User) realmObject);
                            }

                            // The User is passed on before the Realm is closed, because a managed
                            // object cannot be read once its Realm is closed.
                            if (realm!=null&& !realm.isClosed()){
                                realm.close();
                            }
                        }
                    });

        }catch (Exception e){
            output.coParentDBFailed(e);
            if (realm!=null&& !realm.isClosed()){
                realm.close();
            }
        }

    }

    public void userDB(){
        if (userId==null){
            output.userDBF();
        }else{
            try {
                if (user_realm==null){
                    user_realm=Realm.getDefaultInstance();
                }
                User user=user_realm.where(User.class).equalTo("id",userId).findFirst();

                user.asObservable().
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<RealmObject>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                output.userDBF();
                                unsubscribe();
                            }

                            @Override
                            public void onNext(RealmObject realmObject) {
                                if (realmObject instanceof User) {
                                    output.userDB((User) realmObject);
                                }else{
                                    output.userDBF();
                                }
                                unsubscribe();
                            }
                        });
            }catch (Exception e){
                output.userDBF();
            }

        }
    }
    /**
     * Returns the current user's full name, or null when the user or profile is missing. "No_Name"
     * comes back only when the lookup throws.
     */
    public String getUserName(){
        String itemName="No_Name";
        try{
            if (realm_Parent==null){
                realm_Parent=Realm.getDefaultInstance();
            }
            User user=realm_Parent.where(User.class).equalTo("id",userId).findFirst();
            itemName= (user==null ||user.getProfile()==null)?null:user.getProfile().getFullName();
        }catch (Exception e){

        }
        return itemName;
    }
    /**
     * Depends on getUserName having opened realm_Parent. If it is still null, the query throws,
     * the exception is swallowed and "No_Name" is returned.
     */
    public String getCoParentName(){
        String itemName="No_Name";
        try{
            User user=realm_Parent.where(User.class).notEqualTo("id",userId).findFirst();
            itemName= (user==null ||user.getProfile()==null)?null:user.getProfile().getFullName();
        }catch (Exception e){

        }
        return itemName;
    }

    /**
     * Closes realm_Parent and user_realm.
     */
    public void closeRealmIntances() {
        if (realm_Parent != null && !realm_Parent.isClosed()) {
            realm_Parent.close();
        }
        if (user_realm != null && !user_realm.isClosed()) {
            user_realm.close();
        }
        // Only user_realm is reset, so the next userDB opens a fresh instance.
        user_realm = null;
    }
}
