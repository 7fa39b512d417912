// Stand-in for the Banner library (no registry serves it): hears a click on the banner.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position is the index, in the list given to setImages, of the image that was clicked. */
    void OnBannerClick(int position);
}
