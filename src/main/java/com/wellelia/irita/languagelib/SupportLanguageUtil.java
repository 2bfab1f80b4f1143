/*
 * Maps language codes to the Locale objects the app can switch to. getSupportLanguage looks a code
 * up, and when the code is null or unknown it defers to getSystemPreferredLanguage, which keeps
 * the device locale only if its language is one of the mapped ones.
 */
package com.wellelia.irita.languagelib;

import android.content.res.Resources;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The locales the app offers, keyed by the codes of LanguageConstants.
 */
public class SupportLanguageUtil {

    private static final Map<String, Locale> SUPPORT_LANGUAGES = new HashMap<>();

    static {
        SUPPORT_LANGUAGES.put(LanguageConstants.ENGLISH, Locale.ENGLISH);
        SUPPORT_LANGUAGES.put(LanguageConstants.SIMPLIFIED_CHINESE, Locale.SIMPLIFIED_CHINESE);
        // Two codes lead to the same simplified Chinese locale, so the map holds that value twice.
        SUPPORT_LANGUAGES.put(LanguageConstants.SIMPLIFIED_CHINESE_CN, Locale.SIMPLIFIED_CHINESE);
        SUPPORT_LANGUAGES.put(LanguageConstants.TRADITIONAL_CHINESE, Locale.TRADITIONAL_CHINESE);
        SUPPORT_LANGUAGES.put(LanguageConstants.GERMAN, Locale.GERMAN);
        SUPPORT_LANGUAGES.put(LanguageConstants.FRANCE, Locale.FRENCH);
        SUPPORT_LANGUAGES.put(LanguageConstants.ITALIAN, Locale.ITALIAN);
        SUPPORT_LANGUAGES.put(LanguageConstants.JAPAN, Locale.JAPANESE);
        SUPPORT_LANGUAGES.put(LanguageConstants.KOREAN, Locale.KOREAN);
        SUPPORT_LANGUAGES.put(LanguageConstants.DUTCH, new Locale("nl"));
        SUPPORT_LANGUAGES.put(LanguageConstants.INDIA, new Locale("in"));
        SUPPORT_LANGUAGES.put(LanguageConstants.THAILAND, new Locale("th"));
    }

    /**
     * The locale of a language code; an unknown code gives the system's preferred language.
     */
    public static Locale getSupportLanguage(String language) {
        // The code is lower-cased in the root locale before the lookup, so "EN" and "en" find the
        // same entry only when the key is stored in lower case.
        Locale locale = language == null ? null : SUPPORT_LANGUAGES.get(language.toLowerCase(Locale.ROOT));
        return locale != null ? locale : getSystemPreferredLanguage();
    }

    /**
     * The first system locale when the app supports its language, English otherwise.
     */
    public static Locale getSystemPreferredLanguage() {
        Locale system = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Resources.getSystem().getConfiguration().getLocales().get(0)
                : Resources.getSystem().getConfiguration().locale;
        for (Locale locale : SUPPORT_LANGUAGES.values()) {
            // Only the language is compared. A system locale of zh_TW matches through zh and is
            // returned as is, region included; es finds no entry and gives English.
            if (locale.getLanguage().equals(system.getLanguage())) {
                return system;
            }
        }
        return Locale.ENGLISH;
    }
}
