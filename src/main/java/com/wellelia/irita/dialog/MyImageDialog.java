/*
 * A full-screen Dialog with a black, title-less theme. onCreate sets the layout, loads url into
 * its ZoomImageView with Glide using the constructor's context, and dismisses the dialog when the
 * image is tapped.
 */
package com.wellelia.irita.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.wellelia.irita.R;
import com.wellelia.irita.view.ZoomImageView;

/** Shows one image full screen, zoomable; a tap closes it. */
public class MyImageDialog extends Dialog {
    /**
     * The context given at construction, passed to Glide.with for the image load.
     */
    private Context context;
    private String url;

    public MyImageDialog(Context context, String url) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_image);
        ZoomImageView img_big = findViewById(R.id.img_big);
        img_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The image loads when onCreate runs, that is, on the first show of this dialog.
        Glide.with(context).load(url).into(img_big);
    }
}
