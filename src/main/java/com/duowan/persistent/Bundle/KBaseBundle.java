/*
 * Holds string-keyed values that may stay as raw Parcel bytes until first used. Reading from a
 * parcel either copies the payload into a private parcel kept in mParcelledData, or, when the
 * parcel has a read-write helper, unpacks it at once. Every put and get here first calls
 * unparcelIfNeeded, which moves the values into mMap and drops the parcel. Writing appends kept
 * bytes unchanged, or serializes mMap behind a backpatched length and magic header. A shared
 * EMPTY_PARCEL sentinel stands for a zero-length bundle and is never recycled.
 */
package com.duowan.persistent.Bundle;

import android.os.BadParcelableException;
import android.os.Parcel;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.persistent.utils.MathUtils;
import com.duowan.persistent.utils.ParcelUtil;
import com.duowan.persistent.utils.Reflect;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class KBaseBundle {
    public ClassLoader mClassLoader;

    public int mFlags;

    /**
     * Pending bundle bytes positioned at their start; null once values live in mMap, or the
     * EMPTY_PARCEL sentinel for a zero-length bundle.
     */
    public Parcel mParcelledData = null;

    /**
     * ConcurrentHashMap rejects null keys and values, so the put methods below log instead of
     * storing nulls.
     */
    public ConcurrentHashMap mMap = null;

    /**
     * When set, a BadParcelableException during unparcel leaves the map empty instead of keeping
     * the entries read before the failure.
     */
    public static volatile boolean ignoreBadParcelable;
    public static final class NoImagePreloadHolder {
        public static final Parcel EMPTY_PARCEL = Parcel.obtain();
    }
    /**
     * Identity comparison: only the shared sentinel counts, not some other parcel whose data size
     * is zero.
     */
    public static boolean isEmptyParcel (Parcel parcelledData) {
        return parcelledData == NoImagePreloadHolder.EMPTY_PARCEL;
    }
    /**
     * The sentinel is skipped because other bundles still reference it, and recycling would hand
     * it back to the Parcel pool.
     */
    public static void recycleParcel(Parcel data) {
        if (data != null && !isEmptyParcel(data)) {
            data.recycle();
        }
    }

    /**
     * A capacity of zero or less uses the map's default size; a null loader falls back to this
     * class's own loader.
     */
    public KBaseBundle(ClassLoader loader, int capacity) {
        mMap = capacity > 0 ?
                new ConcurrentHashMap(capacity) :
                new ConcurrentHashMap();
        mClassLoader = loader == null ? getClass().getClassLoader() : loader;
    }
    public KBaseBundle() {
        this((ClassLoader)null, 0);
    }
    /**
     * mMap and mClassLoader are not set here; unparcel creates the map later, and after a negative
     * length or bad magic both stay null.
     */
    public KBaseBundle(Parcel parcelledData, int length) {
        readFromParcelInner(parcelledData, length);
    }
    public KBaseBundle(KBaseBundle b) {
        copyInternal(b, false);
    }
    /**
     * Leaves every field at its default so a later copyInternal can fill it, as KBundle.deepCopy
     * does.
     */
    public KBaseBundle(boolean doInit) {
    }

    /**
     * Locks the source so its parcel and map cannot change mid-copy; the parcel bytes are copied
     * rather than shared, so unparcelling one bundle, which recycles its parcel, cannot affect the
     * other.
     */
    public void copyInternal(KBaseBundle from, boolean deep) {
        synchronized(from) {
            if (from.mParcelledData != null) {
                if (from.hasEmptyParcel()) {
                    mParcelledData = NoImagePreloadHolder.EMPTY_PARCEL;
                } else {
                    mParcelledData = Parcel.obtain();
                    mParcelledData.appendFrom(from.mParcelledData, 0, from.mParcelledData.dataSize());
                    // Reset to the start so a later unparcel reads the entry count first.
                    mParcelledData.setDataPosition(0);
                }
            } else {
                mParcelledData = null;
            }
            if (from.mMap != null) {
                if (!deep) {
                    // Shallow copy: a new map holding the same value objects.
                    mMap = new ConcurrentHashMap(from.mMap);
                } else {
                    int size = from.mMap.size();
                    mMap = new ConcurrentHashMap(size);
                    Set<String> keys = MapEx.keys(from.mMap);
                    if (keys != null) {
                        for(String key : keys) {
                            mMap.put(key, cloneValue(MapEx.getOrDefault(from.mMap, key, null)));
                        }
                    }
                }
            } else {
                mMap = null;
            }
            mClassLoader = from.mClassLoader;
        }
    }

    /**
     * Nested KBundles and ArrayLists are copied recursively; arrays get a one-level clone, so
     * elements of an Object[] stay shared; strings, boxed numbers and anything else are returned
     * as they are. Example: an ArrayList holding an int[] {1,2} yields a new list with a new int[]
     * {1,2}.
     */
    public Object cloneValue(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof KBundle) {
            return ((KBundle) v).deepCopy();
        } else if (v instanceof ArrayList) {
            return cloneList((ArrayList)v);
        } else if (v.getClass().isArray()) {
            if (v instanceof int[]) {
                return ((int[])v).clone();
            } else if (v instanceof long[]) {
                return ((long[])v).clone();
            } else if (v instanceof float[]) {
                return ((float[])v).clone();
            } else if (v instanceof double[]) {
                return ((double[])v).clone();
            } else if (v instanceof Object[]) {
                return ((Object[])v).clone();
            } else if (v instanceof byte[]) {
                return ((byte[])v).clone();
            } else if (v instanceof short[]) {
                return ((short[])v).clone();
            } else if (v instanceof char[]) {
                return ((char[])v).clone();
            }
        }
        return v;
    }

    /**
     * Each element goes through cloneValue, so lists nested inside lists are copied at every
     * depth.
     */
    public ArrayList cloneList(ArrayList v) {
        int count = v.size();
        ArrayList a = new ArrayList(count);
        for(int i = 0; i < count; i++) {
            ListEx.add(a, cloneValue(ListEx.getAt(v, i, null)));
        }
        return a;
    }

    /**
     * Sets the ClassLoader that will be used when instantiating objects in
     * this Bundle.
     * @param loader The ClassLoader to use when unparceling data in this
     *          bundle.
     */
    public void setClassLoader(ClassLoader loader) {
        mClassLoader = loader;
    }
    /**
     * Obliterates all existing keys/values and unparcels parcelledData
     * into mMap.
     */
    public synchronized void unparcelIfNeeded() {
        if (mParcelledData != null) {
            unparcel(mParcelledData, true /* recycleParcel */);
        }
    }
    /**
     * Unparcels the objects inside the given parcel into mMap.
     *
     * @param parcel the parcel object needs to be unpacked
     * @param recycleParcel whether recycle the parcel object or not
     */
    public final void unparcel(Parcel parcel, boolean recycleParcel) {
        // The sentinel yields an empty map and is never recycled, even when recycleParcel is true.
        if (isEmptyParcel(parcel)) {
            if (mMap == null) {
                mMap = new ConcurrentHashMap(1);
            } else {
                MapEx.clear(mMap);
            }
            mParcelledData = null;
            return;
        }

        // Entry count written by writeValues; a negative count (a null map was written) returns
        // with mMap and mParcelledData untouched.
        int count = parcel.readInt();
        if (count < 0) {
            return;
        }
        ConcurrentHashMap m = mMap;
        if (m == null) {
            m = new ConcurrentHashMap(count);
        } else {
            MapEx.clear(m);
        }
        // The finally block always installs the map, recycles the parcel if asked and clears
        // mParcelledData, so the parcel is read at most once even after a failure.
        try {
            readValues(parcel, m, count, mClassLoader);
        } catch (BadParcelableException e) {
            if (ignoreBadParcelable) {
                MapEx.clear(m);
            } else {
                ArkUtils.logDebug("KBaseBundle", e);
            }
        } finally {
            mMap = m;
            if (recycleParcel) {
                recycleParcel(parcel);
            }
            mParcelledData = null;
        }
    }
    /**
     * Reads key/value pairs in the order writeValues wrote them; an ErrorObject clears everything
     * read so far and stops, giving an empty map rather than a partial one.
     */
    public void readValues(Parcel parcel, ConcurrentHashMap map, int count, ClassLoader loader) {
        for(; count > 0; count--) {
            String key = parcel.readString();

            Object value = ParcelUtil.readValue(parcel,loader);
            if (value instanceof ParcelUtil.ErrorObject) {
                MapEx.clear(map);
                break;
            }
            MapEx.put(map, key, value);
        }
    }
    /**
     * Output layout is an int payload length, the magic int, then the payload (count plus pairs);
     * an empty bundle writes a single 0 with no magic, which readFromParcelInner turns into the
     * sentinel.
     */
    public void writeBundle(Parcel parcel, int flags) {
        if (hasReadWriteHelper(parcel)) {
            // If the parcel has a read-write helper, then we can't lazily write
            // it.  We must fully unparcel.
            unparcelIfNeeded();
        }

        ConcurrentHashMap map = null;
        synchronized (this) {
            // Still-parcelled data is appended verbatim without unpacking; the length written is
            // the kept data's byte size.
            if (mParcelledData != null) {
                if (mParcelledData == NoImagePreloadHolder.EMPTY_PARCEL) {
                    parcel.writeInt(0);
                } else {
                    int length = mParcelledData.dataSize();
                    parcel.writeInt(length);
                    parcel.writeInt(1279544898); // bundle magic number
                    parcel.appendFrom(mParcelledData, 0, length);
                }
                return;
            } else {
                map = mMap;
            }
        }
        // Special case for empty bundles.
        if (map == null || map.size() <= 0) {
            parcel.writeInt(0);
        } else {
            // Remembers where the length slot is so it can be backpatched. Example: slot at 100,
            // magic at 104, values from 108 to 160, so 52 is written at 100 and the position
            // returns to 160.
            int length = parcel.dataPosition();
            parcel.writeInt(-1); // dummy, will hold length
            parcel.writeInt(1279544898); // bundle magic number

            int oldPosition = parcel.dataPosition();
            writeValues(parcel, map);
            int newPosition = parcel.dataPosition();

            // Backpatch length
            parcel.setDataPosition(length);
            parcel.writeInt(newPosition - oldPosition);
            parcel.setDataPosition(newPosition);
        }
    }
    /**
     * Writes the entry count then each key and value; -1 marks a null map. The count comes from
     * size() before the keys are walked.
     */
    public void writeValues(Parcel parcel, ConcurrentHashMap map) {
        if (map == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(map.size());
            Set<String> keys = MapEx.keys(map);
            if (keys == null) {
                return;
            }
            for(String key : keys) {
                parcel.writeString(key);
                ParcelUtil.writeValue(parcel, MapEx.getOrDefault(map, key, null));
            }
        }
    }

    // Parcelable part
    public final void readFromParcelInner(Parcel parcelledData, int length) {
        // length is the payload byte count the caller already read; zero maps to the sentinel
        // without reading any magic.
        if (length < 0) {
            ArkUtils.logDebug("KBaseBundle", "Bad length in parcel: %s", length);
            return;
        } else if (length == 0) {
            mParcelledData = NoImagePreloadHolder.EMPTY_PARCEL;
            return;
        }

        // On a mismatch the bundle keeps no data and the caller's position sits just past the
        // magic int.
        int magic = parcelledData.readInt();
        if (magic != 1279544898) {
            KLog.errorFormatted("KBaseBundle", "Bad magic number for Bundle: 0x: %s", Integer.toHexString(magic));
            return;
        }

        // With a read-write helper the values are read straight from the caller's parcel, which is
        // not recycled because the caller still owns it.
        boolean needUnsafe = hasReadWriteHelper(parcelledData);
        if (needUnsafe) {
            synchronized(this) {
                // If this Parcel has a read-write helper, then we can't lazily unparcel it.
                unparcel(parcelledData, false /* recycleParcel */);
            }
        } else {
            // Advance within this Parcel
            int offset = parcelledData.dataPosition();
            // Moves the caller's position past the payload so it can keep reading what follows,
            // then copies those length bytes from offset into a private parcel.
            parcelledData.setDataPosition(MathUtils.add(offset, length));

            // Keep a reference to this parcel. It will be unparceled when the data
            // is requested
            Parcel p = Parcel.obtain();
            p.setDataPosition(0);
            p.appendFrom(parcelledData, offset, length);
            p.setDataPosition(0);
            mParcelledData = p;
        }

        return;
    }

    public boolean hasReadWriteHelper(Parcel p) {
        // Called through reflection; any non-Boolean result counts as false.
        Object result = Reflect.invokeMethod("hasReadWriteHelper", p, new Object[0], new Class[0]);
        if (result instanceof Boolean) {
            return (Boolean)result;
        }
        return false;
    }
    public final boolean pushAllowFds(Parcel p, boolean allowFds) {
        // Returns the previous allow-fds setting so writeToParcel can hand it back to
        // restoreAllowFds; a non-Boolean result yields false.
        Object result = Reflect.invokeMethod("pushAllowFds", p, new Object[]{allowFds}, new Class[]{boolean.class});
        if (result instanceof Boolean) {
            return (Boolean)result;
        }
        return false;
    }
    public final void restoreAllowFds(Parcel p, boolean allowFds) {
        Reflect.invokeMethod("restoreAllowFds", p, new Object[]{allowFds}, new Class[]{boolean.class});
    }

    public boolean hasEmptyParcel() {
        return isEmptyParcel(mParcelledData);
    }

    /**
     * Builds the type mismatch message for the given key.
     * @param key
     * @param value
     * @param requestedType
     * @param defaultValue
     * @param cce
     */
    public void logTypeMismatchWithDefault(String key, Object value, String requestedType, Object defaultValue, ClassCastException cce) {
        // value must be non-null, since its runtime class name goes into the message.
        StringBuilder sb = new StringBuilder();
        sb.append("Key ").append(key).append(" expected ")
                .append(requestedType).append(" but value was a ")
                .append(value.getClass().getName()).append(".  The default value ")
                .append(defaultValue).append(" was returned.");
    }

    public void logTypeMismatch(String key, Object value, String requestedType, ClassCastException cce) {
        logTypeMismatchWithDefault(key, value, requestedType, "<null>", cce);
    }




    /**
     * Unparcelling first matters: unparcel clears the map, so an entry stored before pending data
     * is read would be wiped. A null key or absent map is only logged.
     */
    public void putInt(String key, int value) {
        unparcelIfNeeded();
        if (mMap != null && key != null) {
            MapEx.put(mMap, key, value);
        } else{
            KLog.errorFormatted("KBaseBundle", "key %s", key == null);
        }
    }

    public void putLong(String key, long value) {
        unparcelIfNeeded();
        if (mMap != null && key != null) {
            MapEx.put(mMap, key, value);
        } else{
            KLog.errorFormatted("KBaseBundle", "key %s", key == null);
        }
    }

    /**
     * Unlike putInt and putLong, a null value is also rejected and logged.
     */
    public void putString(String key, String value) {
        unparcelIfNeeded();
        if (mMap != null && key != null && value != null) {
            MapEx.put(mMap, key, value);
        } else {
            KLog.errorFormatted("KBaseBundle", "key %s,value %s", key == null, value == null);
        }
    }


    /**
     * Returns null when the map is absent or the key has no entry.
     */
    public Object getObject(String key) {
        unparcelIfNeeded();
        ConcurrentHashMap map = mMap;
        if (map == null) {
            return null;
        }
        return MapEx.getOrDefault(map, key, null);
    }

    public String getString(String key) {
        unparcelIfNeeded();
        // Cast failure is logged with the value's class and null is returned.
        final Object o = MapEx.getOrDefault(mMap, key, null);
        try {
            return (String) o;
        } catch (ClassCastException e) {
            logTypeMismatch(key, o, "String", e);
            return null;
        }
    }


}
