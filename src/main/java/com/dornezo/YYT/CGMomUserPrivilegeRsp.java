/*
 * Wraps one CGMomUserPrivilegeInfo as tag 0 in the Jce tagged format. writeTo omits the tag when
 * the field is null, and readFrom decodes it using the static cacheTUserPrivilege as the type
 * template, which is created only the first time it is needed. Parcel transport encodes the struct
 * to Jce bytes inside a byte array, and CREATOR decodes them into a new instance.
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

public class CGMomUserPrivilegeRsp extends JceStruct implements
        Cloneable, Parcelable {

    /**
     * Shared across all instances and created lazily in readFrom. It is passed to the stream as
     * the template that tells it which struct type to decode at tag 0.
     */
    static CGMomUserPrivilegeInfo cacheTUserPrivilege;
    /**
     * Null by default, so a default instance encodes to an empty struct with no tag 0.
     */
    public CGMomUserPrivilegeInfo tUserPrivilege = null;

    public CGMomUserPrivilegeRsp() {
        setTUserPrivilege(this.tUserPrivilege);
    }

    public CGMomUserPrivilegeRsp(CGMomUserPrivilegeInfo tUserPrivilege) {
        setTUserPrivilege(tUserPrivilege);
    }

    /**
     * The copy is shallow and shares the same nested privilege object with the original.
     */
    @Override
    public Object clone() {

        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable is implemented, so this is not reached
        }

        return o;

    }

    @Override
    public boolean equals(Object oThat) {

        if (this == oThat)
            return true;
        if (oThat == null)
            return false;
        if (this.getClass() != oThat.getClass())
            return false;
        CGMomUserPrivilegeRsp theThat = (CGMomUserPrivilegeRsp) oThat;
        // Equality depends only on the nested struct, compared through JceUtil.equals.
        return (
                (JceUtil.equals(this.tUserPrivilege, theThat.tUserPrivilege))
        );

    }

    @Override
    public int hashCode() {
        // A one-element array is hashed so the result follows the same pattern as the other
        // structs.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserPrivilege)});
    }

    @SuppressWarnings({"unchecked", "unused"})
    @Override
    public void writeTo(JceOutputStream _os) {

        // A null privilege produces no tag at all, rather than an empty nested struct.
        if (null != this.tUserPrivilege) {
            _os.write(this.tUserPrivilege, 0);
        }

    }

    @SuppressWarnings({"unchecked", "unused"})
    @Override
    public void readFrom(JceInputStream _is) {

        // The template is created once, on the first decode by any instance.
        if (null == cacheTUserPrivilege) {
            cacheTUserPrivilege = new CGMomUserPrivilegeInfo();
        }
        // Tag 0 is optional; the decoded struct is cast to the template's type and stored.
        setTUserPrivilege((CGMomUserPrivilegeInfo) _is.read(cacheTUserPrivilege, 0, false));

    }

    @SuppressWarnings({"rawtypes", "unused"})
    @Override
    public void display(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tUserPrivilege, "tUserPrivilege");

    }

    public CGMomUserPrivilegeInfo getTUserPrivilege() {
        return this.tUserPrivilege;
    }

    public void setTUserPrivilege(CGMomUserPrivilegeInfo tUserPrivilege) {
        this.tUserPrivilege = tUserPrivilege;
    }

    public String className() {
        return "YYT.CGMomUserPrivilegeRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGMomUserPrivilegeRsp";
    }

    @Override
    public void writeToParcel(Parcel out, int ignored) {
        // The Jce encoding of the wrapper and its nested struct goes into the Parcel as one byte
        // array.
        JceOutputStream mJo = new JceOutputStream();
        this.writeTo(mJo);
        out.writeByteArray(mJo.toByteArray());
    }

    public static final Parcelable.Creator<CGMomUserPrivilegeRsp> CREATOR = new Parcelable.Creator<CGMomUserPrivilegeRsp>() {

        @Override
        public CGMomUserPrivilegeRsp[] newArray(int size) {
            return new CGMomUserPrivilegeRsp[size];
        }

        @Override
        public CGMomUserPrivilegeRsp createFromParcel(Parcel source) {
            byte[] b = source.createByteArray();
            JceInputStream mJi = new JceInputStream();
            mJi.warp(b);
            // A new default instance is filled by readFrom from the unwrapped bytes.
            CGMomUserPrivilegeRsp info = new CGMomUserPrivilegeRsp();
            info.readFrom(mJi);
            return info;
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

}
