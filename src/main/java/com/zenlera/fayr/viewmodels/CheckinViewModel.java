/*
 * Fetches two check-in lists through a premium interactor and exposes them as LiveData, along with
 * a lazily created swap flag. The boolean passed to getListCheckins picks the list: the result of
 * the true request goes to the user holder and the result of the false request to the co-parent
 * holder. Both callbacks post their lists, so they may arrive on any thread.
 */
package com.zenlera.fayr.viewmodels;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenlera.fayr.models.simpleModel.Checkin;
import com.zenlera.fayr.modules.premium.PremimumInteractor;
import com.zenlera.fayr.modules.premium.PremiumInteractorListner;

import java.util.ArrayList;

public class CheckinViewModel extends ViewModel {

    private MutableLiveData<ArrayList<Checkin>> userCheckins;
    private MutableLiveData<ArrayList<Checkin>> coParentCheckins;
    private MutableLiveData<Boolean> swape;

    PremimumInteractor interactor = new PremimumInteractor();

    public MutableLiveData<ArrayList<Checkin>> getUserCheckins() {
        if (userCheckins == null){
            this.userCheckins = new MutableLiveData<>();
        }
        return userCheckins;
    }

    public MutableLiveData<ArrayList<Checkin>> getCoParentCheckins() {
        if (coParentCheckins == null){
            this.coParentCheckins = new MutableLiveData<>();
        }
        return coParentCheckins;
    }

    public MutableLiveData<Boolean> swape() {
        if (swape == null){
            this.swape = new MutableLiveData<>();
        }
        return swape;
    }
    public void setSwape(Boolean bool) {
        if (swape == null){
            this.swape = new MutableLiveData<>();
        }
        this.swape.setValue(bool);
    }

    /**
     * Refreshes the user list first because that method replaces the shared interactor, so the
     * co-parent request that follows runs on the new instance.
     */
    public void notifyChechins(){
        notifyuserCheckins();
        notifycoParentCheckins();
    }

    public void notifyuserCheckins(){
        interactor = new PremimumInteractor();
        interactor.getListCheckins(true,new PremiumInteractorListner.ListCheckins() {
            @Override
            public void checkins(ArrayList<Checkin> list) {
               if (userCheckins == null){
                   userCheckins = new MutableLiveData<>();
               }
               userCheckins.postValue(list);
            }

            @Override
            public void checkinsFailed(Throwable throwable) {
                // A failed user fetch is only logged, and a failed co-parent fetch does nothing,
                // so in both cases observers keep the previous list.
                Log.d("OOPS",throwable+"");
            }
        });
    }

    public void notifycoParentCheckins(){

        interactor.getListCheckins(false,new PremiumInteractorListner.ListCheckins() {
            @Override
            public void checkins(ArrayList<Checkin> list) {
                if (coParentCheckins == null){
                    coParentCheckins = new MutableLiveData<>();
                }
                coParentCheckins.postValue(list);
            }

            @Override
            public void checkinsFailed(Throwable throwable) {

            }
        });

    }


}
