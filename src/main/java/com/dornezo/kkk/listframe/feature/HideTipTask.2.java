package com.dornezo.kkk.listframe.feature;

class HideTipTask implements Runnable {
    RefreshCompleteTipsFeature feature;

    @Override
    public void run() {
        // The tip exists only after the first full refresh has shown it.
        if (feature.getTipView() != null) {
            feature.animateTip(false);
        }
    }
}
