/*
 * Holds a nested game-module struct plus two integer label values, and moves them as a tagged JCE
 * record or an Android Parcel. writeTo writes tags 0, 1 and 2 in order, and readFrom reads the
 * same tags back. Both must change together, or the parcel round trip will mix up fields. The
 * struct at tag 0 is written only when it is non-null. The two ints are always written, even when
 * they are zero. The parcel path wraps the full JCE encoding in one byte array, and readFrom
 * shares a static type template across instances.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CloudGameViewCardGameTagModuleData extends JceStruct implements Cloneable, Parcelable {

    public CloudGameViewCardGameModuleDataBase tGameModuleBase = null;
    public int iLabelId = 0;
    public int iLabelType = 0;

    /**
     * Feeds the field defaults back through the setters, so a new instance starts with a null
     * struct and both labels at 0.
     */
    public CloudGameViewCardGameTagModuleData() {
        setTGameModuleBase(tGameModuleBase);
        setILabelId(iLabelId);
        setILabelType(iLabelType);
    }
    public CloudGameViewCardGameTagModuleData(CloudGameViewCardGameModuleDataBase tGameModuleBase, int iLabelId, int iLabelType) {
        setTGameModuleBase(tGameModuleBase);
        setILabelId(iLabelId);
        setILabelType(iLabelType);
    }
    public String className() {
        return "YYT.CloudGameViewCardGameTagModuleData";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameViewCardGameTagModuleData";
    }
    public void setTGameModuleBase(CloudGameViewCardGameModuleDataBase tGameModuleBase) {
        this.tGameModuleBase = tGameModuleBase;
    }
    public CloudGameViewCardGameModuleDataBase getTGameModuleBase() {
        return this.tGameModuleBase;
    }
    public void setILabelId(int iLabelId) {
        this.iLabelId = iLabelId;
    }
    public int getILabelId() {
        return this.iLabelId;
    }
    public void setILabelType(int iLabelType) {
        this.iLabelType = iLabelType;
    }
    public int getILabelType() {
        return this.iLabelType;
    }
    /**
     * Returns null instead of throwing if the superclass refuses to clone, so the result must be
     * checked.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
    /**
     * Exact class match is required, then all three fields must match; the ints go through
     * JceUtil.equals like the struct.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CloudGameViewCardGameTagModuleData d = (CloudGameViewCardGameTagModuleData) obj;
        return JceUtil.equals(this.tGameModuleBase, d.tGameModuleBase) && JceUtil.equals(this.iLabelId, d.iLabelId) && JceUtil.equals(this.iLabelType, d.iLabelType);
    }
    /**
     * Combines the hashes of the same three fields that equals compares, in tag order, so equal
     * objects hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[] {JceUtil.hashCode(tGameModuleBase), JceUtil.hashCode(iLabelId), JceUtil.hashCode(iLabelType)});
    }
    /**
     * Only the struct can be skipped; the labels are written at tags 1 and 2 unconditionally, so a
     * label of 0 still takes space in the stream.
     */
    public void writeTo(JceOutputStream _os) {
        if (tGameModuleBase != null) {
            _os.write(tGameModuleBase, 0);
        }
        _os.write(iLabelId, 1);
        _os.write(iLabelType, 2);
    }
    /**
     * Shared by every instance and created on the first read; it serves only as the type hint for
     * decoding tag 0.
     */
    static CloudGameViewCardGameModuleDataBase cache_tGameModuleBase;
    public void readFrom(JceInputStream _is) {
        if (cache_tGameModuleBase == null) {
            cache_tGameModuleBase = new CloudGameViewCardGameModuleDataBase();
        }
        setTGameModuleBase((CloudGameViewCardGameModuleDataBase) _is.read(cache_tGameModuleBase, 0, false));
        // The current label value is passed as the fallback, so a stream missing tag 1 leaves
        // iLabelId unchanged, which is 0 for a fresh instance.
        setILabelId(_is.read(iLabelId, 1, false));
        setILabelType(_is.read(iLabelType, 2, false));
    }

    /**
     * Appends each field with its name at the given indent level, in tag order, for debug output.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tGameModuleBase, "tGameModuleBase");
        _ds.display(iLabelId, "iLabelId");
        _ds.display(iLabelType, "iLabelType");
    }
    public static final Creator<CloudGameViewCardGameTagModuleData> CREATOR = new Creator<CloudGameViewCardGameTagModuleData>() {
        @Override
        public CloudGameViewCardGameTagModuleData createFromParcel(final Parcel source) {
            // Decodes the byte array that writeToParcel stored, using the same readFrom as a plain
            // JCE stream.
            byte[] data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            CloudGameViewCardGameTagModuleData _t = new CloudGameViewCardGameTagModuleData();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public CloudGameViewCardGameTagModuleData[] newArray(final int size) {
            return new CloudGameViewCardGameTagModuleData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Encodes all three tags into one JCE byte array and writes it as a single parcel entry.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
