/*
 * Carries a queue-info reply made of three nested structs and an exceed count, and converts it to
 * and from the JCE tagged binary form. writeTo and readFrom give each field a fixed tag from 0 to
 * 3, so both methods and the peer that reads the bytes must agree on that numbering. The
 * Parcelable side wraps that same encoding: a parcel holds one JCE byte array. readFrom relies on
 * static template instances that every object of the class shares, created once on the first read,
 * and equals, hashCode and display all cover the same four fields.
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

public class GetUserCloudGameQueueInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an object from a parcel by reading back the byte array that writeToParcel stored
     * and decoding it through readFrom, so the two sides must use the same encoding.
     */
    public static final Parcelable.Creator<GetUserCloudGameQueueInfoRsp> CREATOR = new Parcelable.Creator<GetUserCloudGameQueueInfoRsp>() {
        @Override // android.os.Parcelable.Creator
        public GetUserCloudGameQueueInfoRsp createFromParcel(Parcel p) {
            byte[] temp = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(temp);
            GetUserCloudGameQueueInfoRsp result = new GetUserCloudGameQueueInfoRsp();
            result.readFrom(_is);
            return result;
        }

        @Override // android.os.Parcelable.Creator
        public GetUserCloudGameQueueInfoRsp[] newArray(int size) {
            return new GetUserCloudGameQueueInfoRsp[size];
        }
    };
    /**
     * Template instances that readFrom uses only to tell the JCE reader which struct type to build
     * for tags 0 to 2; being static, they are shared by all instances.
     */
    static CloudGameQueuePushInfo cache_tCloudGameQueuePushInfo;
    static CloudGameQueueGameBaseInfo cache_tGameBaseInfo;
    static EnterCloudGameQueuePrivilegeDetail cache_tPrivilege;
    public CloudGameQueuePushInfo tCloudGameQueuePushInfo = null;
    public CloudGameQueueGameBaseInfo tGameBaseInfo = null;
    public EnterCloudGameQueuePrivilegeDetail tPrivilege = null;
    /**
     * Written at tag 3 on every call, unlike the three structs, which are left out while null.
     */
    public int iExceedCount = 0;

    /**
     * Each setter receives the field's own initial value, so a new object keeps null structs and a
     * zero count.
     */
    public GetUserCloudGameQueueInfoRsp() {
        setTCloudGameQueuePushInfo(this.tCloudGameQueuePushInfo);
        setTGameBaseInfo(this.tGameBaseInfo);
        setTPrivilege(this.tPrivilege);
        setIExceedCount(this.iExceedCount);
    }

    public GetUserCloudGameQueueInfoRsp(CloudGameQueuePushInfo tCloudGameQueuePushInfo, CloudGameQueueGameBaseInfo tGameBaseInfo, EnterCloudGameQueuePrivilegeDetail tPrivilege, int iExceedCount) {
        setTCloudGameQueuePushInfo(tCloudGameQueuePushInfo);
        setTGameBaseInfo(tGameBaseInfo);
        setTPrivilege(tPrivilege);
        setIExceedCount(iExceedCount);
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the nested structs with the original;
     * the catch branch cannot run because the class implements Cloneable.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * The flags are ignored; the whole object is JCE-encoded by writeTo and stored as a single
     * byte array, the form createFromParcel expects.
     */
    public void writeToParcel(Parcel parcel, int param) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public String className() {
        return "YYT.GetUserCloudGameQueueInfoRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetUserCloudGameQueueInfoRsp";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public void setTCloudGameQueuePushInfo(CloudGameQueuePushInfo tCloudGameQueuePushInfo) {
        this.tCloudGameQueuePushInfo = tCloudGameQueuePushInfo;
    }

    public CloudGameQueuePushInfo getTCloudGameQueuePushInfo() {
        return this.tCloudGameQueuePushInfo;
    }

    public void setTGameBaseInfo(CloudGameQueueGameBaseInfo tGameBaseInfo) {
        this.tGameBaseInfo = tGameBaseInfo;
    }

    public CloudGameQueueGameBaseInfo getTGameBaseInfo() {
        return this.tGameBaseInfo;
    }

    public void setTPrivilege(EnterCloudGameQueuePrivilegeDetail tPrivilege) {
        this.tPrivilege = tPrivilege;
    }

    public EnterCloudGameQueuePrivilegeDetail getTPrivilege() {
        return this.tPrivilege;
    }

    public void setIExceedCount(int iExceedCount) {
        this.iExceedCount = iExceedCount;
    }

    public int getIExceedCount() {
        return this.iExceedCount;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // A null struct is not written, so a reader finds its tag absent.
        if (this.tCloudGameQueuePushInfo != null) {
            _os.write((JceStruct) this.tCloudGameQueuePushInfo, 0);
        }
        if (this.tGameBaseInfo != null) {
            _os.write((JceStruct) this.tGameBaseInfo, 1);
        }
        if (this.tPrivilege != null) {
            _os.write((JceStruct) this.tPrivilege, 2);
        }
        _os.write(this.iExceedCount, 3);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (cache_tCloudGameQueuePushInfo == null) {
            cache_tCloudGameQueuePushInfo = new CloudGameQueuePushInfo();
        }
        // Each read is optional (false), so a stream without the tag does not throw; the setter
        // unconditionally overwrites the field with whatever the reader returns.
        setTCloudGameQueuePushInfo((CloudGameQueuePushInfo) _is.read((JceStruct) cache_tCloudGameQueuePushInfo, 0, false));
        if (cache_tGameBaseInfo == null) {
            cache_tGameBaseInfo = new CloudGameQueueGameBaseInfo();
        }
        setTGameBaseInfo((CloudGameQueueGameBaseInfo) _is.read((JceStruct) cache_tGameBaseInfo, 1, false));
        if (cache_tPrivilege == null) {
            cache_tPrivilege = new EnterCloudGameQueuePrivilegeDetail();
        }
        setTPrivilege((EnterCloudGameQueuePrivilegeDetail) _is.read((JceStruct) cache_tPrivilege, 2, false));
        // The current count is passed as the default, so a stream without tag 3 leaves it
        // unchanged, which is zero on a fresh object.
        setIExceedCount(_is.read(this.iExceedCount, 3, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tCloudGameQueuePushInfo, "tCloudGameQueuePushInfo");
        _ds.display((JceStruct) this.tGameBaseInfo, "tGameBaseInfo");
        _ds.display((JceStruct) this.tPrivilege, "tPrivilege");
        _ds.display(this.iExceedCount, "iExceedCount");
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetUserCloudGameQueueInfoRsp t = (GetUserCloudGameQueueInfoRsp) o;
        // Compares all four fields through JceUtil, the same four that hashCode mixes, so equal
        // objects hash alike.
        if (!JceUtil.equals(this.tCloudGameQueuePushInfo, t.tCloudGameQueuePushInfo) || !JceUtil.equals(this.tGameBaseInfo, t.tGameBaseInfo) || !JceUtil.equals(this.tPrivilege, t.tPrivilege) || !JceUtil.equals(this.iExceedCount, t.iExceedCount)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the per-field hashes in tag order 0 to 3; a field added to equals has to be
        // added here too to keep the two consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tCloudGameQueuePushInfo), JceUtil.hashCode(this.tGameBaseInfo), JceUtil.hashCode(this.tPrivilege), JceUtil.hashCode(this.iExceedCount)});
    }
}
