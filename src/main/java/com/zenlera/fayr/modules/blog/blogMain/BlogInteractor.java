/*
 * Fetches the blog RSS feed over the network and reports the outcome to an Output listener, and
 * also reads a cached article list from shared preferences. rssFeed keeps its subscription so
 * cancelRssFeed can drop it, and each terminal callback ends the subscription itself.
 */
package com.zenlera.fayr.modules.blog.blogMain;

import android.content.SharedPreferences;

import com.zenlera.fayr.apiServices.FayrRSS;
import com.zenlera.fayr.models.Article;
import com.zenlera.fayr.models.ErrorFayr;
import com.zenlera.fayr.models.RSSFeed;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlogInteractor {
    Output output;
    private Subscription rssFeedSubscription;

    public BlogInteractor(Output output) {
        this.output = output;
    }

    public void rssFeed() {
        Observable<RSSFeed> rssFeedObservable = RetrofitHelper
                .getInstance()
                .RetrofitRss()
                .create(FayrRSS.class)
                .loadRSSFeed();

        // Network work runs on the IO scheduler while callbacks arrive on the main thread, so the
        // listener may touch views directly.
        rssFeedSubscription = rssFeedObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RSSFeed>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An unresolvable host is reported as no connection and a socket timeout
                        // as a stopped server; any other throwable is parsed for a server error
                        // body.
                        if (e instanceof UnknownHostException) {
                            output.onRssNetworkError("NO_INTERNET_CONNECTION");
                        } else if (e instanceof SocketTimeoutException) {
                            output.onRssNetworkError("STOPED_OR_UPDATE_SERVER");
                        } else {
                            ErrorFayr errorFayr = RetrofitHelper.parseError(e, ErrorFayr.class);
                            if (errorFayr != null && !errorFayr.toString().isEmpty()) {
                                output.onRssFeedError(errorFayr.getError());
                            } else {
                                // Used when no error body could be parsed or it prints as empty.
                                output.onRssFeedError("Blog not available");
                            }
                        }
                        unsubscribe();
                    }

                    @Override
                    public void onNext(RSSFeed rssFeed) {
                        output.onRssFeed(rssFeed);
                        // Only one feed is wanted, so the subscription is ended after the first
                        // item.
                        unsubscribe();
                    }
                });
    }

    public void cancelRssFeed() {
        if (rssFeedSubscription != null && !rssFeedSubscription.isUnsubscribed()) {
            rssFeedSubscription.unsubscribe();
        }
        // Nulling the field makes repeated calls, such as a second destroy, harmless.
        rssFeedSubscription = null;
    }

    public List<Article> loadRssFeed() {
        SharedPreferences sp = FayrApplication.getSharedPreferences();
        // Reads the JSON list stored under this key; Gson yields null for the empty default, which
        // the presenter treats like an empty cache.
        String json = sp.getString("rssFeedArticals", "");
        Type listType = new TypeToken<List<Article>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(json, listType);
    }

    public interface Output {
        void onRssFeed(RSSFeed rssFeed);

        void onRssFeedError(String error);

        void onRssNetworkError(String error);
    }


}
