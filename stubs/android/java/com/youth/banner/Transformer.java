// Stand-in for the Banner library (no registry serves it): how Banner moves between images.
package com.youth.banner;

public enum Transformer {

    /** The next image simply replaces the current one. */
    Default
}
