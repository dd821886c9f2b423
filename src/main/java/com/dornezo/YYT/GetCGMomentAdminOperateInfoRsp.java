/*
 * Holds a reply that carries a list of integer operation types and converts it to and from JCE
 * binary form under tag 0. On first use, readFrom builds a static prototype list holding one
 * Integer, which is shared by all instances and tells the decoder the element type. Android
 * parceling wraps the same JCE bytes: writeToParcel writes them with writeTo, and CREATOR decodes
 * a new instance with readFrom.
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

public class GetCGMomentAdminOperateInfoRsp extends JceStruct implements Cloneable, Parcelable
{
    public ArrayList<Integer> vOptType = null;

    /**
     * The setter gets the field's own initial value, so vOptType stays null.
     */
    public GetCGMomentAdminOperateInfoRsp() {
        setVOptType(this.vOptType);
    }

    public GetCGMomentAdminOperateInfoRsp(ArrayList<Integer> vOptType) {
        setVOptType(vOptType);
    }

    /**
     * Equal only when the other object is the same class and JceUtil.equals reports the two
     * integer lists equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GetCGMomentAdminOperateInfoRsp tempGetCGMomentAdminOperateInfoRsp = (GetCGMomentAdminOperateInfoRsp)object ;
        return (JceUtil.equals(this.vOptType, tempGetCGMomentAdminOperateInfoRsp.vOptType));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCGMomentAdminOperateInfoRsp";
    }

    public String className() {
        return "YYT.GetCGMomentAdminOperateInfoRsp";
    }

    public ArrayList<Integer> getVOptType() {
        return this.vOptType;
    }

    /**
     * With one element h in the array, Arrays.hashCode returns 31 + h.
     */
    @Override
    public int hashCode() {
        int result = 0;
        int[] hashes = new int[1];
        hashes[result] = JceUtil.hashCode(this.vOptType);
        result = Arrays.hashCode(hashes);
        return result;
    }

    /**
     * Tag 0 is read as optional, matching writeTo, which leaves the tag out when the list is null.
     */
    public void readFrom(JceInputStream JCEIntputstream) {
        if (cache_vOptType == null) {
            // the single prototype element tells the stream which element type to decode
            cache_vOptType = new ArrayList();
            Integer integer0=Integer.valueOf(0);
            cache_vOptType.add(integer0);
        }
        setVOptType((ArrayList<Integer>)JCEIntputstream.read(cache_vOptType, 0, false));
    }

    public void setVOptType(ArrayList<Integer> vOptType) {
        this.vOptType = vOptType;
    }

    /**
     * Makes a shallow copy, so the clone shares the same list of operation types with this object.
     */
    public Object clone() {

        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return null;
    }

    /**
     * Only a null list is skipped, so an empty list is still written under tag 0 and stays
     * distinct on the wire from a missing one.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.vOptType != null) {
            _os.write(this.vOptType, 0);
        }
    }
    static ArrayList<Integer> cache_vOptType;
    public static final Parcelable.Creator<GetCGMomentAdminOperateInfoRsp> CREATOR;
    public void display(StringBuilder builder, int level)
    {
        new JceDisplayer(builder, level).display(this.vOptType, "vOptType");
    }


    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the JCE encoding as one byte array; flags is not used, and createFromParcel must read
     * it back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
    static
    {
        CREATOR = new Parcelable.Creator()
        {
            // Hands the parcel bytes to a new stream through warp and fills a fresh reply through
            // readFrom.
            public GetCGMomentAdminOperateInfoRsp createFromParcel(Parcel parcel)
            {
                byte[] bytes = parcel.createByteArray();
                JceInputStream stream = new JceInputStream();
                stream.warp(bytes);
                GetCGMomentAdminOperateInfoRsp result = new GetCGMomentAdminOperateInfoRsp();
                result.readFrom(stream);
                return result;
            }

            // Returns an array of the given size in which every slot is null.
            public GetCGMomentAdminOperateInfoRsp[] newArray(int size)
            {
                return new GetCGMomentAdminOperateInfoRsp[size];
            }
        };
    }
}
