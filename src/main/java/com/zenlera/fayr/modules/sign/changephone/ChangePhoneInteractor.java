/*
 * Sends a new phone number to the backend and reports the outcome through the Output callback.
 * changePhoneNumber builds a one-entry body {"phone": number} and creates a UserService from the
 * shared Retrofit instance. It runs the call on the io scheduler and delivers results on the
 * Android main thread. A response calls onPhoneNumberSent, and an error calls phoneNumberSVF.
 */
package com.zenlera.fayr.modules.sign.changephone;

import com.zenlera.fayr.apiServices.UserService;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.utils.RetrofitHelper;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePhoneInteractor {

  public interface Output {
    void onPhoneNumberSent();

    void phoneNumberSVF(Throwable e);
  }

  private Output output;

  public ChangePhoneInteractor(Output output) {
    this.output = output;
  }

  public void changePhoneNumber(String phoneNumber) {
    HashMap<String, String> data = new HashMap<>();
    data.put("phone", phoneNumber);

    // A new service proxy is built on every call, using getRetrofit(true).
    UserService userService = RetrofitHelper.getInstance().getRetrofit(true).create(UserService.class);
    userService.changePhoneNumber(data)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<User.Response>() {
          // Completion is not reported, because success is already signalled in onNext.
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            output.phoneNumberSVF(e);
            this.unsubscribe();
          }

          @Override
          public void onNext(User.Response response) {
            output.onPhoneNumberSent();
            // Unsubscribing after the first response keeps any later emission from reporting
            // success twice.
            this.unsubscribe();
          }
        });
  }

}
