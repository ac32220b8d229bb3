/*
 * Item decoration that pads every RecyclerView item by the same pixel amount on all four sides,
 * with a nested dp-to-px helper.
 */
package com.lu99.nanami.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.tools.CommonUtils;

/**
 * 列表项四周留space像素的间距。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space, Context context) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add the space, so the gap between two items is twice the value
        // while the outer edges get it once; e.g. 8 gives 16 between items and 8 at the rim.
        outRect.set(space, space, space, space);
    }

    public static class SizeUtils {
        public static int dp2px(Context context, float dp) {
            return CommonUtils.dp2px(context, dp);
        }
    }
}
