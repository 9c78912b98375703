package com.zenlera.fayr.models;

import com.zenlera.fayr.models.realmModel.WebPortal;

/**
 * Answer of the webPortal/{token} calls: the one professional that changed. The key is
 * "results" even though it holds a single object.
 */
public class WebPortalSingle {
    WebPortal results;

    public WebPortal getResults() {
        return results;
    }
}
