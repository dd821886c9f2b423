/*
 * Adds a left gap of spacing pixels before every item except the one at layout position 0, so the
 * items are spaced apart while the first has no leading gap.
 */
package com.torletra.cloudgame.publisher;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public RecyclerItemDecoration(int space) {
        spacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (parent.getChildLayoutPosition(view) != 0) {
            outRect.left = spacing;
        }
    }
}
