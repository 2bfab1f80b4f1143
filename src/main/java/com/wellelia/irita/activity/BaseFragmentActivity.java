package com.wellelia.irita.activity;

/**
 * Base of the screens that host fragments.
 */
public class BaseFragmentActivity extends BaseActivity {
}
