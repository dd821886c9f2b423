/*
 * A task that moves the shared last dispatch time to now once more than a second has passed. A
 * stored 5000 stays as it is at 5800 and becomes 6200 at 6200. Exceptions are logged, not thrown.
 */
package com.dornezo.biz.wup;

import com.duowan.ark.ArkUtils;

class LastDispatchTimeUpdater implements Runnable {

    @Override
    public void run() {
        try {
            if (System.currentTimeMillis() - KiwiWupFunction.getLastDispatchTime() > 1000) {
                KiwiWupFunction.setLastDispatchTime(System.currentTimeMillis());
            }
        } catch (Exception e) {
            ArkUtils.logException("processCommonVerifyError", e);
        }
    }
}
