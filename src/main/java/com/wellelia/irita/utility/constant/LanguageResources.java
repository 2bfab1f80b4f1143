/*
 * Returns localized messages for a short language code, loading the i18n/language bundle for each
 * locale once and caching it in a shared map keyed by the locale's language. flushMessage empties
 * that cache, so the next lookup loads the bundle again.
 */
package com.wellelia.irita.utility.constant;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class LanguageResources {
    private static final Map<String, ResourceBundle> MESSAGES = new ConcurrentHashMap<String, ResourceBundle>();

    /**
     * Any other code, such as fr, maps to Locale.CHINA, so its cache key is zh. A null code
     * throws, and getMessage turns that into null.
     */
    private static Locale getLocale(String language) {
        Locale locale = null;
        if (language.equals("ja")) {
            locale = Locale.JAPAN;
        } else if (language.equals("en")) {
            locale = Locale.US;
        } else if (language.equals("ko")) {
            locale = Locale.KOREAN;
        } else {
            locale = Locale.CHINA;
        }
        return locale;
    }

    public static String getMessage(String language, String property) {
        return getMessage(language, property, null);
    }

    /**
     * A missing bundle or key, or a bad format pattern, falls into the catch and returns null
     * instead of throwing.
     */
    public static String getMessage(String language, String property, Object... params) {
        try {
            Locale locale = getLocale(language);
            ResourceBundle bundle = MESSAGES.get(locale.getLanguage());

            if (bundle == null) {
                // The second check inside the lock means that concurrent first calls load the
                // bundle only once.
                synchronized (MESSAGES) {
                    bundle = MESSAGES.get(locale.getLanguage());
                    if (bundle == null) {

                        bundle = ResourceBundle.getBundle("i18n/language", locale);
                        MESSAGES.put(locale.getLanguage(), bundle);
                    }
                }
            }
            // When params is null, as with the two-argument overload, the text is returned without
            // formatting, so any % in it stays as it is.
            if (params != null) {
                return String.format(bundle.getString(property), params);
            } else {
                return bundle.getString(property);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void flushMessage() {
        MESSAGES.clear();
    }
}
