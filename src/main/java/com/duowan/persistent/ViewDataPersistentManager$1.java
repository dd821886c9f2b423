package com.duowan.persistent;

/**
 * Runnable that opens the manager's disk cache on whichever thread runs it.
 */
class ViewDataPersistentManager$1 implements Runnable {

    private final ViewDataPersistentManager manager;

    ViewDataPersistentManager$1(ViewDataPersistentManager viewDataPersistentManager) {
        this.manager=viewDataPersistentManager;
    }


    @Override
    public void run() {
        manager.openDiskCache();
    }
}
