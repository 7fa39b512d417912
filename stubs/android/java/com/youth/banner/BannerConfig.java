// Stand-in for the Banner library (no registry serves it): the values Banner's setters take.
package com.youth.banner;

import android.view.Gravity;

public class BannerConfig {

    /** Banner style: a row of dots, one per image, the current one bright. */
    public static final int CIRCLE_INDICATOR = 1;

    /** Indicator gravity: centred along the banner's bottom edge. */
    public static final int CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
}
