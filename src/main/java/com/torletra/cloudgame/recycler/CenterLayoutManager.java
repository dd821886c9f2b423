/*
 * A LinearLayoutManager whose smooth scrolls end with the target item centred in the RecyclerView.
 * Each call builds a new CenterSmoothScroller that sets both the distance and the deceleration
 * time.
 */
package com.torletra.cloudgame.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager{

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller centerSmoothScroller  = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller .setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller );
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Subtracts the view centre from the box centre, using integer halves. A box of
            // 0..1000 has centre 500 and a view at 100..300 has centre 200, so dt is 300 and the
            // view moves until its centre sits at 500. snapPreference is ignored.
            return  boxStart +(boxEnd - boxStart)/2 - (viewStart +(viewEnd-viewStart)/2);
        }

        @Override
        public int calculateTimeForDeceleration(int dx) {
            // The deceleration takes a fixed 400 ms, whatever the distance dx.
            return 400;
        }
    }
}
