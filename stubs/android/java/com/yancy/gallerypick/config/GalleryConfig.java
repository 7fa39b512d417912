// Stand-in for the GalleryPick library (no registry serves it): the settings of a pick, made by
// GalleryConfig.Builder.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

public class GalleryConfig {

    IHandlerCallBack iHandlerCallBack;

    boolean multiSelect;

    /** Most images one multiple pick hands back. */
    int maxSize = 9;

    /** Folder, under the app's cache, that picked images are copied into. */
    String filePath = "/Gallery/Pictures";

    private GalleryConfig() {
    }

    public static class Builder {

        private final GalleryConfig config = new GalleryConfig();

        /** Accepted for the caller; the system's picker draws the images, so the loader is unused. */
        public Builder imageLoader(ImageLoader imageLoader) {
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            config.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        /** Accepted for the caller; only a camera shot needs a file provider, and none is offered. */
        public Builder provider(String provider) {
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            config.multiSelect = multiSelect;
            config.maxSize = maxSize;
            return this;
        }

        /** Accepted for the caller; the system's picker offers no camera here. */
        public Builder isShowCamera(boolean isShowCamera) {
            return this;
        }

        public Builder filePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
