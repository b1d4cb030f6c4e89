/*
 * Spaces grid items evenly in a RecyclerView by splitting each gap across the columns, with or
 * without outer margins. The column comes from adapter position modulo spanCount, so items are
 * taken to fill rows in order, one span each.
 */
package com.syronix.design.menu.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {


    private int spanCount;
    private int spacing;
    private boolean includeEdge;


    public ItemSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //获取view 在adapter中的位置。
        int position = parent.getChildAdapterPosition(view);
        //view 所在的列
        int column = position % spanCount;

        // Example with spanCount 3 and spacing 30: left/right become 30/10, 20/20 and 10/30, so
        // each neighbour gap is 30 and every column gets 40 in total; the first row also gets a
        // top gap, and every row gets a bottom gap.
        if (includeEdge) {
            //设置左边的偏移量，左边的偏移量，随着列数的不同而不同
            outRect.left = spacing - column * spacing / spanCount;
            //设置右边的偏移量，右边的偏移量，随着列数的不同而不同
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) { // top edge
                //设置顶部的偏移量
                outRect.top = spacing;

            }
            //设置底部的偏移量
            outRect.bottom = spacing;
        } else {
            //设置左边的偏移量
            outRect.left = column * spacing / spanCount;
            //设置右边的偏移量
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Without edges the same example gives 0/20, 10/10 and 20/0, so inner gaps stay 30 and
            // the outer sides get none; only rows after the first get a top gap.
            if (position >= spanCount) {
                //设置顶部的偏移量
                outRect.top = spacing;
            }
        }
    }


}
