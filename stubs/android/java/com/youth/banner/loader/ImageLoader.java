// Stand-in for the Banner library (no registry serves it): shows one of the banner's images.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows path (one item of the list given to setImages) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
