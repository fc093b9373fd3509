// A small replacement for the outside library Android-skin-support (SkinCompatManager), written from its callers.
package skin.support;

/**
 * 换肤管理：记住所选的皮肤名称。本应用没有单独的皮肤包，颜色和图片始终取应用自己的资源
 * （见 SkinCompatResources）。
 */
public class SkinCompatManager {

    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    /** 当前皮肤名称，空字符串为默认皮肤 */
    private String mSkinName = "";

    private SkinCompatManager() {
    }

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    /**
     * 使用名为 skinName 的皮肤。
     */
    public void loadSkin(String skinName) {
        // Only the name is kept, while the library also loads and applies the skin.
        mSkinName = skinName == null ? "" : skinName;
    }

    /**
     * 回到默认皮肤。
     */
    public void restoreDefaultTheme() {
        mSkinName = "";
    }
}
