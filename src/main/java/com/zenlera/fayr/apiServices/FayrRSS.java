/*
 * Declares one GET that fetches the blog feed as RSS, with the format query fixed inside the
 * relative path.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.RSSFeed;

import retrofit2.http.GET;

import rx.Observable;

public interface FayrRSS {
    @GET("blog/?format=rss")
    Observable<RSSFeed>loadRSSFeed();
}
