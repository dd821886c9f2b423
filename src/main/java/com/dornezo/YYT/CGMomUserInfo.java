/*
 * Describes a user as a numeric id, two strings, an int and a nested privilege struct, serialized
 * in the Jce tagged format under tags 0 to 4. writeTo and readFrom must agree on those tags, and
 * the nested struct at tag 4 is encoded through its own writeTo and readFrom. The static
 * cacheTUserPrivilege is created on the first decode and passed to the stream as the template for
 * tag 4. Parcel transport wraps the Jce bytes in a byte array, and CREATOR decodes them into a new
 * default instance.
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

public class CGMomUserInfo extends JceStruct implements
        Cloneable, Parcelable {

    /**
     * Shared by all instances and created only when readFrom finds it null. It is handed to the
     * stream as the type template for tag 4, and the value the stream returns is what gets stored
     * in tUserPrivilege.
     */
    static CGMomUserPrivilegeInfo cacheTUserPrivilege;
    public long lUid = 0L;

    public String sNickName = "";

    public String sAvatarUrl = "";

    public int iGender = 0;

    /**
     * Null by default, so a default instance encodes no tag 4.
     */
    public CGMomUserPrivilegeInfo tUserPrivilege = null;

    /**
     * Each setter receives the field's current initial value, so the defaults are unchanged: 0 for
     * the numbers, empty strings, and a null privilege.
     */
    public CGMomUserInfo() {
        setLUid(this.lUid);
        setSNickName(this.sNickName);
        setSAvatarUrl(this.sAvatarUrl);
        setIGender(this.iGender);
        setTUserPrivilege(this.tUserPrivilege);
    }

    public CGMomUserInfo(long lUid, String sNickName, String sAvatarUrl, int iGender, CGMomUserPrivilegeInfo tUserPrivilege) {
        setLUid(lUid);
        setSNickName(sNickName);
        setSAvatarUrl(sAvatarUrl);
        setIGender(iGender);
        setTUserPrivilege(tUserPrivilege);
    }

    /**
     * The copy is shallow: both objects share one tUserPrivilege instance, so changing its fields
     * through either object shows in both.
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

        // The nested privilege struct is compared along with the four plain fields, and an exact
        // class match is required.
        if (this == oThat)
            return true;
        if (oThat == null)
            return false;
        if (this.getClass() != oThat.getClass())
            return false;
        CGMomUserInfo theThat = (CGMomUserInfo) oThat;
        return (
                (JceUtil.equals(this.lUid, theThat.lUid)) &&
                        (JceUtil.equals(this.sNickName, theThat.sNickName)) &&
                        (JceUtil.equals(this.sAvatarUrl, theThat.sAvatarUrl)) &&
                        (JceUtil.equals(this.iGender, theThat.iGender)) &&
                        (JceUtil.equals(this.tUserPrivilege, theThat.tUserPrivilege))
        );

    }

    @Override
    public int hashCode() {
        // The five per-field hashes are combined in field order, using the same fields as equals.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.lUid),
                JceUtil.hashCode(this.sNickName),
                JceUtil.hashCode(this.sAvatarUrl),
                JceUtil.hashCode(this.iGender),
                JceUtil.hashCode(this.tUserPrivilege)});
    }

    @SuppressWarnings({"unchecked", "unused"})
    @Override
    public void writeTo(JceOutputStream _os) {

        // lUid and iGender are always written. The two strings and the nested struct are written
        // only when they are non-null, so their tags can be missing.
        _os.write(this.lUid, 0);
        if (null != this.sNickName) {
            _os.write(this.sNickName, 1);
        }
        if (null != this.sAvatarUrl) {
            _os.write(this.sAvatarUrl, 2);
        }
        _os.write(this.iGender, 3);
        if (null != this.tUserPrivilege) {
            _os.write(this.tUserPrivilege, 4);
        }

    }

    @SuppressWarnings({"unchecked", "unused"})
    @Override
    public void readFrom(JceInputStream _is) {

        // The current field value is the fallback for the optional tag, so 0 stays on a fresh
        // instance when tag 0 is absent.
        setLUid(_is.read(this.lUid, 0, false));

        setSNickName(_is.readString(1, false));

        setSAvatarUrl(_is.readString(2, false));

        setIGender(_is.read(this.iGender, 3, false));

        // The template is built only once, the first time any instance decodes, and is reused
        // afterwards.
        if (null == cacheTUserPrivilege) {
            cacheTUserPrivilege = new CGMomUserPrivilegeInfo();
        }
        // The stream's result is cast back to the template's type before it is stored.
        setTUserPrivilege((CGMomUserPrivilegeInfo) _is.read(cacheTUserPrivilege, 4, false));

    }

    @SuppressWarnings({"rawtypes", "unused"})
    @Override
    public void display(StringBuilder _os, int _level) {

        // The nested struct is rendered through the same displayer as the plain fields.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sNickName, "sNickName");
        _ds.display(this.sAvatarUrl, "sAvatarUrl");
        _ds.display(this.iGender, "iGender");
        _ds.display(this.tUserPrivilege, "tUserPrivilege");

    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSAvatarUrl() {
        return this.sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public int getIGender() {
        return this.iGender;
    }

    public void setIGender(int iGender) {
        this.iGender = iGender;
    }

    public CGMomUserPrivilegeInfo getTUserPrivilege() {
        return this.tUserPrivilege;
    }

    public void setTUserPrivilege(CGMomUserPrivilegeInfo tUserPrivilege) {
        this.tUserPrivilege = tUserPrivilege;
    }

    public String className() {
        // These names identify the struct to the Jce layer.
        return "YYT.CGMomUserInfo";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGMomUserInfo";
    }

    @Override
    public void writeToParcel(Parcel out, int ignored) {
        // The Jce encoding of the whole struct, including the nested privilege, is written into
        // the Parcel as one byte array.
        JceOutputStream mJo = new JceOutputStream();
        this.writeTo(mJo);
        out.writeByteArray(mJo.toByteArray());
    }

    public static final Parcelable.Creator<CGMomUserInfo> CREATOR = new Parcelable.Creator<CGMomUserInfo>() {

        @Override
        public CGMomUserInfo[] newArray(int size) {
            return new CGMomUserInfo[size];
        }

        @Override
        public CGMomUserInfo createFromParcel(Parcel source) {
            byte[] b = source.createByteArray();
            JceInputStream mJi = new JceInputStream();
            mJi.warp(b);
            // A fresh default instance is filled by readFrom from the unwrapped bytes.
            CGMomUserInfo info = new CGMomUserInfo();
            info.readFrom(mJi);
            return info;
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

}
