/*
 * Decodes an image file at a power-of-two reduced size that is still at least the requested width
 * and height.
 */
package com.solnoto.ytzh.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 按要求的宽高缩小采样解码图片, 避免大图占用过多内存。文件不能解码时返回 null。
     */
    public static Bitmap getSmallBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are read. No bitmap is
        // returned.
        BitmapFactory.decodeFile(path, options);
        // 取最大的 2 的幂, 使缩小后的宽高仍不小于要求
        int inSampleSize = 1;
        // For example, a 4000×3000 file requested at 1000×750 tries 2 (2000×1500, passes) and 4
        // (1000×750, passes), then stops at 8 (500 < 1000), so it decodes at 1000×750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
