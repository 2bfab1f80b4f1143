// Stand-in for PictureSelector 2.x (no registry serves it), written for this app.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Picking goes through the platform's picker or camera; the result Intent carries the choice. */
public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE));
    }

    /** The LocalMedia list of the result, or the picked Uri; empty when nothing was picked. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        Serializable picked = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (picked instanceof List) {
            result.addAll((List<LocalMedia>) picked);
        } else if (data.getData() != null) {
            Uri uri = data.getData();
            result.add(new LocalMedia("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString()));
        }
        return result;
    }
}
