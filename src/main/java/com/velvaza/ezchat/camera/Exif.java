/*
 * Translates the EXIF orientation tag into the clockwise rotation, in degrees, needed to show a
 * photo upright.
 */
package com.velvaza.ezchat.camera;

import android.media.ExifInterface;

/**
 * 照片 EXIF 信息
 */
public class Exif {

    /**
     * EXIF 方向值转为需要旋转的角度
     *
     * @param orientation ExifInterface.TAG_ORIENTATION 的值
     * @return 0、90、180 或 270
     */
    public static int getOrientation2(int orientation) {
        // Only the three pure rotation values map to an angle. Normal, undefined and the flip or
        // transpose orientations all fall to the default and yield 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
