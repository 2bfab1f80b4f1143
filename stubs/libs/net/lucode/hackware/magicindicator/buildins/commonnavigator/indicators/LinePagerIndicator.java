// Stand-in for MagicIndicator (no registry serves it), written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/** Draws a line at the bottom under the selected title. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator;
    private Interpolator endInterpolator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewGroup titles;
    private int position;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onPositionDataProvide(ViewGroup titles) {
        this.titles = titles;
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View title = titles == null ? null : titles.getChildAt(position);
        if (title == null) return;
        float left = title.getLeft();
        float right = title.getRight();
        if (mode == MODE_EXACTLY) {
            left = (left + right - lineWidth) / 2;
            right = left + lineWidth;
        } else if (mode == MODE_WRAP_CONTENT) {
            // The line is narrowed by the title's padding here; LinePagerIndicator instead uses
            // the text bounds reported by titles that can measure their content.
            left += title.getPaddingLeft();
            right -= title.getPaddingRight();
        }
        canvas.drawRoundRect(left, getHeight() - lineHeight, right, getHeight(), roundRadius, roundRadius, paint);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    /**
     * Both interpolators are only stored; LinePagerIndicator applies them to the line's two ends
     * while a page scrolls, and here the line jumps straight to the selected title.
     */
    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    /** The line takes the first color. */
    public void setColors(Integer... colors) {
        if (colors.length > 0) paint.setColor(colors[0]);
        invalidate();
    }
}
