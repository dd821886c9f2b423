/*
 * Pairs an int module type with an opaque byte payload and encodes them as JCE tags 0 and 1.
 * Unlike the request classes here, it is not Parcelable, so it only travels inside a JCE stream,
 * and readFrom mirrors writeTo tag for tag.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CGHomePageModule extends JceStruct implements Cloneable {

    public CGHomePageModule() {
        setIModuleType(this.iModuleType);
        setVData(this.vData);
    }

    public CGHomePageModule(int iModuleType, byte[] vData) {
        setIModuleType(iModuleType);
        setVData(vData);
    }

    public int getIModuleType() {
        return this.iModuleType;
    }

    public void setIModuleType(int iModuleType) {
        this.iModuleType = iModuleType;
    }

    public byte[] getVData() {
        return this.vData;
    }

    public void setVData(byte[] vData) {
        this.vData = vData;
    }

    public String className() {
        return "YYT.CGHomePageModule";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGHomePageModule";
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iModuleType, 0);
        // A null payload is omitted from the stream, while the type is always written, even when
        // it is 0.
        if (null != this.vData) {
            _os.write(this.vData, 1);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iModuleType, "iModuleType");
        _ds.display(this.vData, "vData");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CGHomePageModule t = (CGHomePageModule) o;
        return JceUtil.equals(this.iModuleType, t.iModuleType) && JceUtil.equals(this.vData, t.vData);
    }

    /**
     * Combines the two member hashes through Arrays.hashCode, matching the fields that equals
     * compares.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iModuleType), JceUtil.hashCode(this.vData)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void readFrom(JceInputStream _is) {
        // Passing the current iModuleType makes it the fallback value when tag 0 is read.
        setIModuleType(_is.read(this.iModuleType, 0, false));
        // The one-byte array is shared across instances and only gives the stream the type to
        // decode for tag 1; its content is not the result.
        if (cache_vData == null) {
            cache_vData = new byte[]{(byte) 0};
        }
        setVData(_is.read(cache_vData, 1, false));
    }

    static byte[] cache_vData;
    public int iModuleType = 0;
    public byte[] vData = null;
}
