/*
 * Spaces the cells of a RecyclerView grid evenly by giving each item left, right, top and bottom
 * offsets derived from its adapter position and column.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述:网格化间距
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;//总列数
    public int spacing;//间距
    public boolean includeEdge;//是否包含边缘

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With edges, the outer margins equal the inner gaps; e.g. spanCount 3, spacing 30: column
        // 0 gets left 30 and right 10, column 1 gets 20 and 20, column 2 gets 10 and 30, so every
        // gap is 30.
        if (includeEdge) {
            //左边偏移
            outRect.left = spacing - column * spacing / spanCount;
            //右边偏移
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {//首行顶部添加一个间距值
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            //左边偏移
            outRect.left = column * spacing / spanCount;
            //右边偏移
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Without edges, column 0 gets left 0 and the last column right 0, only rows after the
            // first get a top gap, and no bottom offset is set.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }


    }
}
