/*
 * Describes a request made of a UserId at JCE tag 0, a page number at tag 1 and a module id at tag
 * 2. writeTo and readFrom use the same tag order, and the Parcelable methods carry that JCE
 * encoding as a single byte array. equals, hashCode and display each cover all three fields, so
 * adding a field means updating all of them together with both codec methods.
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

public class GetCloudProjectModuleDetailReq extends JceStruct implements Cloneable, Parcelable
{

    /**
     * Defaults are a null id and zero for both ints; the setter calls then store those same values
     * again.
     */
    public GetCloudProjectModuleDetailReq() {
        tId = null;
        iPage = 0;
        iModuleId = 0;
        setTId(null);
        setIPage(iPage);
        setIModuleId(iModuleId);
    }

    public GetCloudProjectModuleDetailReq(UserId usrid, int iPage, int iModuleId) {
        tId = null;
        iPage = 0;
        iModuleId = 0;
        setTId(usrid);
        setIPage(iPage);
        setIModuleId(iModuleId);
    }

    public String className() {
        return "YYT.GetCloudProjectModuleDetailReq";
    }

    /**
     * Shallow copy: the two ints are copied, but tId is the same UserId object in both instances.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
             }

        return o;
    }

    public void display(StringBuilder stringbuilder, int level) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(tId, "tId");
        jcedisplayer.display(iPage, "iPage");
        jcedisplayer.display(iModuleId, "iModuleId");
    }

    public boolean equals(Object obj) {
        if (this == obj)
        return true;
        if (null == obj)
        return false;
        if (getClass() != obj.getClass())
        return false;
        GetCloudProjectModuleDetailReq getcloudprojectmoduledetailreq = (GetCloudProjectModuleDetailReq) obj;
        // All three fields must match, with the ints compared by value, and the getClass check
        // above keeps subclasses unequal.
        return JceUtil.equals(tId, getcloudprojectmoduledetailreq.tId)
        && JceUtil.equals(iPage, getcloudprojectmoduledetailreq.iPage)
        && JceUtil.equals(iModuleId, getcloudprojectmoduledetailreq.iModuleId);

    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudProjectModuleDetailReq";
    }

    public int getIModuleId() {
        return iModuleId;
    }

    public int getIPage() {
        return iPage;
    }

    public UserId getTId() {
        return tId;
    }

    /**
     * Arrays.hashCode folds the three element hashes a, b, c as ((31 + a) * 31 + b) * 31 + c; for
     * example, element hashes 0, 2 and 3 give ((31 + 0) * 31 + 2) * 31 + 3 = 29856.
     */
    public int hashCode() {
        int ai[] = new int[3];
        ai[0] = JceUtil.hashCode(tId);
        ai[1] = JceUtil.hashCode(iPage);
        ai[2] = JceUtil.hashCode(iModuleId);
        return Arrays.hashCode(ai);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // The static UserId only shows the stream which struct type sits at tag 0; it is built on
        // the first read and shared by all instances.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceinputstream.read(cache_tId, 0, false));
        // Each int read receives the current field value, which the stream returns when the
        // optional tag is missing, so an absent page or module id keeps its prior value.
        setIPage(jceinputstream.read(iPage, 1, false));
        setIModuleId(jceinputstream.read(iModuleId, 2, false));
    }

    public void setIModuleId(int i) {
        iModuleId = i;
    }

    public void setIPage(int i) {
        iPage = i;
    }

    public void setTId(UserId usrid) {
        tId = usrid;
    }

    /**
     * Both ints are always written, even when zero; only a null tId is skipped, leaving tag 0 out
     * of the bytes.
     */
    public void writeTo(JceOutputStream jceoutputstream) {
        if (tId != null) {
            jceoutputstream.write(tId, 0);
        }
        jceoutputstream.write(iPage, 1);
        jceoutputstream.write(iModuleId, 2);
    }
    public UserId tId;
    public int iPage;
    public int iModuleId;
    static UserId cache_tId;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes to JCE first and stores the result as one byte array, the form createFromParcel
        // expects.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetCloudProjectModuleDetailReq> CREATOR = new Creator<GetCloudProjectModuleDetailReq>()
    {
        @Override
        public GetCloudProjectModuleDetailReq createFromParcel(Parcel parcel) {
            // Reads the byte array written by writeToParcel, then decodes it into a new default
            // instance, restoring all three tags.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetCloudProjectModuleDetailReq result = new GetCloudProjectModuleDetailReq();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public GetCloudProjectModuleDetailReq[] newArray(int size) {
            return new GetCloudProjectModuleDetailReq[size];
        }
    };
}
