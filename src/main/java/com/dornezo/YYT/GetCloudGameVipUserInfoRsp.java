/*
 * Holds one CloudGameVipUserInfo as JCE tag 0 of a response and moves it between encodings.
 * writeTo and readFrom encode and decode it through the JCE streams. The Parcelable methods wrap
 * that same JCE byte array so the object can cross an Android Parcel. createFromParcel builds an
 * empty instance and then calls readFrom, so a change to the field must be kept in step across
 * writeTo, readFrom, equals, hashCode and display.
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

public class GetCloudGameVipUserInfoRsp extends JceStruct implements Cloneable, Parcelable
{

    public CloudGameVipUserInfo tVipUserInfo;

    /**
     * Starts with no user info, so writeTo emits no tag until a value is set.
     */
    public GetCloudGameVipUserInfoRsp() {
        tVipUserInfo = null;
        setTVipUserInfo(null);
    }

    public GetCloudGameVipUserInfoRsp(CloudGameVipUserInfo ctgvuiVipUserInfo) {
        tVipUserInfo = null;
        setTVipUserInfo(ctgvuiVipUserInfo);
    }

    public String className() {
        return "YYT.GetCloudGameVipUserInfoRsp";
    }

    /**
     * Shallow copy through Object.clone: the copy shares the same tVipUserInfo object, so changing
     * its contents shows through both. If cloning fails, the catch leaves o null and null is
     * returned instead of an exception.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
             }

        return o;
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(tVipUserInfo, "tVipUserInfo");
    }

    public boolean equals(Object obj) {
        if (this == obj)
        return true;
        if (null == obj)
        return false;
        // Comparing exact classes means an instance of a subclass never equals an instance of this
        // class.
        if (getClass() != obj.getClass())
        return false;
        GetCloudGameVipUserInfoRsp getcloudgamevipuserinforsp = (GetCloudGameVipUserInfoRsp) obj;
        return JceUtil.equals(tVipUserInfo, getcloudgamevipuserinforsp.tVipUserInfo);

    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameVipUserInfoRsp";
    }

    public CloudGameVipUserInfo getTVipUserInfo() {
        return tVipUserInfo;
    }

    /**
     * Wraps the single field hash in an array so Arrays.hashCode gives 31 * 1 + h; for example, a
     * field hash of 5 yields 36.
     */
    public int hashCode() {
        int ai[] = new int[1];
        ai[0] = JceUtil.hashCode(tVipUserInfo);
        return Arrays.hashCode(ai);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // The static cache is only a template telling the stream which struct type to decode at
        // tag 0. It is created once on the first read and shared by every instance.
        if (cache_tVipUserInfo == null) {
            cache_tVipUserInfo = new CloudGameVipUserInfo();
        }
        // Passing false makes tag 0 optional, so input without it does not fail; whatever the
        // stream returns replaces the current field.
        setTVipUserInfo((CloudGameVipUserInfo) jceinputstream.read(cache_tVipUserInfo, 0, false));
    }

    public void setTVipUserInfo(CloudGameVipUserInfo ctgvuiVipUserInfo) {
        tVipUserInfo = ctgvuiVipUserInfo;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // A null field is left out of the output entirely, which matches the optional read in
        // readFrom.
        if (tVipUserInfo != null) {
            jceoutputstream.write(tVipUserInfo, 0);
        }
    }
    static CloudGameVipUserInfo cache_tVipUserInfo;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel carries the JCE encoding as one byte array, which createFromParcel reads back
        // with the matching createByteArray.
        JceOutputStream localJceOutputStream = new JceOutputStream();
        writeTo(localJceOutputStream);
        parcel.writeByteArray(localJceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetCloudGameVipUserInfoRsp> CREATOR = new Creator<GetCloudGameVipUserInfoRsp>()
    {
        @Override
        public GetCloudGameVipUserInfoRsp createFromParcel(Parcel parcel) {
            // Reverses writeToParcel by wrapping the bytes in a JCE stream and decoding them into
            // a fresh default instance.
            byte[] localData = parcel.createByteArray();
            JceInputStream localJceInputStream = new JceInputStream();
            localJceInputStream.warp(localData);
            GetCloudGameVipUserInfoRsp localObj = new GetCloudGameVipUserInfoRsp();
            localObj.readFrom(localJceInputStream);
            return localObj;
        }

        @Override
        public GetCloudGameVipUserInfoRsp[] newArray(int i) {
            return new GetCloudGameVipUserInfoRsp[i];
        }
    };
}
