/*
 * Forwards each CallBack result to a target held only through a WeakReference, so a pending
 * request does not keep that target reachable.
 */
package com.brisaria.social.base;

import java.lang.ref.WeakReference;

class WeakCallBack implements NetworkUtil.CallBack {
    /**
     * The constructor leaves this null; until it is assigned, or once the target is collected,
     * every result is dropped silently.
     */
    public WeakReference<NetworkUtil.CallBack> ref;

    WeakCallBack() {
    }

    @Override
    public void onFailed(String message) {
        // The referent is read once, so the check and the call see the same object.
        NetworkUtil.CallBack cb = this.ref != null ? this.ref.get() : null;
        if (cb != null) {
            cb.onFailed(message);
        }
    }

    @Override
    public void onBytes(byte[] bytes) {
        NetworkUtil.CallBack cb = this.ref != null ? this.ref.get() : null;
        if (cb != null) {
            cb.onBytes(bytes);
        }
    }

    @Override
    public void onSuccess(String result) {
        NetworkUtil.CallBack cb = this.ref != null ? this.ref.get() : null;
        if (cb != null) {
            cb.onSuccess(result);
        }
    }
}
