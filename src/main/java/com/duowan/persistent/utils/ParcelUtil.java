/*
 * Serializes arbitrary Java values into an Android Parcel as an int type tag followed by a
 * payload, and reads them back with a matching set of readers. writeValue picks the tag by runtime
 * type and calls a per-type writer, which may call writeValue again for collection elements;
 * readValue reads the tag and dispatches to the matching reader, which recurses the same way.
 * Containers are length-prefixed, with -1 marking null. Parcelables are rebuilt through a CREATOR
 * found by reflection and cached per class loader in mCreators. Read failures come back as an
 * ErrorObject, which makes the enclosing collection reader empty itself.
 */
package com.duowan.persistent.utils;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.persistent.Bundle.KBundle;
import com.google.gson.Gson;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "rawtypes", "JavadocReference"})
public class ParcelUtil {

    private static final String TAG = "ParcelUtil";

    // Type tags written as an int ahead of each value by writeValue and switched on by readValue;
    // a reader must see the same number the writer used, so renumbering breaks any parcel already
    // written. VAL_NULL also stands in for values writeValue cannot marshal.
    private static final int VAL_NULL = -1;
    private static final int VAL_STRING = 0;
    private static final int VAL_INTEGER = 1;
    private static final int VAL_MAP = 2;
    private static final int VAL_BUNDLE = 3;
    private static final int VAL_PARCELABLE = 4;
    private static final int VAL_SHORT = 5;
    private static final int VAL_LONG = 6;
    private static final int VAL_FLOAT = 7;
    private static final int VAL_DOUBLE = 8;
    private static final int VAL_BOOLEAN = 9;
    private static final int VAL_CHARSEQUENCE = 10;
    private static final int VAL_LIST = 11;
    private static final int VAL_SPARSEARRAY = 12;
    private static final int VAL_BYTEARRAY = 13;
    private static final int VAL_STRINGARRAY = 14;
    private static final int VAL_IBINDER = 15;
    private static final int VAL_PARCELABLEARRAY = 16;
    private static final int VAL_OBJECTARRAY = 17;
    private static final int VAL_INTARRAY = 18;
    private static final int VAL_LONGARRAY = 19;
    private static final int VAL_BYTE = 20;
    private static final int VAL_SERIALIZABLE = 21;
    private static final int VAL_SPARSEBOOLEANARRAY = 22;
    private static final int VAL_BOOLEANARRAY = 23;
    private static final int VAL_CHARSEQUENCEARRAY = 24;
    private static final int VAL_DOUBLEARRAY = 28;
    // Marks a Serializable that failed the canSerialize trial: only its class name follows, and
    // readValue consumes that name and yields null.
    private static final int VAL_OTHER_SERIALIZABLE = 29;

    // Cache of Parcelable.Creator instances keyed first by class loader (a null loader is a valid
    // HashMap key) and then by class name; readCreator fills it lazily while synchronized on the
    // map itself.
    public static final HashMap<ClassLoader, HashMap<String, Parcelable.Creator>> mCreators =
            new HashMap<>();

    // Writes the length, then each element through writeValue, so elements of mixed types each
    // carry their own tag; null writes -1, which readObjectArray turns back into null.
    public static void writeObjectArray(Parcel p, Object[] val) {
        Object val2;
        if (val != null) {
            int N = val.length;
            p.writeInt(N);
            int i = 0;
            while (i < N) {
                val2 = val[i];
                writeValue(p, val2);
                i++;
            }
            return;
        }
        p.writeInt(-1);
    }

    // Each boolean takes a full int (1 or 0), which is why readBooleanArray bounds the count by
    // the available bytes divided by four.
    public static void writeBooleanArray(Parcel p, boolean[] val) {
        if (val != null) {
            int N = val.length;
            p.writeInt(N);
            for (int i = 0; i < N; i++) {
                p.writeInt(val[i] ? 1 : 0);
            }
            return;
        }
        p.writeInt(-1);
    }

    // Null is written as -1, the negative length that readKBundle treats as a null bundle;
    // otherwise a copy of the bundle, not the caller's instance, writes itself.
    public static void writeKBundle(Parcel p, KBundle val) {
        if (val == null) {
            p.writeInt(-1);
            return;
        }
        KBundle bundle = new KBundle(val);
        bundle.writeToParcel(p, 0);
    }

    // Uses the platform text format, which readCharSequence reads back through
    // TextUtils.CHAR_SEQUENCE_CREATOR.
    public static void writeCharSequence(Parcel p, CharSequence val) {
        TextUtils.writeToParcel(val, p, 0);
    }

    public static void writeCharSequenceArray(Parcel p, CharSequence[] val) {
        if (val != null) {
            int N = val.length;
            p.writeInt(N);
            for (int i = 0; i < N; i++) {
                writeCharSequence(p, val[i]);
            }
        } else {
            p.writeInt(-1);
        }
    }

    public static void writeDoubleArray(Parcel p, double[] val) {
        if (val != null) {
            int N = val.length;
            p.writeInt(N);
            for (int i = 0; i < N; i++) {
                p.writeDouble(val[i]);
            }
        } else {
            p.writeInt(-1);
        }
    }

    // Length-prefixed with -1 for null; readIntArray rejects a prefix larger than the number of
    // ints left in the parcel.
    public static void writeIntArray(Parcel p, int[] val) {
        if (val != null) {
            int N = val.length;
            p.writeInt(N);
            for (int i = 0; i < N; i++) {
                p.writeInt(val[i]);
            }
        } else {
            p.writeInt(-1);
        }
    }

    // The size is taken once before the loop; each element is fetched with ListEx.getAt, with null
    // as the fallback, and tagged through writeValue.
    public static void writeList(Parcel p, List val) {
        if (val == null) {
            p.writeInt(-1);
            return;
        }
        int N = val.size();
        int i = 0;
        p.writeInt(N);
        while (i < N) {
            writeValue(p, ListEx.getAt(val, i, null));
            i++;
        }
    }

    public static void writeLongArray(Parcel p, long[] val) {
        if (val != null) {
            int N = val.length;
            p.writeInt(N);
            for (int i = 0; i < N; i++) {
                p.writeLong(val[i]);
            }
        } else {
            p.writeInt(-1);
        }
    }

    // Maps use the layout readHashMap expects: a count, then alternating tagged keys and values.
    public static void writeMap(Parcel p, Map val) {
        writeMapContents(p, val);
    }

    // Null writes -1. Each entry becomes a tagged key followed by a tagged value, in the order
    // MapEx.entries iterates; readMapInto reads them back pairwise into a HashMap.
    public static void writeMapContents(Parcel p, Map val) {
        if (val == null) {
            p.writeInt(-1);
            return;
        }
        final Set<Map.Entry> entrySet = MapEx.entries(val);
        if (entrySet != null) {
            p.writeInt(entrySet.size());
            for (Map.Entry entry : entrySet) {
                writeValue(p, entry.getKey());
                writeValue(p, entry.getValue());
            }
        }
    }

    // A null Parcelable is written as a null class name, which readCreator turns into a null
    // creator, so readParcelable yields null; otherwise the class name comes before the object's
    // own payload so the reader can find its CREATOR.
    public static void writeParcelable(Parcel p, Parcelable val, int parcelableFlags) {
        if (val == null) {
            p.writeString(null);
            return;
        }
        writeParcelableClassName(p, val);
        val.writeToParcel(p, parcelableFlags);
    }

    // Each element goes through writeParcelable with the same flags, so each carries its own class
    // name and null elements are allowed.
    public static void writeParcelableArray(Parcel p, Parcelable[] val, int parcelableFlags) {
        if (val != null) {
            int N = val.length;
            p.writeInt(N);
            for (int i = 0; i < N; i++) {
                writeParcelable(p, val[i], parcelableFlags);
            }
            return;
        }
        p.writeInt(-1);
    }

    public static void writeParcelableClassName(Parcel p, Parcelable val) {
        String name = val.getClass().getName();
        p.writeString(name);
    }

    // Writes the class name, then the object as a byte array produced by Java serialization; a
    // null object is just a null name. An IOException here is rethrown unchecked, which is why
    // writeValue runs canSerialize first.
    public static void writeSerializable(Parcel p, Serializable s) {
        if (s == null) {
            p.writeString(null);
            return;
        }
        String name = s.getClass().getName();
        p.writeString(name);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(s);
            oos.close();
            p.writeByteArray(baos.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException("Parcelable encountered " + "IOException writing serializable object (name = " + name + ")", e);
        }
    }

    // Writes the count, then for each slot its int key followed by the tagged value, in the
    // SparseArray's index order.
    public static void writeSparseArray(Parcel p, SparseArray val) {
        if (val == null) {
            p.writeInt(-1);
            return;
        }
        int N = val.size();
        int i = 0;
        p.writeInt(N);
        while (i < N) {
            p.writeInt(val.keyAt(i));
            writeValue(p, val.valueAt(i));
            i++;
        }
    }

    public static void writeStringArray(Parcel p, String[] val) {
        if (val != null) {
            int N = val.length;
            p.writeInt(N);
            for (int i = 0; i < N; i++) {
                p.writeString(val[i]);
            }
        } else {
            p.writeInt(-1);
        }
    }

    // Records only the runtime class name; no object data follows, so the reading side cannot
    // rebuild the value.
    public static void writeObjectClassName(Parcel p, Object val) {
        if (val == null) {
            p.writeString(null);
            return;
        }
        String name = val.getClass().getName();
        p.writeString(name);
        new Gson();
    }

    // Tests the runtime type in a fixed order, and the order matters: String before CharSequence,
    // Parcelable before the array checks, and Serializable last, since boxed numbers, Strings and
    // arrays are all Serializable. For example, an Integer[] fails the Object[] test, whose
    // component type must be exactly Object, so it reaches the Serializable branch. Short and Byte
    // are widened to a full int.
    public static void writeValue(Parcel p, Object val) {
        if (val == null) {
            p.writeInt(VAL_NULL);
        } else if (val instanceof String) {
            p.writeInt(VAL_STRING);
            p.writeString((String) val);
        } else if (val instanceof Integer) {
            p.writeInt(VAL_INTEGER);
            p.writeInt((Integer) val);
        } else if (val instanceof Map) {
            p.writeInt(VAL_MAP);
            writeMap(p, (Map) val);
        } else if (val instanceof KBundle) {
            p.writeInt(VAL_BUNDLE);
            writeKBundle(p, (KBundle) val);
        } else if (val instanceof Parcelable) {
            p.writeInt(VAL_PARCELABLE);
            writeParcelable(p, (Parcelable) val, 0);
        } else if (val instanceof Short) {
            p.writeInt(VAL_SHORT);
            p.writeInt((Short) val);
        } else if (val instanceof Long) {
            p.writeInt(VAL_LONG);
            p.writeLong((Long) val);
        } else if (val instanceof Float) {
            p.writeInt(VAL_FLOAT);
            p.writeFloat((Float) val);
        } else if (val instanceof Double) {
            p.writeInt(VAL_DOUBLE);
            p.writeDouble((Double) val);
        } else if (val instanceof Boolean) {
            p.writeInt(VAL_BOOLEAN);
            p.writeInt((Boolean) val ? 1 : 0);
        } else if (val instanceof CharSequence) {
            // Must be after String
            p.writeInt(VAL_CHARSEQUENCE);
            writeCharSequence(p, (CharSequence) val);
        } else if (val instanceof List) {
            p.writeInt(VAL_LIST);
            writeList(p, (List) val);
        } else if (val instanceof SparseArray) {
            p.writeInt(VAL_SPARSEARRAY);
            writeSparseArray(p, (SparseArray) val);
        } else if (val instanceof boolean[]) {
            p.writeInt(VAL_BOOLEANARRAY);
            writeBooleanArray(p, (boolean[]) val);
        } else if (val instanceof byte[]) {
            p.writeInt(VAL_BYTEARRAY);
            // Uses the platform byte-array format, which readValue reads back with
            // createByteArray.
            p.writeByteArray((byte[]) val);
        } else if (val instanceof String[]) {
            p.writeInt(VAL_STRINGARRAY);
            writeStringArray(p, (String[]) val);
        } else if (val instanceof CharSequence[]) {
            p.writeInt(VAL_CHARSEQUENCEARRAY);
            writeCharSequenceArray(p, (CharSequence[]) val);
        } else if (val instanceof IBinder) {
            p.writeInt(VAL_IBINDER);
            p.writeStrongBinder((IBinder) val);
        } else if (val instanceof Parcelable[]) {
            p.writeInt(VAL_PARCELABLEARRAY);
            writeParcelableArray(p, (Parcelable[]) val, 0);
        } else if (val instanceof int[]) {
            p.writeInt(VAL_INTARRAY);
            writeIntArray(p, (int[]) val);
        } else if (val instanceof long[]) {
            p.writeInt(VAL_LONGARRAY);
            writeLongArray(p, (long[]) val);
        } else if (val instanceof Byte) {
            p.writeInt(VAL_BYTE);
            p.writeInt((Byte) val);
        } else if (val instanceof double[]) {
            p.writeInt(VAL_DOUBLEARRAY);
            writeDoubleArray(p, (double[]) val);
        } else {
            Class<?> cls = val.getClass();
            // Only an array whose declared element type is exactly Object takes this path; arrays
            // of other reference types fall through to the Serializable check below.
            if (cls.isArray() && cls.getComponentType() == Object.class) {
                p.writeInt(VAL_OBJECTARRAY);
                writeObjectArray(p, (Object[]) val);
            } else if (val instanceof Serializable) {
                // Must be last
                Serializable mObject = (Serializable) val;
                // The object is serialized once as a trial, so a failure such as a
                // non-serializable field never reaches writeSerializable, which would throw; a
                // successful object is serialized twice.
                if(canSerialize(p, mObject)) {
                    p.writeInt(VAL_SERIALIZABLE);
                    writeSerializable(p, mObject);
                } else {
                    p.writeInt(VAL_OTHER_SERIALIZABLE);
                    writeObjectClassName(p, val);
                }
            } else {
                // Unsupported values are written as a null tag so the stream stays readable; the
                // value is lost, and only a debug log records it.
                p.writeInt(VAL_NULL);
                ArkUtils.logDebug(TAG, "Parcel: unable to marshal value " + val);
            }
        }
    }

    // Returns true only if Java serialization of the whole object graph completes into a throwaway
    // buffer; any IOException, including NotSerializableException, yields false.
    public static boolean canSerialize(Parcel p, Serializable s) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(s);
            oos.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // Rejects a count that is negative or larger than the remaining bytes divided by four, since
    // each element is stored as an int; with 40 bytes left, any count above 10 returns null
    // instead of allocating.
    public static boolean[] readBooleanArray(Parcel p) {
        int N = p.readInt();
        if (N < 0 || N > p.dataAvail() >> 2) {
            return null;
        }
        boolean[] val = new boolean[N];
        for (int i = 0; i < N; i++) {
            val[i] = p.readInt() != 0;
        }
        return val;
    }

    // Same bound as readBooleanArray but shifted by three, because each double takes eight bytes:
    // 40 bytes left allows at most 5 elements.
    public static double[] readDoubleArray(Parcel p) {
        int N = p.readInt();
        if (N < 0 || N > p.dataAvail() >> 3) {
            return null;
        }
        double[] val = new double[N];
        for (int i = 0; i < N; i++) {
            val[i] = p.readDouble();
        }
        return val;
    }

    public static int[] readIntArray(Parcel p) {
        int N = p.readInt();
        if (N < 0 || N > p.dataAvail() >> 2) {
            return null;
        }
        int[] val = new int[N];
        for (int i = 0; i < N; i++) {
            val[i] = p.readInt();
        }
        return val;
    }

    // Eight bytes per long, so the count may be at most dataAvail() / 8.
    public static long[] readLongArray(Parcel p) {
        int N = p.readInt();
        if (N < 0 || N > p.dataAvail() >> 3) {
            return null;
        }
        long[] val = new long[N];
        for (int i = 0; i < N; i++) {
            val[i] = p.readLong();
        }
        return val;
    }

    // A negative count means a null array was written; otherwise the elements are read one tagged
    // value at a time.
    public static Object[] readObjectArray(Parcel p, ClassLoader loader) {
        int N = p.readInt();
        if (N < 0) {
            return null;
        }
        Object[] l = new Object[N];
        readObjectArrayInto(p, l, N, loader);
        return l;
    }

    // If any element comes back as an ErrorObject, the whole array is filled with null and reading
    // stops, so the caller gets an array of the original length with no partial contents; later
    // elements stay unread in the parcel.
    public static void readObjectArrayInto(Parcel p, Object[] objects, int N, ClassLoader loader) {
        int i = 0;
        while (i < N) {
            Object val = readValue(p, loader);
            if (val instanceof ErrorObject) {
                Arrays.fill(objects, null);
                return;
            }
            objects[i] = val;
            i++;
        }
    }

    // Sizes the list to the written count up front and fills it through readListInto.
    public static ArrayList readArrayList(Parcel p, ClassLoader loader) {
        int N = p.readInt();
        if (N < 0) {
            return null;
        }
        ArrayList l = new ArrayList(N);
        readListInto(p, l, N, loader);
        return l;
    }

    // Reads the leading length itself, with a negative value meaning null; KBundle then reads the
    // rest given that length, and the loader, when given, is attached to the bundle.
    public static KBundle readKBundle(Parcel p, ClassLoader loader) {
        int length = p.readInt();
        if (length < 0) {
            KLog.debug(TAG, "null bundle: length=" + length);
            return null;
        }
        KBundle bundle = new KBundle(p, length);
        if (loader != null) {
            bundle.setClassLoader(loader);
        }
        return bundle;
    }

    // Keeps the low eight bits of the int written for a Byte; for example, -1 is written as the
    // int -1, masked to 255, and cast back to the byte -1.
    public static byte readByte(Parcel p) {
        return (byte) (p.readInt() & 0xff);
    }

    public static final CharSequence readCharSequence(Parcel p) {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(p);
    }

    // A negative length yields null; each element is read with readCharSequence, matching
    // writeCharSequenceArray.
    public static CharSequence[] readCharSequenceArray(Parcel p) {
        CharSequence[] array = null;
        int length = p.readInt();
        if (length >= 0) {
            array = new CharSequence[length];
            for (int i = 0; i < length; i++) {
                array[i] = readCharSequence(p);
            }
        }
        return array;
    }

    // Returns null for a negative count; otherwise returns a HashMap sized to the count and filled
    // pairwise by readMapInto.
    public static HashMap readHashMap(Parcel p, ClassLoader loader) {
        int N = p.readInt();
        if (N < 0) {
            return null;
        }
        HashMap map = new HashMap(N);
        readMapInto(p, map, N, loader);
        return map;
    }

    // Consumes the class name written for VAL_OTHER_SERIALIZABLE so the parcel position stays
    // aligned, and always returns null.
    public static Object readNull(Parcel p) {
        p.readString();
        return null;
    }

    // Counts down from N and appends each tagged value; on the first ErrorObject the list is
    // cleared and reading stops, leaving any remaining elements unread.
    public static void readListInto(Parcel p, List list, int N, ClassLoader loader) {
        for (; N > 0; N--) {
            Object val = readValue(p, loader);
            if (val instanceof ErrorObject) {
                ListEx.clear(list);
                return;
            } else {
                ListEx.add(list, val);
            }
        }
    }

    // Key and value are both read before either is checked, so each pair is consumed together; an
    // ErrorObject in either clears the whole map.
    public static void readMapInto(Parcel p, Map map, int N, ClassLoader loader) {
        for (; N > 0; N--) {
            Object key = readValue(p, loader);
            Object value = readValue(p, loader);
            if (key instanceof ErrorObject || value instanceof ErrorObject) {
                MapEx.clear(map);
                return;
            } else {
                MapEx.put(map, key, value);
            }
        }
    }

    // Finds the creator from the class name written by writeParcelable; a ClassLoaderCreator
    // receives the loader so nested values can resolve their own classes, and any other creator
    // gets the plain createFromParcel.
    public static Parcelable readParcelable(Parcel p, ClassLoader loader) {
        Parcelable.Creator<?> creator = readCreator(p, loader);
        if (creator == null) {
            return null;
        }
        if (creator instanceof Parcelable.ClassLoaderCreator<?>) {
            Parcelable.ClassLoaderCreator<?> classLoaderCreator =
                    (Parcelable.ClassLoaderCreator<?>) creator;
            return (Parcelable) classLoaderCreator.createFromParcel(p, loader);
        }
        return (Parcelable) creator.createFromParcel(p);
    }

    // A negative count yields null; each element is read with the platform's Parcel.readParcelable
    // using the given loader.
    public static Parcelable[] readParcelableArray(Parcel p, ClassLoader loader) {
        int N = p.readInt();
        if (N < 0) {
            return null;
        }
        Parcelable[] p2 = new Parcelable[N];
        for (int i = 0; i < N; i++) {
            p2[i] = p.readParcelable(loader);
        }
        return p2;
    }

    // Looks up or builds the creator while holding the mCreators lock, so concurrent readers share
    // one cache. On a cache miss it loads the class without initializing it, checks that it
    // implements Parcelable and has a static CREATOR field of a Creator type, and only then reads
    // the field. Every failure is thrown as BadParcelableException rather than returned as an
    // ErrorObject, so it escapes readValue to the caller.
    public static Parcelable.Creator readCreator(Parcel p, ClassLoader loader) {
        String name = p.readString();
        if (name == null) {
            return null;
        }
        Parcelable.Creator creator;
        synchronized (mCreators) {
            // A loader with no entry yet, including a null loader, gets an empty inner map stored
            // before the name lookup.
            HashMap<String, Parcelable.Creator> map =
                    MapEx.getOrDefault(mCreators, loader, null);
            if (map == null) {
                map = new HashMap<String, Parcelable.Creator>();
                MapEx.put(mCreators, loader, map);
            }
            creator = MapEx.getOrDefault(map, name, null);
            if (creator == null) {
                try {
                    // Without a loader, fall back to the loader of the Parcel class.
                    ClassLoader parcelableClassLoader =
                            (loader == null ? p.getClass().getClassLoader() : loader);
                    // Avoid initializing the Parcelable class until we know it implements
                    // Parcelable and has the necessary CREATOR field.
                    Class<?> parcelableClass = Class.forName(name, false /* initialize */,
                            parcelableClassLoader);
                    if (!Parcelable.class.isAssignableFrom(parcelableClass)) {
                        throw new BadParcelableException("Parcelable protocol requires that the "
                                + "class implements Parcelable");
                    }
                    Field f = parcelableClass.getField("CREATOR");
                    if ((f.getModifiers() & Modifier.STATIC) == 0) {
                        throw new BadParcelableException("Parcelable protocol requires "
                                + "the CREATOR object to be static on class " + name);
                    }
                    Class<?> creatorType = f.getType();
                    if (!Parcelable.Creator.class.isAssignableFrom(creatorType)) {
                        // Fail before calling Field.get(), not after, to avoid initializing
                        // parcelableClass unnecessarily.
                        throw new BadParcelableException("Parcelable protocol requires a "
                                + "Parcelable.Creator object called "
                                + "CREATOR on class " + name);
                    }
                    // Reading the static field initializes the class; a null result is rejected
                    // below, so null is never cached.
                    creator = (Parcelable.Creator) f.get(null);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "Illegal access when unmarshalling: " + name, e);
                    throw new BadParcelableException("IllegalAccessException " + "when unmarshalling: " + name);
                } catch (ClassNotFoundException e) {
                    Log.e(TAG, "Class not found when unmarshalling: " + name, e);
                    throw new BadParcelableException("ClassNotFoundException "
                            + "when unmarshalling: " + name);
                } catch (NoSuchFieldException e) {
                    throw new BadParcelableException("Parcelable protocol requires a "
                            + "Parcelable.Creator object called "
                            + "CREATOR on class " + name);
                }
                if (creator == null) {
                    throw new BadParcelableException("Parcelable protocol requires a "
                            + "non-null Parcelable.Creator object called " + "CREATOR on class "
                            + name);
                }
                map.put(name, creator);
            }
        }
        return creator;
    }

    // Reverses writeSerializable: a null class name returns null, and otherwise the byte array is
    // deserialized. Read failures are returned as an ErrorObject instead of thrown, which lets
    // enclosing collection readers discard their contents; ErrorObject is Serializable, so it fits
    // the return type.
    public static final Serializable readSerializable(Parcel p, final ClassLoader loader) {
        String name = p.readString();
        if (name == null) {
            // A null name means a null Serializable was written.
            return null;
        }
        byte[] serializedData = p.createByteArray();
        ByteArrayInputStream bais = new ByteArrayInputStream(serializedData);
        try {
            // When a loader is supplied, class resolution tries it first, so classes visible only
            // to that loader can be deserialized; without one, the stream's default resolution
            // applies.
            ObjectInputStream ois = new ObjectInputStream(bais) {
                @Override
                public Class<?> resolveClass(ObjectStreamClass osClass) throws IOException, ClassNotFoundException {
                    // try the custom classloader if provided
                    if (loader != null) {
                        Class<?> c = Class.forName(osClass.getName(), false, loader);
                        if (c != null) {
                            return c;
                        }
                    }
                    return super.resolveClass(osClass);
                }
            };
            return (Serializable) ois.readObject();
        } catch (IOException ioe) {
            return new ErrorObject("Parcelable encountered " + "IOException reading a Serializable object (name = "
                    + name + ")" + ioe.getMessage());
        } catch (ClassNotFoundException cnfe) {
            return new ErrorObject("Parcelable encountered " + "ClassNotFoundException reading a Serializable object (name = "
                    + name + ")" + cnfe);
        }
    }

    public static SparseArray readSparseArray(Parcel p, ClassLoader loader) {
        int N = p.readInt();
        if (N < 0) {
            return null;
        }
        SparseArray sa = new SparseArray(N);
        readSparseArrayInto(p, sa, N, loader);
        return sa;
    }

    // On an ErrorObject value the whole SparseArray is cleared and reading stops; append is the
    // fast path when keys arrive in ascending order, which the index order used by
    // writeSparseArray provides.
    public static void readSparseArrayInto(Parcel p, SparseArray sa, int N, ClassLoader loader) {
        for (; N > 0; N--) {
            int key = p.readInt();
            Object value = readValue(p, loader);
            if (value instanceof ErrorObject) {
                sa.clear();
                return;
            }
            sa.append(key, value);
        }
    }

    public static SparseBooleanArray readSparseBooleanArray(Parcel p) {
        int N = p.readInt();
        if (N < 0) {
            return null;
        }
        SparseBooleanArray sa = new SparseBooleanArray(N);
        readSparseBooleanArrayInto(p, sa, N);
        return sa;
    }

    // Each entry is an int key followed by a byte that counts as true only when it equals 1.
    public static void readSparseBooleanArrayInto(Parcel p, SparseBooleanArray sa, int N) {
        for (; N > 0; N--) {
            int key = p.readInt();
            boolean value = p.readByte() == 1;
            sa.append(key, value);
        }
    }

    public static String[] readStringArray(Parcel p) {
        String[] array = null;
        int length = p.readInt();
        if (length >= 0) {
            array = new String[length];
            for (int i = 0; i < length; i++) {
                array[i] = p.readString();
            }
        }
        return array;
    }

    // Reads one int tag and dispatches to the reader that matches the writer writeValue chose for
    // that tag. Short is narrowed back from its int, and a boolean is true only when its int is
    // exactly 1.
    public static Object readValue(Parcel p, ClassLoader loader) {
        int type = p.readInt();
        switch (type) {
            case VAL_NULL:
                return null;
            case VAL_MAP:
                return readHashMap(p, loader);
            case VAL_BUNDLE:
                return readKBundle(p, loader);
            case VAL_PARCELABLE:
                return readParcelable(p, loader);
            case VAL_SHORT:
                return (short) p.readInt();
            case VAL_LONG:
                return p.readLong();
            case VAL_FLOAT:
                return p.readFloat();
            case VAL_DOUBLE:
                return p.readDouble();
            case VAL_BOOLEAN:
                return p.readInt() == 1;
            case VAL_CHARSEQUENCE:
                return readCharSequence(p);
            case VAL_LIST:
                return readArrayList(p, loader);
            case VAL_BOOLEANARRAY:
                return readBooleanArray(p);
            case VAL_BYTEARRAY:
                return p.createByteArray();
            case VAL_STRINGARRAY:
                return readStringArray(p);
            case VAL_CHARSEQUENCEARRAY:
                return readCharSequenceArray(p);
            case VAL_IBINDER:
                return p.readStrongBinder();
            case VAL_OBJECTARRAY:
                return readObjectArray(p, loader);
            case VAL_INTARRAY:
                return readIntArray(p);
            case VAL_LONGARRAY:
                return readLongArray(p);
            case VAL_BYTE:
                return readByte(p);
            case VAL_SERIALIZABLE:
                return readSerializable(p, loader);
            case VAL_PARCELABLEARRAY:
                return readParcelableArray(p, loader);
            case VAL_SPARSEARRAY:
                return readSparseArray(p, loader);
            case VAL_SPARSEBOOLEANARRAY:
                return readSparseBooleanArray(p);
            case VAL_STRING:
                return p.readString();
            case VAL_INTEGER:
                return p.readInt();
            case VAL_DOUBLEARRAY:
                return readDoubleArray(p);
            case VAL_OTHER_SERIALIZABLE:
                return readNull(p);
            default:
                // The tag has already been consumed, so the unknown code sits four bytes before
                // the current position; it is reported as an ErrorObject instead of an exception.
                int off = p.dataPosition() - 4;
                return new ErrorObject("Parcel " + p + ": Unmarshalling unknown type code " + type + " at offset " + off);
        }
    }

    // Marker returned by readers instead of throwing; readObjectArrayInto, readListInto,
    // readMapInto and readSparseArrayInto check for it and empty their container. mInfo carries
    // the failure description.
    public static class ErrorObject implements Serializable, Parcelable {

        public String mInfo;

        public ErrorObject(String s) {
            mInfo = s;
        }

        /**
         * Rebuilding from a parcel reads nothing and leaves mInfo empty, matching writeToParcel,
         * which writes nothing, so the message does not survive a parcel round trip.
         */
        public ErrorObject(Parcel p) {
            mInfo = "";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
        }

        public static final Parcelable.Creator<ErrorObject> CREATOR = new Parcelable.Creator<ErrorObject>() {
            @Override
            public ErrorObject createFromParcel(Parcel p) {
                return new ErrorObject(p);
            }

            @Override
            public ErrorObject[] newArray(int size) {
                return new ErrorObject[size];
            }
        };
    }

}
