/*
 * Runnable wrapper that opens the manager's shared disk cache on whichever thread runs it.
 */
package com.duowan.persistent;

class OpenDiskCacheTask implements Runnable {

    private final ViewDataPersistentManager manager;

    OpenDiskCacheTask(ViewDataPersistentManager viewDataPersistentManager) {
        this.manager=viewDataPersistentManager;
    }


    @Override
    public void run() {
        manager.openDiskCache();
    }
}
