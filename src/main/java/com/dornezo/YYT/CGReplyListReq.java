/*
 * Encodes a UserId, two id strings and an int iPage as a JCE struct that also implements
 * Parcelable. Field order in writeTo, readFrom, display, equals and hashCode follows tags 0 to 3.
 * Parcel transport wraps the full JCE encoding in a single byte array and rebuilds the object from
 * a fresh instance through readFrom. Decoding tag 0 relies on a static UserId prototype that is
 * created lazily and shared by all instances of this class.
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

public class CGReplyListReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;
    public String sComId = "";
    public String sMomId = "";
    public int iPage = 0;

    /**
     * Pushes the initial values through the setters, so a new instance has a null tId, empty
     * strings and iPage 0.
     */
    public CGReplyListReq() {
        this.setTId(tId);
        this.setSComId(sComId);
        this.setSMomId(sMomId);
        this.setIPage(iPage);
    }

    public CGReplyListReq(UserId tId, String sComId, String sMomId, int iPage) {
        this.setTId(tId);
        this.setSComId(sComId);
        this.setSMomId(sMomId);
        this.setIPage(iPage);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CGReplyListReq that = (CGReplyListReq) o;

        if (!JceUtil.equals(tId, that.tId)) return false;
        if (!JceUtil.equals(sComId, that.sComId)) return false;
        if (!JceUtil.equals(sMomId, that.sMomId)) return false;
        return JceUtil.equals(iPage, that.iPage);
    }

    @Override
    public int hashCode() {
        // Four field hashes are folded by Arrays.hashCode; with all four equal to 0 the result is
        // 31^4 = 923521.
        int[] h = new int[] {JceUtil.hashCode(tId), JceUtil.hashCode(sComId), JceUtil.hashCode(sMomId), JceUtil.hashCode(iPage)};
        return Arrays.hashCode(h);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(tId, "tId");
        _ds.display(sComId, "sComId");
        _ds.display(sMomId, "sMomId");
        _ds.display(iPage, "iPage");
    }

    public String className() {
        return "YYT.CGReplyListReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGReplyListReq";
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Lazily creates the shared prototype the first time any instance decodes; every later
        // read reuses it.
        if(cache_tId ==null){
            cache_tId = new UserId();
        }
        this.setTId((UserId)_is.read(cache_tId, 0, false));
        this.setSComId(_is.readString(1, false));
        this.setSMomId(_is.readString(2, false));
        // iPage is passed as its own default, so when tag 3 is missing it keeps the value it had
        // before readFrom.
        this.setIPage(_is.read(iPage, 3, false));
    }

    public UserId getTId() {
        return tId;
    }

    public String getSComId() {
        return sComId;
    }

    public String getSMomId() {
        return sMomId;
    }

    public int getIPage() {
        return iPage;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if(null!=tId)
        _os.write(tId, 0);
        if(null!=sComId)
        _os.write(sComId, 1);
        if(null!=sMomId)
        _os.write(sMomId, 2);
        // iPage is the only field written without a null check, since an int cannot be null.
        _os.write(iPage, 3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static UserId cache_tId;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        byte[] bytes = os.toByteArray();
        dest.writeByteArray(bytes);
    }

    public static final Creator<CGReplyListReq> CREATOR = new Creator<CGReplyListReq>() {
        @Override
        public CGReplyListReq createFromParcel(Parcel source) {
            JceInputStream jceInputStream = new JceInputStream();
            byte[] bytes = source.createByteArray();
            jceInputStream.warp(bytes);
            CGReplyListReq _f = new CGReplyListReq();
            // Decodes into a freshly constructed instance, so no state from another object carries
            // over apart from the static prototype.
            _f.readFrom(jceInputStream);
            return _f;
        }

        @Override
        public CGReplyListReq[] newArray(int size) {
            return new CGReplyListReq[size];
        }
    };

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setSComId(String sComId) {
        this.sComId = sComId;
    }

    public void setSMomId(String sMomId) {
        this.sMomId = sMomId;
    }

    public void setIPage(int iPage) {
        this.iPage = iPage;
    }

}
