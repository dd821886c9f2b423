/*
 * Removes the named entry from the messenger's stubBinders map when the watched binder dies; both
 * fields must be set before linking it.
 */
package com.torletra.sm.messenger;

import android.os.IBinder;

/**
 * Stub Service的Binder死亡时移除其注册
 */
class StubBinderDeathRecipient implements IBinder.DeathRecipient {
    public String serviceName;
    public HServiceMessenger messenger;

    @Override
    public void binderDied() {
        HServiceMessenger.getStubBinders(messenger).remove(serviceName);
    }
}
