// Stand-in for the GalleryPick library (no registry serves it): the type of the image loader a
// GalleryConfig is given. The stand-in shows no images itself (the system's picker does), so it
// asks the loader for nothing.
package com.yancy.gallerypick.inter;

public interface ImageLoader {
}
