/*
 * Adapts a dislike-interaction callback to the Bridge protocol and also works as a Function over a
 * SparseArray. call() adds the call type and the requested class to the value array under two
 * reserved negative keys, then hands the array to ms(). ms() reads the event id back and
 * dispatches it to onShow, onSelected or onCancel. ms() returns null on every path, so call()
 * returns null as well.
 */
package com.bytedance.sdk.openadsdk.y.ms.ms.ms;

import android.util.SparseArray;

import com.bykv.ms.ms.ms.ms.xr;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdDislike;

import java.util.function.Function;

public class ms_2 implements Bridge, Function {
    private final TTAdDislike.DislikeInteractionCallback ms;

    public ms_2(TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback) {
        this.ms = dislikeInteractionCallback;
    }

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public <T> T call(int type, ValueSet valueSet, Class<T> cls) {
        SparseArray<Object> array;
        // Without a callback nothing is dispatched, and the value set is left untouched.
        if (this.ms == null) {
            return null;
        }
        if (valueSet != null) {
            array = valueSet.sparseArray();
        } else {
            array = new SparseArray<>();
        }
        // ms() reads the event id back from key -99999987. The requested class goes under
        // -99999985.
        array.put(-99999987, type);
        array.put(-99999985, cls);
        Object result = ms(array);
        if (result != null) {
            return (T) result;
        }
        return null;
    }

    // Forwards the event whose id is stored under -99999987 to the dislike callback
    public Object ms(SparseArray<Object> sparseArray) {
        if (this.ms == null) {
            return null;
        }
        ValueSet values = xr.k(sparseArray).m();
        int eventId = values.intValue(-99999987);
        if (eventId == 244101) {
            this.ms.onShow();
            return null;
        }
        if (eventId == 244102) {
            // A selection event takes its three arguments from keys 0, 1 and 2, read as int,
            // string and boolean.
            this.ms.onSelected(values.intValue(0), values.stringValue(1), values.booleanValue(2));
            return null;
        }
        // Event ids other than 244101, 244102 and 244103 are ignored.
        if (eventId != 244103) {
            return null;
        }
        this.ms.onCancel();
        return null;
    }

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public ValueSet values() {
        return xr.c;
    }

    @Override // java.util.function.Function
    public Object apply(Object obj) {
        // A non-SparseArray argument fails this cast with a ClassCastException.
        return ms((SparseArray) obj);
    }
}
