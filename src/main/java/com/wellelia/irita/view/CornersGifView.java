package com.wellelia.irita.view;

import android.content.Context;
import android.util.AttributeSet;

import com.wellelia.irita.view.rounded.RoundedImageView;

/** The image (still or animated, as Glide loads it) of a card, drawn with rounded corners. */
public class CornersGifView extends RoundedImageView {

    public CornersGifView(Context context) {
        super(context);
    }

    public CornersGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
