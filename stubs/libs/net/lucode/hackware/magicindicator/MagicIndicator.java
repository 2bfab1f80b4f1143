// Stand-in for MagicIndicator (no registry serves it), written for this app.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/** Shows its navigator and passes page selections on to it. */
public class MagicIndicator extends FrameLayout {
    private IPagerNavigator navigator;

    public MagicIndicator(Context context) {
        this(context, null);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPagerNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(IPagerNavigator navigator) {
        this.navigator = navigator;
        removeAllViews();
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (navigator != null) navigator.onAttachToMagicIndicator();
    }

    /**
     * Only selections are passed on; MagicIndicator also forwards scroll offsets and scroll state,
     * which its indicators use to slide between titles.
     */
    public void onPageSelected(int position) {
        if (navigator != null) navigator.onPageSelected(position);
    }
}
