package com.wellelia.irita.activity;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Base of the screens that host fragments.
 */
public class BaseFragmentActivity extends RxAppCompatActivity {
}
