/*
 * Counts references to a service connection, starting at one; the connection passed in is not
 * stored.
 */
package com.dallevex.sm.model;

import android.content.ServiceConnection;

public class HConnectionModel {
    public int refCount = 1;

    public HConnectionModel(ServiceConnection conn) {
    }

    public void incrementRefCount() {
        ++this.refCount;
    }
}
