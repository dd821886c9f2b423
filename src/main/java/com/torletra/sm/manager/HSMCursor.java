/*
 * A MatrixCursor that carries a service binder in its extras, wrapped as an HBinderInfo under the
 * key "binder", for whoever reads getExtras(). getCursor caches one cursor per interface
 * descriptor and hands it out again while its binder is alive.
 */
package com.torletra.sm.manager;

import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.torletra.sm.config.ApiDelegate;
import com.torletra.sm.model.HBinderInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HSMCursor extends MatrixCursor {

    /**
     * Static cache keyed by interface descriptor, shared by every getCursor caller in the process.
     */
    private static Map cursors = new ConcurrentHashMap();

    /**
     * One column; this class adds no rows, only extras.
     */
    private static final String[] DEFAULT_COLUMNS = new String[]{"col"};

    public Bundle extras;

    private final IBinder binder;

    public HSMCursor(String[] columnNames, IBinder iBinder) {
        super(columnNames);
        binder = iBinder;
        extras = new Bundle();
        extras.putParcelable("binder", new HBinderInfo(iBinder));
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    /**
     * Returns null and logs the error when reading the descriptor throws RemoteException.
     */
    public static HSMCursor getCursor(IBinder iBinder) {
        try {
            // 每个接口描述符只创建一个cursor
            // A cached cursor whose binder has died is replaced.
            HSMCursor cursor = (HSMCursor) cursors.get(iBinder.getInterfaceDescriptor());
            if (cursor != null && cursor.binder.isBinderAlive()) {
                return cursor;
            }
            cursor = new HSMCursor(DEFAULT_COLUMNS, iBinder);
            // Overwrites any entry whose binder has died.
            cursors.put(iBinder.getInterfaceDescriptor(), cursor);
            return cursor;
        } catch (RemoteException e) {
            ApiDelegate.getInstance().getLogApi().error("HSMCursor", e);
            return null;
        }
    }
}
