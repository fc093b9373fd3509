/*
 * Bitmap helpers: scaling to fit, rounded corners, rotation, loading a raw resource in RGB_565,
 * and saving as JPEG. Both saveBmpToSd overloads write through saveJpg, which creates the parent
 * directory and compresses at the given quality. The chat overload builds its path from ChatUtil's
 * per-contact folder. Errors while writing are printed and swallowed, so callers get no sign that
 * a save failed.
 */
package com.oa8000.base.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.oa8000.chat.util.ChatUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片处理工具
 */
public class BitmapUtil {

    /**
     * 圆角的基准半径（像素），按比例放大
     */
    private static final float ROUND_PX = 10f;

    /**
     * 按比例缩放图片，使其放得进 width × height
     */
    public static Bitmap getBitmap(Bitmap bitmap, int width, int height) {
        // A null bitmap, or a zero or negative target size, returns the input unchanged.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // The smaller ratio is used so both sides fit. Example: 400x200 into 100x100 gives
        // min(0.25, 0.5) = 0.25, so the result is 100x50. When both ratios are above 1, the image
        // is enlarged.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 圆角图片
     *
     * @param scale 圆角半径的比例（1 为基准半径）
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, so the clipped corners can stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Example: scale 2 gives a corner radius of 20 px.
        float roundPx = ROUND_PX * scale;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        // SRC_IN keeps the source pixels only where the rounded rectangle was drawn, which cuts
        // off the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 保存为jpg图片
     *
     * @param dir      目录
     * @param fileName 文件名
     * @param quality  压缩质量 0-100
     */
    public static void saveBmpToSd(Bitmap bitmap, String dir, String fileName, int quality) {
        saveJpg(bitmap, new File(dir, fileName), quality);
    }

    /**
     * 聊天图片保存为jpg，放到与对方聊天的图片目录，文件名的后缀改为.jpg
     *
     * @param fileName 文件名（可带“/”开头）
     * @param quality  压缩质量 0-100
     * @param otherId  聊天对方id
     */
    public static void saveBmpToSd(Bitmap bitmap, String fileName, int quality, String otherId) {
        // The name is cut at its first dot, so "/a.b.png" becomes "/a" and then "/a.jpg". It is
        // appended straight onto the folder path from ChatUtil, with no separator added.
        String name = fileName.contains(".") ? fileName.substring(0, fileName.indexOf(".")) : fileName;
        saveJpg(bitmap, new File(ChatUtil.getImageOrVoicPath(otherId) + name + ".jpg"), quality);
    }

    private static void saveJpg(Bitmap bitmap, File file, int quality) {
        if (bitmap == null) {
            return;
        }
        File dir = file.getParentFile();
        // Missing parent folders are created so that FileOutputStream can open the file.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released even when compress or flush
            // throws.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 旋转图片
     *
     * @param angle 角度
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // With filtering on and a rotation that isn't a multiple of 90 degrees, createBitmap
        // returns a larger bitmap that holds the rotated bounds.
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 读取资源中的图片
     */
    public static Bitmap ReadBitmapById(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }
}
