/*
 * Declares Retrofit endpoints that request expense reports for a user, sending report options as
 * an arbitrary map body.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.Report;
import com.zenlera.fayr.models.User;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ReportService {
    /**
     * The reply is parsed as User.StringResponse, while the monthly variant below returns a
     * Report.
     */
    @POST("expenseReport/{userId}")
    Observable<User.StringResponse> generateReport(@Path("userId") String id, @Body HashMap<String, Object> data);

    @POST("expenseMonthlyReport/{userId}")
    Observable<Report> generateMonthlyReport(@Path("userId") String id, @Body HashMap<String, Object> data);
}
