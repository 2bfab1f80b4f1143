// Stand-in for SmartRefreshLayout 1.x (no registry serves it), written for this app.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
