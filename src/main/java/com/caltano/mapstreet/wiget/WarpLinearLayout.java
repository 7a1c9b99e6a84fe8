/*
 * A flow layout. onMeasure simulates the rows to find the size, and onLayout replays the same walk
 * to place the children. Both walk children in order, skip GONE ones, put a fixed 4 dp gap between
 * children and between rows, and wrap when the next child would pass the right content edge. The
 * two wrap rules must stay in step, or children get placed where no room was measured.
 */
package com.caltano.mapstreet.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Lays its children in rows from the left, starting a new row where the next child doesn't fit. */
public class WarpLinearLayout extends ViewGroup {
    private final int spacing;

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 4 dp to pixels; a density of 2.5 gives 10 px.
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width the size is meaningless, so nothing wraps and all children
        // share one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, rowHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // x > 0 keeps a child wider than the row on its own row rather than leaving an empty
            // row before it.
            if (bounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            // x carries a trailing gap after each child, which is subtracted here: children 50 and
            // 60 wide with a 10 px gap give x = 130 and width 120.
            width = Math.max(width, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row was never closed by a wrap, so its height is added here.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        // resolveSize takes the content size, capped by an AT_MOST limit, or the exact size under
        // EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxX = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            // Testing against the left padding matches the x > 0 rule in onMeasure.
            if (x > getPaddingLeft() && x + w > maxX) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
