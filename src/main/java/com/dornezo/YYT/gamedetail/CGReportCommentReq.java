/*
 * Carries a report against a comment: a UserId under JCE tag 0, the comment id under tag 1 and the
 * moment id under tag 2. writeTo emits these tags in ascending order and readFrom reads them in
 * the same order. The Parcelable methods pass the encoded bytes through a parcel as one byte
 * array. For reading, a static UserId is created lazily and shared by all instances; the stream
 * uses it as the template for tag 0.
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

public class CGReportCommentReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * The setters receive the field initializer values, giving a null tId and two empty id
     * strings.
     */
    public CGReportCommentReq()
    {
        setTId(tId);
        setSComId(sComId);
        setSMomId(sMomId);
    }

    /**
     * Stores the arguments as given. A null argument is kept, and writeTo later leaves out its
     * tag.
     */
    public CGReportCommentReq( UserId tId, String sComId, String sMomId)
    {
        setTId(tId);
        setSComId(sComId);
        setSMomId(sMomId);
    }

    /**
     * Null by default, in which case tag 0 does not appear in the encoded bytes.
     */
    public UserId tId = null;
    public UserId getTId(){
        return tId;
    }
    public void setTId(UserId tId){
        this.tId = tId;
    }

    public String sComId = "";
    public String getSComId(){
        return sComId;
    }
    public void setSComId(String sComId){
        this.sComId = sComId;
    }

    public String sMomId = "";
    public String getSMomId(){
        return sMomId;
    }
    public void setSMomId(String sMomId){
        this.sMomId = sMomId;
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.CGReportCommentReq";
    }

    public String className()
    {
        return "YYT.CGReportCommentReq";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Created on the first readFrom call and reused afterwards by every instance of this class. It
     * is only a decoding template, not per-request data.
     */
    static UserId cache_tId = null;
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null){
            cache_tId = new UserId();
        }
        // The cast narrows the struct that the stream returns to UserId.
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSComId(_is.readString(1, false));
        // Tags are read in ascending order, matching the order in which writeTo emits them.
        setSMomId(_is.readString(2, false));
    }

    public void writeTo(JceOutputStream _os) {
        // Each null field is skipped. With tId null and both ids set, the stream holds only tags 1
        // and 2.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sComId) {
            _os.write(sComId, 1);
        }
        if (null != sMomId) {
            _os.write(sMomId, 2);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sComId, "sComId");
        _ds.display(sMomId, "sMomId");
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        CGReportCommentReq t = (CGReportCommentReq)o;
        // All three fields must match for two reports to be equal.
        return (JceUtil.equals(tId, t.tId) && JceUtil.equals(sComId, t.sComId) && JceUtil.equals(sMomId, t.sMomId));
    }

    public int hashCode()
    {
        // The array holds the same three fields that equals compares, in the same order, so equal
        // reports hash alike.
        int[] hc = { JceUtil.hashCode(tId), JceUtil.hashCode(sComId), JceUtil.hashCode(sMomId) };
        return Arrays.hashCode(hc);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        // The parcel carries the JCE encoding as one byte array, which createFromParcel reads back
        // with createByteArray.
        dest.writeByteArray(_os.toByteArray());

    }

    public static final Parcelable.Creator<CGReportCommentReq> CREATOR = new  Parcelable.Creator<CGReportCommentReq>() {
        public CGReportCommentReq createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            CGReportCommentReq jceStruct = new CGReportCommentReq();
            // Decoding reuses readFrom, so the parcel and JCE layouts cannot drift apart.
            jceStruct.readFrom(_is);
            return jceStruct;
        }

        @Override
        public CGReportCommentReq[] newArray(int size) {
            return new CGReportCommentReq[size];
        }
    };

}
