package com.duowan.persistent.Bundle;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.duowan.ark.util.KLog;
import com.raldavex.collections.ListEx;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A min version of bundle, scheme parcelable
 */
public class KBundle extends KBaseBundle implements Cloneable, Parcelable {

    /*
     * Flag indicating that file descriptors may be written when this
     * KBundle is parcelled.
     */
    static final int FLAG_ALLOW_FDS = 0x0400;

    /**
     * Constant for a {@link KBundle} object containing no mapping.
     */
    public static final KBundle EMPTY;

    /**
     * A KBundle holding only the "STRIPPED" marker key.
     */
    public static final KBundle STRIPPED;

    static {
        EMPTY = new KBundle();
        EMPTY.mMap = new ConcurrentHashMap(0);
    }
    static {
        STRIPPED = new KBundle();
        STRIPPED.putInt("STRIPPED", 1);
    }

    /**
     * Constructs an empty Bundle.
     */
    public KBundle() {
        super();
        // A new bundle has no values yet, so "no file descriptors" is already known and no scan is
        // needed.
        mFlags = FLAG_ALLOW_FDS | FLAG_HAS_FDS_KNOWN;
    }


    /**
     * Constructs a Bundle containing a copy of the mappings from the given
     * Bundle.  Does only a shallow copy of the original Bundle -- see
     * {@link #deepCopy()} if that is not what you want.
     *
     * @param b A Bundle to be copied.
     *
     * @see #deepCopy()
     */
    public KBundle(KBundle b) {
        super(b);
        mFlags = b.mFlags;
    }
    public KBundle(Parcel p, int length) {
        super(p, length);
        // FLAG_HAS_FDS_KNOWN is cleared here; updateFileDescriptorFlag sets it again only when
        // bytes were actually kept.
        mFlags = FLAG_ALLOW_FDS;
        updateFileDescriptorFlag();
    }
    public KBundle(boolean doInit) {
        super(doInit);
    }

    /*
     * Makes sure FLAG_HAS_FDS_KNOWN & FLAG_HAS_FDS are set appropriately.
     */
    public final void updateFileDescriptorFlag() {
        if (mParcelledData != null) {
            if (mParcelledData.hasFileDescriptors()) {
                mFlags |= FLAG_HAS_FDS;
            }
            mFlags |= FLAG_HAS_FDS_KNOWN;
        }
    }

    private static final int FLAG_HAS_FDS = 1 << 8;
    private static final int FLAG_HAS_FDS_KNOWN = 1 << 9;
    /**
     * Result is cached in mFlags; any mutation that can add a descriptor must clear
     * FLAG_HAS_FDS_KNOWN, as putArrayList does, so the next call scans again.
     */
    public boolean hasFileDescriptors() {
        if ((mFlags & FLAG_HAS_FDS_KNOWN) == 0) {
            boolean fdFound = false;    // keep going until we find one or run out of data

            if (mParcelledData != null) {
                if (mParcelledData.hasFileDescriptors()) {
                    fdFound = true;
                }
            } else {
                // It's been unparcelled, so we need to walk the map;
                // keySet() is called through AbstractMap rather than ConcurrentHashMap
                for (Object key : ((AbstractMap) mMap).keySet()) {
                    Object obj = mMap.get(key);
                    if (obj instanceof Parcelable) {
                        if ((((Parcelable)obj).describeContents()
                                & Parcelable.CONTENTS_FILE_DESCRIPTOR) != 0) {
                            fdFound = true;
                            // This stops only the key loop; the array loops below break only their
                            // inner loop, and the outer loop keeps scanning, which is harmless but
                            // slower.
                            break;
                        }
                    } else if (obj instanceof Parcelable[]) {
                        Parcelable[] array = (Parcelable[]) obj;
                        for (int n = array.length-1; n >= 0; n--) {
                            Parcelable p = array[n];
                            if (p != null && ((p.describeContents()
                                    & Parcelable.CONTENTS_FILE_DESCRIPTOR) != 0)) {
                                fdFound = true;
                                break;
                            }
                        }
                    } else if (obj instanceof SparseArray) {
                        SparseArray<Parcelable> array = (SparseArray<Parcelable>) obj;
                        for (int n = array.size() - 1; n >= 0; n--) {
                            Parcelable p = array.valueAt(n);
                            if (p != null && ((p.describeContents() &
                                    Parcelable.CONTENTS_FILE_DESCRIPTOR) != 0)) {
                                fdFound = true;
                                break;
                            }
                        }
                    } else if (obj instanceof ArrayList) {
                        ArrayList array = (ArrayList) obj;
                        // an ArrayList here might contain either Strings or
                        // Parcelables; only look inside for Parcelables
                        if ((!array.isEmpty()) && (ListEx.getAt(array, 0, null) instanceof Parcelable)) {
                            for (int n = array.size()-1; n >= 0; n--) {
                                Parcelable p = (Parcelable) ListEx.getAt(array, n, null);
                                if (p != null && ((p.describeContents()
                                        & Parcelable.CONTENTS_FILE_DESCRIPTOR) != 0)) {
                                    fdFound = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            if (fdFound) {
                mFlags |= FLAG_HAS_FDS;
            } else {
                mFlags &= ~FLAG_HAS_FDS;
            }
            mFlags |= FLAG_HAS_FDS_KNOWN;
        }

        return (mFlags & FLAG_HAS_FDS) != 0;
    }

    /**
     * Inserts a ArrayList value into the mapping of this Bundle, replacing
     * any existing value for the given key.  A null key or value is not
     * stored and only logged.
     *
     * @param key a String
     * @param value an ArrayList object
     */
    public void putArrayList(String key, ArrayList value) {
        unparcelIfNeeded();
        if (mMap != null && key != null && value != null) {
            mMap.put(key, value);
            // The new list may hold Parcelables carrying descriptors, so the cached answer is
            // invalidated.
            mFlags &= ~FLAG_HAS_FDS_KNOWN;
        } else {
            KLog.errorFormatted("KBundle", "key %s,value %s", key == null, value == null);
        }
    }

    /**
     * Returns a deep copy of this KBundle.  Does a recursive copy, so it handles
     * nested Bundles as well.
     *
     * @see #EMPTY
     */
    public KBundle deepCopy() {
        // Uses the constructor that does nothing, so copyInternal sets every field; mFlags stays
        // 0, which forces a fresh descriptor scan.
        KBundle b = new KBundle(false);
        b.copyInternal(this, true);
        return b;
    }
    /**
     * Returns the entry with the given key as an ArrayList.
     *
     * @param key a String
     * @return an ArrayList value, or null
     */
    public ArrayList getArrayList(String key) {
        unparcelIfNeeded();
        // Reads mMap directly, so a bundle whose map is still null throws a NullPointerException
        // here.
        final Object o = mMap.get(key);
        if (o == null) {
            return null;
        }
        try {
            return (ArrayList) o;
        } catch (ClassCastException e) {
            logTypeMismatch(key, o, "ArrayList", e);
            return null;
        }
    }



    /**
     * Clone a new, identical KBundle.  This is a shallow copy, see
     * {@link #deepCopy()} for a deep one.
     */
    @Override
    public Object clone() {
        return new KBundle(this);
    }


    /**
     * Report the nature of this Parcelable's contents.
     */
    @Override
    public int describeContents() {
        return hasFileDescriptors() ? Parcelable.CONTENTS_FILE_DESCRIPTOR : 0;
    }

    @Override
    public void setClassLoader(ClassLoader loader) {
        super.setClassLoader(loader);
    }

    @Override
    public synchronized String toString() {
        if (mParcelledData != null) {
            if (hasEmptyParcel()) {
                return "KBundle[EMPTY_PARCEL]";
            } else {
                return "KBundle[mParcelledData.dataSize=" +
                        mParcelledData.dataSize() + "]";
            }
        }
        return "KBundle[" + mMap.toString() + "]";
    }

    /**
     * Writes the KBundle contents to a Parcel.
     * @param parcel The parcel to copy this bundle to.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel's allow-fds state is pushed for the write and always restored in finally, even if
        // writing throws.
        final boolean oldAllowFds = pushAllowFds(parcel, (mFlags & FLAG_ALLOW_FDS) != 0);
        try {
            super.writeBundle(parcel, flags);
        } finally {
            restoreAllowFds(parcel, oldAllowFds);
        }
    }

    public static final Parcelable.Creator<KBundle> CREATOR = new Parcelable.Creator<KBundle>() {
        @Override
        public KBundle createFromParcel(Parcel p) {
            return createFromParcelWithLoader(KBundle.class.getClassLoader(), p);
        }

        @Override
        public KBundle[] newArray(int size) {
            return new KBundle[size];
        }

        public final KBundle createFromParcelWithLoader(final ClassLoader loader, Parcel p) {
            int length = p.readInt();
            // A negative length means no bundle was written, and null is returned.
            if (length < 0) {
                return null;
            }
            final KBundle bundle = new KBundle(p, length);
            // The loader is overwritten only when non-null; otherwise the constructor's choice,
            // which may be null, is kept.
            if(loader != null) {
                bundle.setClassLoader(loader);
            }


            return bundle;
        }
    };

}
