/*
 * Holds the current user and co-parent in holders created eagerly in the constructor, so the
 * getters never return null. setUser uses setValue and needs the main thread, while setCoParent
 * and setUserDB post and can be called from any thread.
 */
package com.zenlera.fayr.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenlera.fayr.models.User;

public class PremiumViewModel extends ViewModel {
    MutableLiveData<User> user;
    MutableLiveData<User>coParent;
    public PremiumViewModel() {
        user = new MutableLiveData<>();
        coParent = new MutableLiveData<>();
    }

    public MutableLiveData<User> getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user.setValue(user);
    }

    public MutableLiveData<User> getCoParent() {
        return coParent;
    }

    public void setCoParent(User coParent) {
        this.coParent.postValue(coParent);
    }

    public void setUserDB(User user) {
        this.user.postValue(user);
    }

    /**
     * Edits the current User's profile in place and reposts the same object. Does nothing if no
     * user has been set yet.
     */
    public void updateUserName(String newUserName){
        User tempUser = user.getValue();
        if(tempUser!=null) {
            tempUser.getProfile().setFullName(newUserName);
            user.postValue(tempUser);
        }
    }
}
