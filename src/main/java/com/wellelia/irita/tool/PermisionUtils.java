package com.wellelia.irita.tool;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions a feature needs, only those not yet granted.
 */
public class PermisionUtils {

    private static final int REQUEST_LOCATION = 1;
    private static final int REQUEST_INSTALL = 2;

    /** Location, before the position is looked up. */
    public static void showContacts(Activity activity) {
        request(activity, REQUEST_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Storage, where an app update is downloaded before it is installed. */
    public static void showInstall(Activity activity) {
        request(activity, REQUEST_INSTALL,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void request(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
