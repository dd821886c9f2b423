/*
 * Wraps an IBinder in an empty one-column MatrixCursor. Its extras Bundle carries the binder as an
 * HBinderInfo under "binder", so the binder can travel wherever a Cursor is returned and be read
 * back through getExtras. getOrCreate keeps one such cursor per interface descriptor in the static
 * cursors map.
 */
package com.dallevex.sm.manager;

import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.dallevex.sm.config.ApiDelegate;
import com.dallevex.sm.model.HBinderInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HSMCursor extends MatrixCursor {

    /**
     * Cache keyed by interface descriptor, so each descriptor gets exactly one cursor; a later
     * binder with the same descriptor reuses the first cursor while its binder is still alive.
     */
    public static Map<String, HSMCursor> cursors = new ConcurrentHashMap<>();

    /**
     * The cursor has this single column and no rows; only its extras carry data.
     */
    public static final String[] COLUMNS = {"col"};

    public Bundle extras;

    private final IBinder binder;

    public HSMCursor(String[] columnNames, IBinder binder) {
        super(columnNames);
        this.binder = binder;
        extras = new Bundle();
        HBinderInfo binderInfo = new HBinderInfo(binder);
        extras.putParcelable("binder", binderInfo);
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    /**
     * Returns the cached cursor while its binder is alive; otherwise it builds and caches a new
     * one that replaces the dead entry. A RemoteException from reading the descriptor is logged
     * and yields null.
     */
    public static HSMCursor getOrCreate(IBinder binder) {
        try {
            HSMCursor hsmCursor = cursors.get(binder.getInterfaceDescriptor());
            if (hsmCursor != null && hsmCursor.binder.isBinderAlive()) {
                return hsmCursor;
            }

            HSMCursor asBinder = new HSMCursor(COLUMNS, binder);
            cursors.put(binder.getInterfaceDescriptor(), asBinder);
            return asBinder;
        } catch (RemoteException e) {
            ApiDelegate.getInstance().getLogApi().error("HSMCursor", e);
        }
        return null;
    }
}
