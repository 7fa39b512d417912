package com.solnoto.ytzh.utils;

import com.yancy.gallerypick.inter.ImageLoader;

/** The image loader handed to GalleryPick; the picker in use draws its images itself. */
public class GlideLoader implements ImageLoader {
}
