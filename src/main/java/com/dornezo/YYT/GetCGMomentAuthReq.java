/*
 * Holds one optional user identifier and carries it through JCE tag-based encoding, both for
 * network requests and for Android parcels. writeTo and readFrom form the codec pair for that
 * field under tag 0. The Parcelable hooks reuse the same codec: writeToParcel encodes to a JCE
 * byte array, and CREATOR decodes that array into a new default instance. equals, hashCode and
 * display all cover the same single field.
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

public class GetCGMomentAuthReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static, so every instance shares it; it is created lazily on the first readFrom and is the
     * object handed to the stream reader when decoding tag 0.
     */
    static UserId cache_tId;
    public UserId tId = null;

    public GetCGMomentAuthReq() {
        setTId(null);
    }

    public String className() {
        return "YYT.GetCGMomentAuthReq";
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // If the superclass refuses to clone, null is returned instead of the exception
            // propagating.
            return obj;
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.tId, "tId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        return JceUtil.equals(this.tId, ((GetCGMomentAuthReq) object).tId);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCGMomentAuthReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override
    public int hashCode() {
        // With one element, Arrays.hashCode gives 31 + h, where h is the hash of tId, so an
        // instance hashes to 31 plus that value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
    }

    public void setTId(UserId iId) {
        this.tId = iId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId writes nothing, so tag 0 is absent from the stream; readFrom reads that tag
        // as optional.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
    }

    public GetCGMomentAuthReq(UserId iId) {
        setTId(iId);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    /**
     * The parcel must carry exactly the byte array written by writeToParcel, since
     * createFromParcel decodes it as JCE data.
     */
    public static final Creator<GetCGMomentAuthReq> CREATOR = new Creator<GetCGMomentAuthReq>() {

        public GetCGMomentAuthReq createFromParcel(Parcel parcel) {
            byte[] buffer = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            GetCGMomentAuthReq result = new GetCGMomentAuthReq();
            result.readFrom(jis);
            return result;
        }

        public GetCGMomentAuthReq[] newArray(int size) {
            return new GetCGMomentAuthReq[size];
        }
    };
}
