// Stand-in for PictureSelector 2.x (no registry serves it), written for this app.
package com.luck.picture.lib.config;

public class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
