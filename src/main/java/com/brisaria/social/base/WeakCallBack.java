package com.brisaria.social.base;

import java.lang.ref.WeakReference;

/**
 * Forwards to the referenced callback only while it is still reachable; once collected, or if ref
 * is unset, events are dropped.
 */
class WeakCallBack implements NetworkUtil.CallBack {
    public WeakReference<NetworkUtil.CallBack> ref;

    WeakCallBack() {
    }

    @Override
    public void onFailed(String message) {
        // get() is called twice; the referent could be cleared between the check and the call.
        if (this.ref != null && this.ref.get() != null) {
            ((NetworkUtil.CallBack) this.ref.get()).onFailed(message);
        }
    }

    @Override
    public void onBytes(byte[] bytes) {
        if (this.ref != null && this.ref.get() != null) {
            ((NetworkUtil.CallBack) this.ref.get()).onBytes(bytes);
        }
    }

    @Override
    public void onSuccess(String result) {
        if (this.ref != null && this.ref.get() != null) {
            ((NetworkUtil.CallBack) this.ref.get()).onSuccess(result);
        }
    }
}
