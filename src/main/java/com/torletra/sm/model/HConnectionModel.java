/*
 * Pairs a ServiceConnection with a use count that starts at 1 and grows by one with each
 * incrementRefCount.
 */
package com.torletra.sm.model;

import android.content.ServiceConnection;

public class HConnectionModel {

    public ServiceConnection connection;
    public int refCount;

    public HConnectionModel(ServiceConnection connection) {
        this.connection = connection;
        this.refCount = 1;
    }

    public void incrementRefCount(){
        refCount++;
    }
}
