package com.wellelia.irita.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** A ScrollView that tells its listener when it reaches or leaves the bottom of its content. */
public class SwipeScrollView extends ScrollView {

    private OnScrollToBottomListener onScrollToBottomListener;
    private boolean atBottom;

    public SwipeScrollView(Context context) {
        super(context);
    }

    public SwipeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        this.onScrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        boolean bottom = t + getHeight() - getPaddingBottom() >= child.getBottom();
        if (bottom != atBottom) {
            atBottom = bottom;
            if (onScrollToBottomListener != null) {
                onScrollToBottomListener.onScrollBottomListener(bottom);
            }
        }
    }

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }
}
