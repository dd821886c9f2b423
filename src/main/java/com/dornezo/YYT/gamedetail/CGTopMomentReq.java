/*
 * Describes a request that pairs a UserId (tag 0) with an int status (tag 1) and a moment id
 * string (tag 2), and encodes it to and from JCE bytes. writeTo leaves out a null UserId or a null
 * moment id, while the status is always written. readFrom decodes the user struct against a static
 * UserId template that is created on first use and shared by all instances. Parcel support stores
 * the full JCE encoding as a single byte array, and CREATOR rebuilds a new object from it through
 * readFrom.
 */
package com.dornezo.YYT.gamedetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.dornezo.YYT.UserId;

import java.util.Arrays;

public class CGTopMomentReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public int iStatus = 0;
    public String sMomentId = "";

    /**
     * With the initializers applied, a new request has a null tId, status 0 and moment id "".
     */
    public CGTopMomentReq() {
        this.setTId(tId);
        this.setIStatus(iStatus);
        this.setSMomentId(sMomentId);
    }
    public String className() {
        return "YYT.CGTopMomentReq";
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public String getSMomentId() {
        return sMomentId;
    }

    public void setSMomentId(String sMomentId) {
        this.sMomentId = sMomentId;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The clone is shallow, so the copy and the original share the same UserId object;
            // null is returned if cloning throws.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tId, "tId");
        jd.display(this.iStatus, "iStatus");
        jd.display(this.sMomentId, "sMomentId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CGTopMomentReq o1 = (CGTopMomentReq) o;

        // JceUtil.equals compares the three fields one by one; the getClass check above means
        // subclasses never compare equal.
        return JceUtil.equals(this.tId, o1.tId) &&
                JceUtil.equals(this.iStatus, o1.iStatus) &&
                JceUtil.equals(this.sMomentId, o1.sMomentId);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGTopMomentReq";
    }

    @Override
    public int hashCode() {
        // The three field hashes are combined in the same order that equals checks them.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(iStatus), JceUtil.hashCode(sMomentId)});
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // The UserId template is created lazily once and then reused by every later readFrom call.
        if(cache_tId == null) {
            cache_tId = new UserId();
        }
        // The cached template tells the stream which struct type to decode for tag 0; the result
        // is cast back to UserId.
        this.setTId((UserId) jis.read(cache_tId, 0, false));
        // Takes the current status as the default for tag 1, which is not required.
        this.setIStatus(jis.read(this.iStatus, 1, false));
        this.setSMomentId(jis.readString(2, false));
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // tId starts out null, so without this check writing a default-built request would pass
        // null to the stream.
        if(null != this.tId) {
            jos.write(this.tId, 0);
        }
        // The status has no null check because it is a primitive.
        jos.write(this.iStatus, 1);
        if(null != this.sMomentId) {
            jos.write(this.sMomentId, 2);
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wraps the JCE encoding in one byte array so createFromParcel can read it back whole.
        JceOutputStream _out = new JceOutputStream();
        this.writeTo(_out);
        byte[] _byte = _out.toByteArray();
        dest.writeByteArray(_byte);
    }

    public static final Creator<CGTopMomentReq> CREATOR = new Creator<CGTopMomentReq>() {
        @Override
        public CGTopMomentReq createFromParcel(Parcel source) {
            byte[] _byte = source.createByteArray();
            JceInputStream input = new JceInputStream();
            // Binds the decoder to the bytes taken from the parcel.
            input.warp(_byte);
            CGTopMomentReq _out = new CGTopMomentReq();
            _out.readFrom(input);
            return _out;
        }

        @Override
        public CGTopMomentReq[] newArray(int size) {
            return new CGTopMomentReq[size];
        }
    };

    public CGTopMomentReq(UserId tId, int iStatus, String sMomentId) {
        this.setTId(tId);
        this.setIStatus(iStatus);
        this.setSMomentId(sMomentId);
    }

    /**
     * One static field shared by all instances; it holds only the decode template, not any
     * request's data.
     */
    static UserId cache_tId;
}
