/*
 * Eases the wheel's scroll offset across a fixed distance, moving a tenth of what remains on each
 * run (at least one pixel) and posting a redraw each time. When at most one pixel is left, or a
 * non-looping wheel would reach its first or last item's offset, the task cancels itself and posts
 * the item-selected message.
 */
package com.duowan.kkk.ui.widget.wheelview.timer;

import com.duowan.kkk.ui.widget.wheelview.view.WheelView;

import java.util.TimerTask;

/**
 * Smooth scroll timer task
 */
public final class SmoothScrollTimerTask extends TimerTask {
    private int remainingDistance;
    private int scrollStep;
    private final WheelView wheelView;
    private int distance;

    /**
     * Constructor
     * @param wheelView the loop view
     * @param distance the distance to scroll
     */
    public SmoothScrollTimerTask(WheelView wheelView, int distance) {
        this.wheelView = wheelView;
        this.distance = distance;
        // Integer.MAX_VALUE means the first run has not yet loaded the distance.
        this.remainingDistance = Integer.MAX_VALUE;
        this.scrollStep = 0;
    }

    @Override
    public final void run() {
        if(remainingDistance ==Integer.MAX_VALUE){
            remainingDistance = distance;
        }
        // E.g. 25 remaining gives steps of 2, 2, 2, then 1 once a tenth truncates to 0.
        scrollStep = (int) (remainingDistance *0.1f);
        if(scrollStep==0){
            scrollStep = remainingDistance<0?-1:1;
        }
        if(Math.abs(remainingDistance) <=1){
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(MessageHandler.WHAT_ITEM_SELECTED);
        }else{
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + scrollStep);
            //超出边界时回退本步并停止滚动
            if (!wheelView.isLoop()) {
                float itemHeight = wheelView.getItemHeight();
                float top = (float) (-wheelView.getInitPosition()) * itemHeight;
                float bottom = (float) (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                // A step that lands on or past either bound is reverted, so the offset stays
                // strictly inside the bounds.
                if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - scrollStep);
                    wheelView.cancelFuture();
                    wheelView.getHandler().sendEmptyMessage(MessageHandler.WHAT_ITEM_SELECTED);
                    return;
                }
            }
            wheelView.getHandler().sendEmptyMessage(MessageHandler.WHAT_INVALIDATE_LOOP_VIEW);
            // The remaining distance shrinks only after a step that was kept.
            remainingDistance-=scrollStep;
        }
    }
}
