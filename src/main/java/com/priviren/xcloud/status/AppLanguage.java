/*
 * Picks one of three app languages for a Locale. It tries an exact locale match first, then a
 * match on language alone, and falls back to English.
 */
package com.priviren.xcloud.status;

import java.util.Locale;

public enum AppLanguage {
    ZH(Locale.SIMPLIFIED_CHINESE),
    EN(Locale.ENGLISH),
    TW(Locale.TRADITIONAL_CHINESE);

    private Locale locale;

    AppLanguage(Locale paramLocale) {
        this.locale = paramLocale;
    }

    /**
     * 获取应用的AppLanguage
     * @param l 区域设置
     * @return 完全匹配或语言匹配的AppLanguage，否则为EN
     */
    public static AppLanguage fromLocale(Locale l) {
        if (l != null) {
            AppLanguage[] appLanguages = values();
            int length = appLanguages.length;

            AppLanguage al;
            for (int i = 0; i < length; ++i) {
                al = appLanguages[i];

                // Exact equality compares language, country and variant, so zh_CN matches ZH here.
                if (al.locale.equals(l)) {
                    return al;
                }
            }

            appLanguages = values();
            length = appLanguages.length;

            for (int i = 0; i < length; ++i) {
                al = appLanguages[i];

                // Second pass on language only: zh_HK fails every exact match, but its language zh
                // equals ZH's first, so ZH wins over TW by declaration order.
                if (al.locale.getLanguage().equals(l.getLanguage())) {
                    return al;
                }
            }

            return EN;
        }
        else {
            // A null locale also gets EN.
            return EN;
        }
    }
}
