package com.wellelia.irita.activity;

import android.content.Context;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.languagelib.LanguageUtil;
import com.wellelia.irita.tool.Waiter;

/**
 * Base of the app's screens: an AppCompat activity whose Rx streams can be bound to its lifecycle.
 * Each screen opens in the language chosen in SettingLanguageActivity.
 */
public class BaseActivity extends RxAppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, Waiter.getlanguage(SystemConfig.appLanguage)));
    }
}
