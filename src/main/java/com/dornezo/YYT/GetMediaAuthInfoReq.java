/*
 * Describes a request holding only a UserId at JCE tag 0, encoded by writeTo and decoded by
 * readFrom. Unlike the neighbouring structs, it does not implement Parcelable, so it is passed
 * only in its JCE form.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetMediaAuthInfoReq extends JceStruct implements Cloneable
{

    public GetMediaAuthInfoReq() {
        tId = null;
        setTId(null);
    }

    public GetMediaAuthInfoReq(UserId usrid) {
        tId = null;
        setTId(usrid);
    }

    public String className() {
        return "YYT.GetMediaAuthInfoReq";
    }

    /**
     * Shallow copy that shares tId with the original; the empty catch makes a failed clone return
     * null.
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
    }

    public boolean equals(Object obj) {
        if (this == obj)
        return true;
        if (null == obj)
        return false;
        if (getClass() != obj.getClass())
        return false;
        GetMediaAuthInfoReq getmediaauthinforeq = (GetMediaAuthInfoReq) obj;
        return JceUtil.equals(tId, getmediaauthinforeq.tId);

    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetMediaAuthInfoReq";
    }

    public UserId getTId() {
        return tId;
    }

    /**
     * Returns 31 + h for the one UserId hash h; for example, h = 4 gives 35.
     */
    public int hashCode() {
        int ai[] = new int[1];
        ai[0] = JceUtil.hashCode(tId);
        return Arrays.hashCode(ai);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // The static template is created once on first use and shared by all instances; it tells
        // the stream what type to decode at tag 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is read as optional, so missing input does not fail.
        setTId((UserId) jceinputstream.read(cache_tId, 0, false));
    }

    public void setTId(UserId usrid) {
        tId = usrid;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // A null id is not written, which leaves tag 0 absent from the bytes.
        if (tId != null) {
            jceoutputstream.write(tId, 0);
        }
    }
    public UserId tId;
    static UserId cache_tId;
}
