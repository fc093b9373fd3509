// A small replacement for the outside library Android-skin-support (SkinCompatResources), written from its callers.
package skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 皮肤资源：本应用没有单独的皮肤包，颜色和图片取应用自己的资源。
 */
public class SkinCompatResources {

    private static SkinCompatResources sInstance;

    private final Context mAppContext;

    private SkinCompatResources(Context appContext) {
        mAppContext = appContext;
    }

    /**
     * Created lazily from the running process's Application, whereas the library sets up its
     * instance when SkinCompatManager.init runs.
     */
    public static synchronized SkinCompatResources getInstance() {
        if (sInstance == null) {
            sInstance = new SkinCompatResources(currentApplication());
        }
        return sInstance;
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(mAppContext, resId);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(mAppContext, resId);
    }

    /**
     * 调用方不传 Context，这里取当前进程的 Application。
     */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("无法取得 Application", e);
        }
    }
}
