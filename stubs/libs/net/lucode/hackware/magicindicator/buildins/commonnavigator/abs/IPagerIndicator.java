// Stand-in for MagicIndicator (no registry serves it), written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

/** Marks the selected title; titles holds the title views in page order. */
public interface IPagerIndicator {
    void onPositionDataProvide(ViewGroup titles);

    void onPageSelected(int position);
}
