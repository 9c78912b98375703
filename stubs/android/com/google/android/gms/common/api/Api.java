/*
 * Stand-in for com.google.android.gms.common.api.Api from Google Play services
 * (play-services-base). Only names an API that a GoogleApiClient is built with.
 */
package com.google.android.gms.common.api;

/**
 * A Play services API, added to a client with GoogleApiClient.Builder.addApi.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
