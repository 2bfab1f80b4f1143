// Stand-in for PictureSelector 2.x (no registry serves it), written for this app.
package com.luck.picture.lib.config;

public class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    /** Result extra: an ArrayList of LocalMedia. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
