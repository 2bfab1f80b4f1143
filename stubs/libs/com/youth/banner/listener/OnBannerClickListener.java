// Stand-in for Banner 1.4 (com.youth.banner; no registry serves this API), written for this app.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** position counts from 1. */
    void OnBannerClick(int position);
}
