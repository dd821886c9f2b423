package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

/** Stand-in for the NewbieGuide library's listener (com.app.hubert, not served): a guide shown and removed. */
public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
