package com.wellelia.irita.view.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a linear or grid RecyclerView, in dp: space between items (and between columns),
 * edge space on the two outer sides across the scroll direction; the gaps are painted if a colour is set.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private int space;
    private int edgeSpace;
    private Paint paint;
    private final Rect bounds = new Rect();

    public SpaceItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public SpaceItemDecoration setSpace(float space) {
        this.space = Math.round(space * density);
        return this;
    }

    public SpaceItemDecoration setEdgeSpace(float edgeSpace) {
        this.edgeSpace = Math.round(edgeSpace * density);
        return this;
    }

    public SpaceItemDecoration setSpaceColor(int color) {
        paint = new Paint();
        paint.setColor(color);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spanCount = 1, spanIndex = 0, spanSize = 1, line = position;
        boolean vertical = true;
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            spanSize = Math.min(lookup.getSpanSize(position), spanCount);
            spanIndex = lookup.getSpanIndex(position, spanCount);
            line = lookup.getSpanGroupIndex(position, spanCount);
        }
        if (lm instanceof LinearLayoutManager) {
            vertical = ((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
        }
        // every column gives up the same share of the outer edges and inner gaps, so all stay equally wide
        float share = (2f * edgeSpace + (spanCount - 1) * space) / spanCount;
        int start = Math.round(edgeSpace + spanIndex * (space - share));
        int end = Math.round(share - (edgeSpace + (spanIndex + spanSize - 1) * (space - share)));
        int before = line > 0 ? space : 0;
        if (vertical) {
            outRect.set(start, before, end, 0);
        } else {
            outRect.set(before, start, 0, end);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            c.drawRect(bounds.left, bounds.top, bounds.right, child.getTop(), paint);
            c.drawRect(bounds.left, child.getBottom(), bounds.right, bounds.bottom, paint);
            c.drawRect(bounds.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), bounds.right, child.getBottom(), paint);
        }
    }
}
