package com.dallevex.sm.manager;

import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.dallevex.sm.config.ApiDelegate;
import com.dallevex.sm.model.HBinderInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cursor that carries a binder inside its extras Bundle under "binder", wrapped in HBinderInfo.
 */
public class HSMCursor extends MatrixCursor {

    /**
     * Cache keyed by interface descriptor, so each descriptor gets exactly one cursor; a later
     * binder with the same descriptor reuses the first cursor.
     */
    public static Map<String, HSMCursor> cursors = new ConcurrentHashMap<>();

    public static final String[] COLUMNS = {"col"};

    public Bundle extras;

    public HSMCursor(String[] columnNames, IBinder binder) {
        super(columnNames);
        extras = new Bundle();
        HBinderInfo binderInfo = new HBinderInfo(binder);
        extras.putParcelable("binder", binderInfo);
    }

    /**
     * Returns null if the descriptor cannot be read, for example when the remote process has died.
     */
    public static HSMCursor getOrCreate(IBinder binder) {
        try {
            HSMCursor hsmCursor = cursors.get(binder.getInterfaceDescriptor());
            if (hsmCursor != null) {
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
