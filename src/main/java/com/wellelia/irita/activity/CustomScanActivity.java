package com.wellelia.irita.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The app's QR scan screen, started through IntentIntegrator.setCaptureActivity: the camera preview,
 * the prompt and the result sent back to the caller are the library's CaptureActivity.
 */
public class CustomScanActivity extends CaptureActivity {
}
