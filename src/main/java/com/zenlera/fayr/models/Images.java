package com.zenlera.fayr.models;

import android.net.Uri;

/**
 * An image picked or taken on the device before it is uploaded: its local uri, or the url of an
 * image already uploaded. captured marks a photo taken with the camera. rotate is boxed and
 * stays null until set.
 */
public class Images {
    Uri uri;
    String url;
    String name;
    Boolean rotate;
    boolean captured;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getRotate() {
        return rotate;
    }

    public void setRotate(Boolean rotate) {
        this.rotate = rotate;
    }

    public boolean isCaptured() {
        return captured;
    }

    public void setCaptured(boolean captured) {
        this.captured = captured;
    }
}
