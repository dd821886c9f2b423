/*
 * Holds two int values and encodes them in the Jce tagged format as tags 0 and 1. CGMomUserInfo
 * and CGMomUserPrivilegeRsp carry this struct as a nested field. Both ints are always written, and
 * readFrom keeps the current value for any tag the stream lacks. Parcel transport stores the Jce
 * bytes as one byte array, and CREATOR rebuilds the object from them.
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

public class CGMomUserPrivilegeInfo extends JceStruct implements
        Cloneable, Parcelable
{


    public int iVip = 0;

    public int iAdmin = 0;

    /**
     * Each setter receives the field's own initial value, so both ints stay 0.
     */
    public CGMomUserPrivilegeInfo()
    {
        setIVip(this.iVip);
        setIAdmin(this.iAdmin);
    }

    public CGMomUserPrivilegeInfo(int iVip, int iAdmin)
    {
        setIVip(iVip);
        setIAdmin(iAdmin);
    }

    /**
     * Both fields are primitives, so the copy made here is fully independent of the original. On
     * CloneNotSupportedException the method returns null.
     */
    @Override
    public Object clone()
    {

        Object o = null;
        try
        {
            o = super.clone();
        } catch (CloneNotSupportedException e)
        {
            // Cloneable is implemented, so this is not reached
        }

        return o;

    }

    @Override
    public boolean equals(Object oThat)
    {

        if (this == oThat)
            return true;
        if (oThat == null)
            return false;
        if (this.getClass() != oThat.getClass())
            return false;
        CGMomUserPrivilegeInfo theThat = (CGMomUserPrivilegeInfo) oThat;
        // Two instances are equal when both ints match and the runtime classes are identical.
        return (
                (JceUtil.equals(this.iVip, theThat.iVip)) &&
                        (JceUtil.equals(this.iAdmin, theThat.iAdmin))
        );

    }

    @Override
    public int hashCode()
    {
        // Both field hashes are combined in field order, consistent with equals.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.iVip),
                JceUtil.hashCode(this.iAdmin)});
    }

    @SuppressWarnings({"unchecked", "unused"})
    @Override
    public void writeTo(JceOutputStream _os)
    {

        // Primitive fields cannot be null, so both tags are always present in the encoding.
        _os.write(this.iVip, 0);
        _os.write(this.iAdmin, 1);

    }

    @SuppressWarnings({"unchecked", "unused"})
    @Override
    public void readFrom(JceInputStream _is)
    {

        // Each tag is optional, with the current value as the fallback. For example, a stream
        // holding only tag 0 with value 1 gives iVip 1 and leaves iAdmin at 0 on a fresh instance.
        setIVip(_is.read(this.iVip, 0, false));

        setIAdmin(_is.read(this.iAdmin, 1, false));

    }

    @SuppressWarnings({"rawtypes", "unused"})
    @Override
    public void display(StringBuilder _os, int _level)
    {

        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iVip, "iVip");
        _ds.display(this.iAdmin, "iAdmin");

    }

    public int getIVip()
    {
        return this.iVip;
    }

    public void setIVip(int iVip)
    {
        this.iVip = iVip;
    }

    public int getIAdmin()
    {
        return this.iAdmin;
    }

    public void setIAdmin(int iAdmin)
    {
        this.iAdmin = iAdmin;
    }

    public String className()
    {
        return "YYT.CGMomUserPrivilegeInfo";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.CGMomUserPrivilegeInfo";
    }

    @Override
    public void writeToParcel(Parcel out, int ignored)
    {
        // The Jce encoding is placed in the Parcel as a single byte array.
        JceOutputStream mJo = new JceOutputStream();
        this.writeTo(mJo);
        out.writeByteArray(mJo.toByteArray());
    }

    public static final Parcelable.Creator<CGMomUserPrivilegeInfo> CREATOR = new Parcelable.Creator<CGMomUserPrivilegeInfo>()
    {

        @Override
        public CGMomUserPrivilegeInfo[] newArray(int size)
        {
            return new CGMomUserPrivilegeInfo[size];
        }

        @Override
        public CGMomUserPrivilegeInfo createFromParcel(Parcel source)
        {
            byte[] b = source.createByteArray();
            JceInputStream mJi = new JceInputStream();
            mJi.warp(b);
            // A default instance decodes the bytes, so any missing tag leaves its field at 0.
            CGMomUserPrivilegeInfo info = new CGMomUserPrivilegeInfo();
            info.readFrom(mJi);
            return info;
        }

    };

    @Override
    public int describeContents()
    {
        return 0;
    }

}
