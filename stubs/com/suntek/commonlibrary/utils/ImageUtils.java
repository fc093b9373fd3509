// A small replacement for the outside library suntek commonlibrary (utils.ImageUtils), written from its callers.
package com.suntek.commonlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片工具。
 */
public class ImageUtils {

    /**
     * 把图片按角度（度）旋转，返回旋转后的新图片；图片为 null 时返回 null。
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
