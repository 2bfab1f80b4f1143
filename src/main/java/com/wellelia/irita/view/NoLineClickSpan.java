package com.wellelia.irita.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A clickable span drawn without underline and in the text's own colour. */
public abstract class NoLineClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
