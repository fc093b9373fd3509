/*
 * Keeps the app language as one of five codes, stores the choice in shared preferences, applies
 * the matching Locale to the app resources and rebuilds the system title cache in that language.
 * The static currentLanguage links these steps. saveLocaleSetting, getLanguageType and
 * getLocaleSetting set it, and resetSystemTitleListCache reads it, so one of the first three
 * should run before titles are rebuilt. Until then it holds "CN".
 */
package com.oa8000.base.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.oa8000.App;
import com.oa8000.base.cache.SystemTitleListCache;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.db.model.SystemTitleListDb;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * app语言设置.
 */
public class LocaleManager extends OaBaseManager {

    private static LocaleManager localeManager;

    public static final String CN = "CN";
    public static final String EN = "EN";
    public static final String JP = "JP";
    public static final String KN = "KN";
    public static final String TW = "TW";

    private static final String LANGUAGE_TYPE = "languageType";
    /**
     * Shared by all callers; the title switch in resetSystemTitleListCache picks its column from
     * this value.
     */
    private static String currentLanguage = "CN";

    /**
     * Only these five codes have a Locale; get on any other code returns null.
     */
    private static final Map<String, Locale> languageTypeKey = new HashMap<String, Locale>();

    static {
        languageTypeKey.put(CN, Locale.SIMPLIFIED_CHINESE);
        languageTypeKey.put(EN, Locale.US);
        languageTypeKey.put(JP, Locale.JAPAN);
        languageTypeKey.put(KN, Locale.KOREA);
        languageTypeKey.put(TW, Locale.TRADITIONAL_CHINESE);
    }

    private LocaleManager(Context context) {
        super(context);
    }

    public static LocaleManager getInstance(Context context) {
        if (localeManager == null) {
            localeManager = new LocaleManager(context);
        }
        return localeManager;
    }

    /**
     * 保存语言设置.
     * @param language 语言标识
     */
    public void saveLocaleSetting(String language) {
        // Stored first, so getLanguageType returns the new code later, then applied to the
        // resources at once.
        SharedUtil.putString(mContext, LANGUAGE_TYPE, language);
        resetLocaleSetting(language);
    }

    private void resetLocaleSetting(String language) {
        LocaleManager.currentLanguage = language;
        Resources res = mContext.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Configuration.setLocale exists from API 17; older versions assign the public locale
        // field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            config.setLocale(languageTypeKey.get(language));
        }else{
            config.locale = languageTypeKey.get(language);
        }
        res.updateConfiguration(config, dm);
    }

    /**
     * 获取语言设置.
     * @return 语言标识
     */
    public String getLanguageType() {
        String language = SharedUtil.getString(mContext, LANGUAGE_TYPE);
        // currentLanguage takes the raw stored value, which may be empty, while the caller gets CN
        // for an empty value; getLocaleSetting then overwrites it with the defaulted code.
        LocaleManager.currentLanguage = language;
        return OaBaseTools.isEmpty(language) ? CN : language;
    }

    /**
     * 获取语言设置.
     * @return locale
     */
    public Locale getLocaleSetting() {
        LocaleManager.currentLanguage = getLanguageType();
        return languageTypeKey.get(LocaleManager.currentLanguage);
    }

    /**
     * 重新设置语言对应的系统标题.
     * @param login 登陆
     */
    public void resetSystemTitleListCache (boolean login) {
        // Titles are rebuilt only when the server flag asks for server titles and the caller is
        // logging in; otherwise the cache is left as it is.
        if (App.serverInfo.isUseServerTitleFlag() && login) {
            SystemTitleListDbManager systemTitleListDbManager = new SystemTitleListDbManager(mContext);
            List<SystemTitleListDb> systemTitleListDbs = systemTitleListDbManager.fetchSystemTitleList();
            Map<String, String> map = new HashMap<String, String>();
            for (SystemTitleListDb systemTitleListDb : systemTitleListDbs) {
                // Example: with currentLanguage "JP", an item named x maps to its itemValueJp. A
                // code outside the five falls back to the Cn value.
                switch (currentLanguage) {
                    case CN:
                        map.put(systemTitleListDb.getItemName(), systemTitleListDb.getItemValueCn());
                        break;
                    case TW:
                        map.put(systemTitleListDb.getItemName(), systemTitleListDb.getItemValueTw());
                        break;
                    case KN:
                        map.put(systemTitleListDb.getItemName(), systemTitleListDb.getItemValueKn());
                        break;
                    case JP:
                        map.put(systemTitleListDb.getItemName(), systemTitleListDb.getItemValueJp());
                        break;
                    case EN:
                        map.put(systemTitleListDb.getItemName(), systemTitleListDb.getItemValueEn());
                        break;
                    default:
                        map.put(systemTitleListDb.getItemName(), systemTitleListDb.getItemValueCn());
                        break;
                }
            }
            SystemTitleListCache.reload(map);
        }
    }
}
