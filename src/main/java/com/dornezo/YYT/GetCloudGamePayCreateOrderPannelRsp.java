/*
 * Carries one optional list of CloudGamePayProdConfig entries and moves it between JCE bytes and
 * Android parcels. writeTo encodes the list under tag 0, and readFrom decodes it back, using a
 * static prototype list built on first use to name the element type. writeToParcel and CREATOR
 * only wrap those two methods, so a parcel holds nothing but the JCE byte array. A change to the
 * tag must be made in writeTo and readFrom together.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetCloudGamePayCreateOrderPannelRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Shared by every instance and built on the first readFrom call; it is a type template for
     * decoding, not a holder of any object's data.
     */
    static ArrayList<CloudGamePayProdConfig> cache_vProdConfig = null;

    public GetCloudGamePayCreateOrderPannelRsp()
    {
        this.vProdConfig = null;
        setVProdConfig(null);
    }

    public GetCloudGamePayCreateOrderPannelRsp(ArrayList<CloudGamePayProdConfig> vProdConfig)
    {
        this.vProdConfig = null;
        setVProdConfig(vProdConfig);
    }

    public String className() { return "YYT.GetCloudGamePayCreateOrderPannelRsp"; }

    /**
     * Shallow copy through Object.clone: the copy shares the same list object, so changes to its
     * elements show in both. Because the class implements Cloneable, the catch branch is not
     * expected to run; if it did, null would be returned.
     */
    public Object clone() {
        Object localObject = null;
        try {
            localObject = super.clone();
        }catch (CloneNotSupportedException localCloneNotSupportedException) {
        }
        return localObject;
    }

    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.vProdConfig, "vProdConfig");
    }

    public boolean equals(Object paramObject)
    {
        if (this == paramObject)
            return true;
        if (paramObject == null)
            return false;
        if (getClass() != paramObject.getClass())
            return false;
        GetCloudGamePayCreateOrderPannelRsp localGetCloudGamePayCreateOrderPannelRsp = (GetCloudGamePayCreateOrderPannelRsp)paramObject;
        // Only the list decides equality, and the getClass check above keeps a subclass instance
        // from ever equalling a plain one.
        return JceUtil.equals(this.vProdConfig, localGetCloudGamePayCreateOrderPannelRsp.vProdConfig);
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.GetCloudGamePayCreateOrderPannelRsp";
    }

    public ArrayList<CloudGamePayProdConfig> getVProdConfig() {
        return this.vProdConfig;
    }

    public int hashCode()
    {
        int[] arrayOfInt = new int[1];
        arrayOfInt[0] = JceUtil.hashCode(this.vProdConfig);
        // For one element, Arrays.hashCode yields 31 + h; a list hash of 5 gives 36.
        return Arrays.hashCode(arrayOfInt);
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
        if (cache_vProdConfig == null)
        {
            // the prototype element tells the stream which element type to decode
            cache_vProdConfig = new ArrayList();
            CloudGamePayProdConfig localCloudGamePayProdConfig = new CloudGamePayProdConfig();
            cache_vProdConfig.add(localCloudGamePayProdConfig);
        }
        // The false argument makes tag 0 optional, so input without it is not a decode error; the
        // result replaces the current list.
        setVProdConfig((ArrayList)paramJceInputStream.read(cache_vProdConfig, 0, false));
    }

    public void setVProdConfig(ArrayList<CloudGamePayProdConfig> vProdConfig) {
        this.vProdConfig = vProdConfig; }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        // A null list leaves tag 0 out of the bytes entirely, which is why readFrom reads it as
        // optional.
        if (this.vProdConfig != null)
            paramJceOutputStream.write(this.vProdConfig, 0);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Flags are ignored; the whole object goes in as one byte array, which createFromParcel must
     * read back with createByteArray at the same position.
     */
    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
        JceOutputStream localJceOutputStream = new JceOutputStream();
        writeTo(localJceOutputStream);
        paramParcel.writeByteArray(localJceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetCloudGamePayCreateOrderPannelRsp> CREATOR = new Parcelable.Creator< GetCloudGamePayCreateOrderPannelRsp >() {
        public GetCloudGamePayCreateOrderPannelRsp createFromParcel(Parcel paramParcel){
            // Reverses writeToParcel: the bytes are wrapped in a JCE stream and decoded into an
            // instance made by the no-argument constructor.
            byte[] arrayOfByte = paramParcel.createByteArray();
            JceInputStream localJceInputStream = new JceInputStream();
            localJceInputStream.warp(arrayOfByte);
            GetCloudGamePayCreateOrderPannelRsp localGetCloudGamePayCreateOrderPannelRsp = new GetCloudGamePayCreateOrderPannelRsp();
            localGetCloudGamePayCreateOrderPannelRsp.readFrom(localJceInputStream);
            return localGetCloudGamePayCreateOrderPannelRsp;
        }

        public GetCloudGamePayCreateOrderPannelRsp[] newArray(int paramAnonymousInt) {
            return new GetCloudGamePayCreateOrderPannelRsp[paramAnonymousInt];
        }

    };

    public ArrayList<CloudGamePayProdConfig> vProdConfig = null;
}
