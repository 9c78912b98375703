package com.zenlera.fayr.utils;

import android.util.Log;

import com.zenlera.fayr.models.ErrorFayr;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;

import io.realm.RealmObject;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * This class prepares the Retrofit clients used to send requests to the server
 */

public class RetrofitHelper {


    // Singleton
    private static RetrofitHelper ourInstance = new RetrofitHelper();

    // API cliente
    private Retrofit retrofit;

    // Saved authentication component
    private boolean usingAuth = false;


    // Sigleton private constructor
    private RetrofitHelper() {

    }

    /**
     * Get Singleton instance
     * @return Instance
     */
    public static RetrofitHelper getInstance() {

        return ourInstance;
    }

    /**
     * Get Retrofit API client
     * @param auth Need authentication for use?
     * @return Retrofit client
     */
    public Retrofit getRetrofit(boolean auth) {

        // The cache is keyed only on the auth flag. The token is captured when the client is
        // built, so a new token is picked up only on a rebuild.
        if (retrofit == null || usingAuth != auth) {
            rebuildRetrofit(auth);
        }

        return retrofit;
    }

    /**
     * Build new API client
     * @param auth Need authentication for use?
     */
    private void rebuildRetrofit(boolean auth) {

        usingAuth = auth;

        // With a null or empty token, the client is built without the header even when auth is
        // requested.
        String authToken = SessionHelper.getInstance().getAuthToken();

        // Interceptor responsible for store the header
        Interceptor interceptor = (authToken != null && !authToken.isEmpty() ? chain -> {
            Request original = chain.request();

            Request.Builder requestBuilder = original.newBuilder()
                    .addHeader("Authorization", authToken);

            Request request = requestBuilder.build();

            return chain.proceed(request);

        } : null);

        OkHttpClient.Builder okClient = new OkHttpClient.Builder();

        if (interceptor != null) {
            // A network interceptor runs on every network request, including redirects and
            // retries. The header carries the raw token with no scheme prefix.
            okClient.addNetworkInterceptor(interceptor);
        }


        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("fayr.api.baseUrl", "https://go.app.example/api/v1/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .client(okClient.build())
                .build();
    }
    /**
     * Builds a new client on each call with the XML converter and a default OkHttp client, so no
     * Authorization header is sent.
     */
    public Retrofit RetrofitRss() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("fayr.rss.baseUrl", "https://www.app.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();

    }


    /**
     * Return Gson instance to configure Gson settings on the API
     * @return Gson created
     */
    public Gson buildGson() {

        // Strategy to ignore fields declared by RealmObject
        ExclusionStrategy strategy = new ExclusionStrategy() {

            // Skip fields declared by RealmObject
            @Override
            public boolean shouldSkipField(FieldAttributes f) {

                // Only fields declared on RealmObject itself are skipped. Fields of subclasses are
                // still serialized.
                return f.getDeclaringClass().equals(RealmObject.class);
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {

                return false;
            }
        };

        // Create GSON with the strategy ignoring realm attributes
        return new GsonBuilder().setExclusionStrategies(strategy).create();
    }

    /**
     * Parse error to object using Gson
     * @param e Error to parse
     * @param type Error type
     * @param <T> Generic cast
     * @return Parsed object
     */
    public static <T> T parseError(Throwable e, Class<T> type)
    {
        // Returns null for other error types, for a missing error body and for IO failures.
        T ret = null;

        if (e instanceof HttpException)
        {
            HttpException httpException = (HttpException) e;
            ResponseBody body = httpException.response().errorBody();
            if (body != null)
            {
                TypeAdapter<T> converter = RetrofitHelper.getInstance().buildGson().getAdapter(type);

                try {
                    // The body can only be read once
                    String json = body.string();
                    ErrorFayr err = new Gson().fromJson(json, ErrorFayr.class);
                    Log.d("OOPS","Rebuild"+new Gson().toJson(err));

                    ret = converter.fromJson(json);
                } catch (IOException | JsonParseException e1) {
                    e1.printStackTrace();
                }
            }
        }else if (e instanceof SocketTimeoutException){
            TypeAdapter<T> converter = RetrofitHelper.getInstance().buildGson().getAdapter(type);
            try {
                // The exception message is parsed as JSON of the requested type.
                ret = converter.fromJson(e.getMessage());
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        }

        return ret;
    }
    public static ErrorFayr ParseHttpException(Throwable e){
        HttpException httpException=null;
        // Any failure, including a non-HTTP error or a null body, returns this default.
        ErrorFayr fayr=new ErrorFayr(false,"unknown");
        try {
     httpException = (HttpException) e;
            ResponseBody body = httpException.response().errorBody();
            fayr= new Gson().fromJson(body.string(),ErrorFayr.class);
    }catch (Exception ex){

        }
return fayr;

    }
}
