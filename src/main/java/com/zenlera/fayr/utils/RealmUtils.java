/*
 * Reads and writes Realm data and reports outcomes through the Output callbacks the caller
 * supplies. The constructor takes the user and partner ids from SessionHelper and opens one
 * default Realm, which the children, expense and save methods share. Finding the second parent is
 * a chain: coParent looks for another User, then falls back to FamilySettingsR, then to the
 * Invitation, whose miss reports onRealmRetreivedFailed. Asynchronous results are observed on the
 * main thread.
 */
package com.zenlera.fayr.utils;

import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.Expenses.ExpenseR;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.FamilySettingsR;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RealmUtils {
    private Output output;
    /**
     * saveChildren closes this Realm, so the other methods that use it must run before that call
     * on the same instance.
     */
    private Realm realm;
    String userId;
    String partnerId;

    public RealmUtils(Output output) {
        this.userId = SessionHelper.getInstance().getUserId();
        this.partnerId = SessionHelper.getInstance().getPartnerId();
        this.realm= Realm.getDefaultInstance();
        this.output = output;
    }


    /**
     * Inside a write transaction, builds a list with a placeholder Child named All at index 0
     * followed by the first ChatRoom's children, so [A, B] becomes [All, A, B]. With no ChatRoom,
     * findFirst gives null and getChildren throws, so the catch reports onRealmRetreivedFailed; an
     * exception thrown by the success callback also lands there.
     */
    public void retrievedChildrenFromRealmSync() {
        final RealmList<Child> realmList=new RealmList<>();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    ChatRoom chatRoom=realm.where(ChatRoom.class).findFirst();
                    RealmList<Child> children= chatRoom.getChildren();
                    realmList.addAll(children);
                    Child child = new Child("All");
                    realmList.add(0,child);
                    output.onRealmRetreivedSuccess(realmList);
                }
            });
        } catch (Exception e) {
            output.onRealmRetreivedFailed();
        }

    }
    public void getSecondParentExpenseAsync(){
        // Matches expenses whose userId differs from the current user. The observable emits again
        // whenever those results change, and an empty set reports failure.
        realm.where(ExpenseR.class).notEqualTo("userId",userId).findAllAsync().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(realmResults->{
                    if(realmResults==null || realmResults.isEmpty()){
                        output.onRealmRetreivedFailed();
                    }else{
                        output.onRealmRetrievedDataSuccess(realmResults);
                    }
                });
    }
    public Boolean saveChildren(ArrayList<String> listNames){
        boolean isSaved=false;
        // Children are built unmanaged with only a name set. The method returns false if the Realm
        // is null or any step throws, and true only after the commit and the close.
        RealmList<Child> children=new RealmList<>();
        for (String childName:listNames) {
            Child kid=new Child();
            kid.setName(childName);
            children.add(kid);
        }
        try {
            if(realm==null)return false;
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(children);
            realm.commitTransaction();
            realm.close();
            isSaved=true;
        }catch (Exception e){
        }

        return isSaved;

    }
    public void coParent(){
        try {
            Realm realm=Realm.getDefaultInstance();
            RealmQuery<User> realmQuery=realm.where(User.class).notEqualTo("id",userId);
            // Any exception while setting up this subscription is caught below and falls back to
            // the family settings.
            realmQuery.findFirst().asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RealmObject>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    getSecondParentFromFamilySetting();
                    unsubscribe();
                }

                @Override
                public void onNext(RealmObject realmObject) {

                    // A found User is reported, otherwise the family settings are tried.
                    // Unsubscribing after the first emission keeps later changes from running the
                    // chain again.
                    if(realmObject!=null)  output.onSecondParentRetrievedSuccess((User)realmObject);
                    else getSecondParentFromFamilySetting();
                    unsubscribe();
                }
            });
        }catch (Exception ex){
            getSecondParentFromFamilySetting();
        }

    }

    /**
     * Last step of the chain. An exception while building the query is reported through
     * onRealmRetreivedFailed.
     */
    public void getSecondParentFromInvitation(){

        try {
            Realm realm=Realm.getDefaultInstance();
            RealmQuery<Invitation> query=realm.where(Invitation.class);
            // Only the first emission is taken, so later changes to the Invitation do not fire
            // it again.
            query.findFirst().asObservable().first().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RealmObject>() {
                @Override
                public void call(RealmObject realmObject) {
                    // The instanceof check is also false for null, which reports failure.
                    if(realmObject instanceof Invitation){
                        output.onInvitationRetrievedSuccess((Invitation)realmObject);
                    }else {
                        output.onRealmRetreivedFailed();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    output.onRealmRetreivedFailed();
                }
            });

        }catch (Exception e){
            output.onRealmRetreivedFailed();
        }

    }


     public void getSecondParentFromFamilySetting(){

        try{
            Realm realm=Realm.getDefaultInstance();
            RealmQuery<FamilySettingsR> query=realm.where(FamilySettingsR.class);
            query.findFirst().asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RealmObject>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    getSecondParentFromInvitation();
                    unsubscribe();
                }

                @Override
                public void onNext(RealmObject realmObject) {

                    // Null or another type falls through to the invitation lookup; a settings
                    // object ends the chain.
                    if(realmObject instanceof  FamilySettingsR){


                        output.onFamilySettingsRetrieved((FamilySettingsR)realmObject);
                    }else {

                        getSecondParentFromInvitation();
                    }
                    unsubscribe();
                }
            });

        }catch (Exception ex){
            // An exception while building this query reports failure directly instead of trying
            // the invitation.
            output.onRealmRetreivedFailed();
        }

     }

    public interface Output {
         void onRealmRetreivedSuccess(RealmList<Child> children);
         void onRealmRetrievedDataSuccess(RealmResults result);
         void onRealmRetreivedFailed();
         void  onSecondParentRetrievedSuccess(User user);
         void  onInvitationRetrievedSuccess(Invitation invitation);
         void onFamilySettingsRetrieved(FamilySettingsR familySettingsR);


    }

}
