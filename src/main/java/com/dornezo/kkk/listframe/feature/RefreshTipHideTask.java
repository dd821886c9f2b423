package com.dornezo.kkk.listframe.feature;

/**
 * Posted by showTipOnRefresh, this hides the refresh tip after its delay.
 */
class RefreshTipHideTask implements Runnable {
    RefreshCompleteTipsFeature feature;

    RefreshTipHideTask(RefreshCompleteTipsFeature feature) {
        this.feature = feature;
    }

    @Override
    public void run() {
        // The tip exists only after the first full refresh has shown it.
        if (feature.getTipView() != null) {
            feature.animateTip(false);
        }
    }
}
