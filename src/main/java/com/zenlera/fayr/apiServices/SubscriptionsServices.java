/*
 * Declares Retrofit endpoints for referral codes, Android subscription activation and starting a
 * trial period.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.simpleModel.ReceiptData;
import com.zenlera.fayr.models.simpleModel.ReceiptResponce;
import com.zenlera.fayr.models.simpleModel.Success;
import com.zenlera.fayr.models.simpleModel.Trial;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SubscriptionsServices {
    /**
     * The check and generate calls both send a caller-built string map and reply with Success.
     */
    @POST("user/checkReferralCode")
    Observable<Success> checkReferralCode(@Body HashMap<String, String> data);

    @POST("user/generateReferralCode")
    Observable<Success> generateReferralCode(@Body HashMap<String, String> data);

    /**
     * The purchase data is sent as a ReceiptData body and the reply is parsed as ReceiptResponce.
     */
    @POST("user/subscribeAndroid")
    Observable<ReceiptResponce> activateSubscription(@Body ReceiptData data);

    /**
     * A POST with no body; the reply is parsed as Trial.
     */
    @POST("user/trialPeriod")
    Observable<Trial> addTrialPeride();
}
