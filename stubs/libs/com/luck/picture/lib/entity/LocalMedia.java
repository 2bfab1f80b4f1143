// Stand-in for PictureSelector 2.x (no registry serves it), written for this app.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** A picked picture; this stand-in crops nothing, so the cut path is the picked file's. */
public class LocalMedia implements Serializable {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return path;
    }
}
