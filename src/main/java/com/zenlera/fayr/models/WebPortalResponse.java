package com.zenlera.fayr.models;

import com.zenlera.fayr.models.realmModel.WebPortal;

import java.util.List;

/**
 * Answer of webPortal/getToken: every professional of the user.
 */
public class WebPortalResponse {
    List<WebPortal> results;

    public List<WebPortal> getResults() {
        return results;
    }
}
