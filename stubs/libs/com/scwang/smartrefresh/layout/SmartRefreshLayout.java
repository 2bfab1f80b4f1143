// Stand-in for SmartRefreshLayout 1.x (no registry serves it), written for this app.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds its content child. Pulling down at the top of the content refreshes, pulling up at its
 * bottom loads more; each calls its listener until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean disableContentWhenRefresh;
    private boolean refreshing;
    private boolean loading;
    private final int pullDistance;
    private float downY;
    private int pull;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Only the flag is cleared here; SmartRefreshLayout also animates its header back into
        // place, and this stub draws no header or footer at all.
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    public boolean autoRefresh() {
        if (refreshing || loading) return false;
        // The listener is called at once, with none of the header pull-down animation that
        // SmartRefreshLayout plays before refreshing.
        refreshing = true;
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    public boolean autoLoadMore() {
        if (refreshing || loading || !enableLoadMore) return false;
        loading = true;
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        return true;
    }

    private boolean blocked() {
        return disableContentWhenRefresh && (refreshing || loading);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return blocked() || track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!blocked() && track(ev) && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (pull > 0) autoRefresh();
            else autoLoadMore();
        }
        return true;
    }

    /** Follows a gesture; true once it has become a pull (1 down at the top, -1 up at the bottom). */
    private boolean track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0) {
            float dy = ev.getY() - downY;
            View content = getChildAt(0);
            if (content == null) return false;
            if (dy > pullDistance && !content.canScrollVertically(-1)) pull = 1;
            else if (dy < -pullDistance && enableLoadMore && !content.canScrollVertically(1)) pull = -1;
        }
        return pull != 0;
    }
}
