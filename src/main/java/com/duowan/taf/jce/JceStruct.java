package com.duowan.taf.jce;

/**
 * Base of every Jce struct: a struct writes its fields by tag into a JceOutputStream and reads
 * them back by the same tags from a JceInputStream. Structs are Serializable, so a struct whose
 * Parcel form is Java serialization can hold others.
 */
public abstract class JceStruct implements java.io.Serializable {
    // Wire types, kept in the low four bits of a field head; the tag sits in the high four bits
    // (or in a following byte when it is 15 or more).
    static final int BYTE = 0;
    static final int SHORT = 1;
    static final int INT = 2;
    static final int LONG = 3;
    static final int FLOAT = 4;
    static final int DOUBLE = 5;
    static final int STRING1 = 6;
    static final int STRING4 = 7;
    static final int MAP = 8;
    static final int LIST = 9;
    static final int STRUCT_BEGIN = 10;
    static final int STRUCT_END = 11;
    static final int ZERO = 12;
    static final int SIMPLE_LIST = 13;

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public void display(StringBuilder sb, int level) {
    }

    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }
}
