// Stand-in for the GalleryPick library (no registry serves it): opens the image pick that
// GalleryPickActivity carries out with the system's picker.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.Intent;

public class GalleryPick {

    private static final GalleryPick INSTANCE = new GalleryPick();

    private GalleryConfig galleryConfig;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig galleryConfig) {
        this.galleryConfig = galleryConfig;
        return this;
    }

    GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    /** Starts a pick over the given activity; the result comes through the config's callback. */
    public void open(Activity activity) {
        galleryConfig.iHandlerCallBack.onStart();
        activity.startActivity(new Intent(activity, GalleryPickActivity.class));
    }
}
