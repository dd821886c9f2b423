/*
 * Runnable posted after each full refresh; it re-evaluates the feature's refresh tip and may show
 * it.
 */
package com.dornezo.kkk.listframe.feature;

class CheckTipTask implements Runnable {
    private final AutoRefreshFeature feature;

    CheckTipTask(AutoRefreshFeature feature) {
        this.feature = feature;
    }

    @Override
    public void run() {
        feature.checkAndShowTip();
    }
}
