package com.umeng.socialize.media;

/**
 * Stand-in for the sharing service's web link. Sharing is a service that is not rebuilt, so
 * nothing reads it.
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
