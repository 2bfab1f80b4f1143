package com.wellelia.irita.activity;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Base of the app's screens: an AppCompat activity whose Rx streams can be bound to its lifecycle.
 */
public class BaseActivity extends RxAppCompatActivity {
}
