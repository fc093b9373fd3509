/*
 * Process-wide singleton that loads downscaled thumbnails of local image files into ImageViews.
 * Each request first checks an LRU memory cache keyed by path. On a miss it queues a decode task
 * on a deque and submits a worker to a fixed pool; the worker takes either the newest (LIFO) or
 * the oldest (FIFO) queued task, so under LIFO the most recently requested views decode first.
 * Decoded bitmaps are cached and posted to the main thread, where the view's tag keeps a recycled
 * view from getting an outdated image.
 */
package com.oa8000.component.upload.uploadimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 本地图片的缩略图加载：后台线程按队列顺序解码，结果放入内存缓存
 */
public class ImageUploadUtil {

    /** 队列的取出顺序 */
    public enum Type {
        FIFO, LIFO
    }

    /**
     * The instance is created once, and the arguments of later getInstance calls are ignored, so
     * the first caller fixes the thread count and the order.
     */
    private static ImageUploadUtil instance;

    private LruCache<String, Bitmap> cache;
    private LinkedBlockingDeque<Runnable> tasks = new LinkedBlockingDeque<>();
    private ExecutorService threadPool;
    private Type type;
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    private ImageUploadUtil(int threadCount, Type type) {
        this.type = type;
        // The cache budget is one eighth of the VM's maximum heap in bytes, and sizeOf counts each
        // bitmap's byte size against it. For example, a 256 MB maximum gives 32 MB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        threadPool = Executors.newFixedThreadPool(threadCount);
    }

    public static synchronized ImageUploadUtil getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageUploadUtil(threadCount, type);
        }
        return instance;
    }

    /**
     * 把path的缩略图显示到imageView
     */
    public void loadImage(final String path, final ImageView imageView) {
        // The tag is set before the cache check, so a pending task for the view's previous path
        // sees the mismatch and does not overwrite the image.
        imageView.setTag(path);
        Bitmap bitmap = cache.get(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // The target edge is the view's width, but at least 200 px, so a view not yet measured
        // (width 0) uses 200.
        final int size = Math.max(imageView.getWidth(), 200);
        tasks.add(new Runnable() {
            @Override
            public void run() {
                final Bitmap decoded = decode(path, size);
                // A file that cannot be decoded leaves the current image in place and adds nothing
                // to the cache.
                if (decoded == null) {
                    return;
                }
                cache.put(path, decoded);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 行已复用给其他图片时不再设置
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(decoded);
                        }
                    }
                });
            }
        });
        // One worker is submitted per request, so every queued task is run by some worker, though
        // not always by the one submitted with it.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                Runnable task = type == Type.LIFO ? tasks.pollLast() : tasks.pollFirst();
                if (task != null) {
                    task.run();
                }
            }
        });
    }

    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample size doubles while both halved dimensions still reach size. For example, a
        // 4000x3000 image with size 200 stops at sample 8 (500x375), since 16 would give 250x187.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
