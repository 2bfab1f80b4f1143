package com.wellelia.irita.languagelib;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtil {

    /**
     * Change and apply language
     */
    public static void applyLanguage(Context context, String newLanguage) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale targetLocale = SupportLanguageUtil.getSupportLanguage(newLanguage);
        // On N and above the locale is set with setLocale, older versions set the locale field;
        // both then call updateConfiguration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(targetLocale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } else {
            // 修改 locale 的默认 locale
            configuration.locale = targetLocale;
            // 更新配置
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * Returns a context using the given language, for use in attachBaseContext.
     */
    public static Context attachBaseContext(Context context, String language) {
        // N and above return a new configuration context. Older versions change the existing
        // resources in place and return the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigurationResources(context, language);
        } else {
            applyLanguage(context, language);
            return context;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigurationResources(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // 修改 locale 首选项
        Locale targetLocale = TextUtils.isEmpty(language) ? SupportLanguageUtil.getSystemPreferredLanguage() : SupportLanguageUtil.getSupportLanguage(language);
        configuration.setLocale(targetLocale);

        // 创建新的上下文
        return context.createConfigurationContext(configuration);
    }

}
