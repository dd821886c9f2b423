/*
 * Runnable posted by showTip; it hides the refresh tip once the dismiss delay has passed.
 */
package com.dornezo.kkk.listframe.feature;

class HideTipTask implements Runnable {

    private final AutoRefreshFeature feature;

    HideTipTask(AutoRefreshFeature feature) {
        this.feature = feature;
    }

    @Override
    public void run() {
        feature.setTipVisible(false);
    }
}
