/*
 * Shows the installed version name in tv_version through the R.string.version format.
 */
package com.wellelia.irita.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.wellelia.irita.R;

/**
 * About us: the app's name and installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.topbar_back).setOnClickListener(v -> finish());
        // Starts empty so the text still formats when the package lookup throws; versionName
        // itself can be null, which the check before setText covers.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version, version == null ? "" : version));
    }
}
