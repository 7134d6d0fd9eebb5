package com.peltebex.luckycat.common.base;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Adds spacing between grid cells but none on the outer left edge; items before headerCount get no
 * offsets.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int orientation;
    private int headerCount = 0;
    private int horizontalSpacing;
    private int verticalSpacing;

    public GridSpacingItemDecoration(int spanCount) {
        this.spanCount = spanCount;
        // default spacing
        int spacing = 20;
        setSpacing(spacing, spacing);
        this.orientation = RecyclerView.VERTICAL;
    }

    public GridSpacingItemDecoration(int spanCount, int orientation) {
        this.spanCount = spanCount;
        // default spacing
        int spacing = 20;
        setSpacing(spacing, spacing);
        this.setOrientation(orientation);
    }

    public GridSpacingItemDecoration(int spanCount, int orientation, int verticalSpacing, int horizontalSpacing) {
        // this(spanCount) sets VERTICAL and 20 px first; both are then overwritten.
        this(spanCount);
        setSpacing(horizontalSpacing, verticalSpacing);
        this.setOrientation(orientation);
    }

    public GridSpacingItemDecoration(int spanCount, int orientation, int verticalSpacing, int horizontalSpacing, int headerCount) {
        this(spanCount);
        setSpacing(horizontalSpacing, verticalSpacing);
        this.setOrientation(orientation);
        this.headerCount = headerCount;
    }

    public void setOrientation(int orientation) {
        if (orientation == RecyclerView.HORIZONTAL || orientation == RecyclerView.VERTICAL) {
            this.orientation = orientation;
        } else {
            throw new IllegalArgumentException("invalid orientation");
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);// item position
        // we only add additional offsets when headerView is null or when position is after it
        if (headerCount == 0 || position > headerCount - 1) {
            // Shifted so the first item after the headers is position 0, column 0.
            position = position - headerCount;
            int itemCount = parent.getAdapter().getItemCount() - headerCount;
            int column = position % spanCount;
            int left = (column == 0) ? 0 : horizontalSpacing;
            // E.g. spanCount 3: position 4 is column 1 and gets left and right spacing; position 5
            // ends its row, so right is 0.
            int right = ((position + 1) % spanCount == 0) ? 0 : verticalSpacing;
            if (isVertical(parent)) {
                // isFirstLine is true for the row holding the last items: 7 items, span 3,
                // position 6 gives 6 - 0 + 3 = 9 >= 7, no bottom gap; position 3 gives 6 and gets
                // one.
                if (!isFirstLine(parent, position, spanCount, itemCount)) outRect.set(left, 0, 0, verticalSpacing);
                else outRect.set(left, 0, 0, 0);
            } else {
                // With 7 items and span 3, isLastLine holds from 7 - 1 = 6 on, so those positions
                // get no right offset.
                if (!isLastLine(parent, position, spanCount, itemCount)) outRect.set(0, 0, horizontalSpacing, right);
                else outRect.set(0, 0, 0, right);
            }
        }
    }

    /**
     * determine the recyclerview is Vertical or is Horitonal
     *
     * @param recyclerView
     * @return true is Vertical, otherwise is Horitonal
     */
    private boolean isVertical(RecyclerView recyclerView) {
        // Layout managers other than grid or staggered grid count as horizontal.
        boolean result = false;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager gm = (GridLayoutManager) lm;
            result = gm.getOrientation() == OrientationHelper.VERTICAL;
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sg = (StaggeredGridLayoutManager) lm;
            result = sg.getOrientation() == OrientationHelper.VERTICAL;
        }
        return result;
    }

    public void setSpacing(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * determine the position of specified position is last line or last column
     *
     * @param recyclerView recyclerview
     * @param pos          specified position
     * @param spanCount    span count
     * @param childCount   itemcount
     * @return true is last row or column
     */
    private boolean isFirstLine(RecyclerView recyclerView, int pos, int spanCount, int childCount) {
        boolean result = false;
        if (isVertical(recyclerView)) {
            if (pos - pos % spanCount + spanCount >= childCount) result = true;
        } else {
            if ((pos + 1) % spanCount == 0) result = true;
        }
        return result;
    }

    /**
     * determine the position of specified position is last line or last column
     *
     * @param recyclerView recyclerview
     * @param pos          specified position
     * @param spanCount    span count
     * @param childCount   itemcount
     * @return true is last row or column
     */
    private boolean isLastLine(RecyclerView recyclerView, int pos, int spanCount, int childCount) {
        boolean result = false;
        if (isVertical(recyclerView)) {
            if ((pos + 1) % spanCount == 0) result = true;
        } else {
            if (pos >= childCount - childCount % spanCount) result = true;
        }
        return result;
    }
}
