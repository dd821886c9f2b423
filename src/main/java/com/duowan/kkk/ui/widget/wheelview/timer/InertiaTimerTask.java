/*
 * Decays a fling velocity run by run, moving the wheel's scroll offset by one hundredth of the
 * velocity each time and stopping at the first and last items when looping is off. Each run writes
 * the offset directly and posts a redraw through the wheel's handler. Once speed falls to 20 or
 * below, the task cancels itself and posts the settling smooth scroll.
 */
package com.duowan.kkk.ui.widget.wheelview.timer;

import com.duowan.kkk.ui.widget.wheelview.view.WheelView;

import java.util.TimerTask;

/**
 * 惯性滚动
 */
public final class InertiaTimerTask extends TimerTask {

    private final float initialVelocity;
    float velocity;
    private final WheelView wheelView;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.wheelView = wheelView;
        this.initialVelocity = velocityY;
        // Integer.MAX_VALUE marks that the first run has not yet taken the initial velocity.
        this.velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if(velocity ==Integer.MAX_VALUE){//if velocity reamins the initial value, user the param to init
            if(Math.abs(initialVelocity)>2000F){
                // Speed is capped at 2000 in either direction.
                velocity = (initialVelocity > 0.0F ? 2000F: -2000F);
            }else{
                velocity = initialVelocity;
            }
        }
        if (Math.abs(velocity) >= 0F && Math.abs(velocity) <= 20F) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(MessageHandler.WHAT_SMOOTH_SCROLL);
            return;
        }
        // E.g. velocity 2000 moves 20 px; it is subtracted, so a positive velocity lowers the
        // offset.
        int dy=(int)(velocity/100F);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - dy);
        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float top = (float) (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (float) (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an edge, that edge becomes the offset before this step, so
            // an outward step is undone just below.
            if (wheelView.getTotalScrollY() - itemHeight * 0.25 < top){
                top = wheelView.getTotalScrollY() + dy;
            }else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom){
                bottom = wheelView.getTotalScrollY() + dy;
            }
            // Hitting an edge sets a rebound speed of ±40, which one decay brings to ±20, so the
            // next run stops.
            if(wheelView.getTotalScrollY() <= top){
                velocity = 40F;
                wheelView.setTotalScrollY((int)top);
            }else if(wheelView.getTotalScrollY() >= bottom){
                wheelView.setTotalScrollY((int)bottom);
                velocity = -40F;
            }
        }
        // Magnitude shrinks by 20 per run, so a speed of 2000 stops after about 100 runs.
        if(velocity < 0.0F){
            velocity = velocity + 20F;
        } else {
            velocity = velocity - 20F;
        }
        wheelView.getHandler().sendEmptyMessage(MessageHandler.WHAT_INVALIDATE_LOOP_VIEW);
    }

}
