/*
 * Keeps a family-settings screen's state in LiveData: settings, users, children, an invitation, a
 * navigation target, a professionals list, a single professional and the co-parent. Most holders
 * are lazily created containers filled by setters through setValue, so callers must be on the main
 * thread. getProfessional and getCoParent work differently: each call creates the holder if
 * needed, starts a database lookup and returns the holder at once, so the value arrives later
 * through the callback. Each of those callbacks stores the value and then closes the Realm it was
 * handed.
 */
package com.zenlera.fayr.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.FamilySettingsR;
import com.zenlera.fayr.models.realmModel.WebPortal;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

public class FamilySettingsViewModel extends ViewModel {
    private MutableLiveData<FamilySettingsR> familysettings;
    private MutableLiveData<RealmResults<WebPortal>> professionals;
    private MutableLiveData<User.Response> users;
    private MutableLiveData<RealmList<Child>> children;
    /**
     * Holds whatever invitation setInviation passes in, and getinvitation returns this same
     * holder.
     */
    private MutableLiveData<Invitation> invitationRejected;
    private MutableLiveData<String> goTo;
    private MutableLiveData<WebPortal> professional;
    private MutableLiveData<User> coParent;

    DataBaseManager db = new DataBaseManager();

    public MutableLiveData<FamilySettingsR> getFamilysettings() {
        if (familysettings == null)
            familysettings = new MutableLiveData<>();
        return familysettings;
    }

    public void setFamilysettings(FamilySettingsR familysetting) {
        if (familysettings == null) {
            this.familysettings = new MutableLiveData<>();
        }
        this.familysettings.setValue(familysetting);
    }

    public MutableLiveData<User.Response> getUsers() {
        if (users == null) {
            this.users = new MutableLiveData<>();
        }
        return users;
    }

    public void setUsers(User.Response response) {
        if (users == null) {
            this.users = new MutableLiveData<>();
        }
        this.users.setValue(response);
    }

    public MutableLiveData<RealmList<Child>> getChildren() {
        if (children == null) {
            this.children = new MutableLiveData<>();
        }
        return children;
    }

    public void setChildren(RealmList<Child> children) {
        if (this.children == null) {
            this.children = new MutableLiveData<>();
        }
        this.children.setValue(children);
    }

    public MutableLiveData<Invitation> getinvitation() {
        if (invitationRejected == null)
            this.invitationRejected = new MutableLiveData<>();
        return invitationRejected;
    }

    public void setInviation(Invitation invitation) {
        if (invitationRejected == null)
            this.invitationRejected = new MutableLiveData<>();
        this.invitationRejected.setValue(invitation);
    }

    public MutableLiveData<String> getGoTo() {
        if (goTo == null) {
            this.goTo = new MutableLiveData<>();
        }
        return goTo;
    }

    /**
     * Every call issues a new lookup into the one shared holder, so asking for two ids in turn
     * leaves observers with whichever lookup finishes last. A failed lookup keeps the previous
     * professional.
     */
    public MutableLiveData<WebPortal> getProfessional(String professionalId) {

        if (professional == null) {
            this.professional = new MutableLiveData<>();
        }
        db.getProfessionalById(professionalId, new DataBaseListener.WebPortal_() {
            @Override
            public void webPortalListDB(WebPortal webPortal, Realm realm) {
                FamilySettingsViewModel.this.professional.setValue(webPortal);
                // The Realm is closed only after the value has been handed to the holder, and only
                // if it exists and is still open.
                if (realm != null && !realm.isClosed())
                    realm.close();
            }

            @Override
            public void wePortalDBF(Throwable throwable) {

            }
        });
        return professional;
    }

    public MutableLiveData<RealmResults<WebPortal>> getProfessionals() {
        if (professionals == null) {
            professionals = new MutableLiveData<>();
        }
        return professionals;
    }

    public void setProfessionals(RealmResults<WebPortal> professionals) {
        if (this.professionals == null)
            this.professionals = new MutableLiveData<>();
        this.professionals.setValue(professionals);
    }

    public void setGoto(String goTo) {
        if (this.goTo == null)
            this.goTo = new MutableLiveData<>();
        this.goTo.setValue(goTo);
    }

    /**
     * Each call starts a fresh co-parent lookup instead of reusing a stored result, so repeated
     * calls refetch and may notify observers again with a new User.
     */
    public MutableLiveData<User> getCoParent() {
        if (coParent == null) {
            this.coParent = new MutableLiveData<>();
        }
        db.coParentDB(new DataBaseListener.UserDBListener() {

            @Override
            public void userDB(User user, Realm realm) {
                FamilySettingsViewModel.this.coParent.setValue(user);
                // Change listeners are removed from the User before its Realm is closed, so no
                // listener registered on it is called for later changes.
                if (user != null) user.removeAllChangeListeners();
                if (realm != null && !realm.isClosed())
                    realm.close();
            }

            @Override
            public void userDBF(Exception e) {

            }
        });
        return coParent;
    }
}
