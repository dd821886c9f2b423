/*
 * Holds a request that carries only a user id and converts it to and from JCE binary form under
 * tag 0; unlike the request types that are parceled, it does not implement Parcelable. The static
 * cache_tId is created once, on the first readFrom, and shared by all instances as the decode
 * prototype.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetCGMobileHomePageReq extends JceStruct implements Cloneable
{
    public UserId tId = null;

    public GetCGMobileHomePageReq() {
        setTId(this.tId);
    }

    public GetCGMobileHomePageReq(UserId tId) {
        setTId(tId);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GetCGMobileHomePageReq tempGetCGMobileHomePageReq = (GetCGMobileHomePageReq)object ;
        return (JceUtil.equals(this.tId, tempGetCGMobileHomePageReq.tId));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCGMobileHomePageReq";
    }

    public String className() {
        return "YYT.GetCGMobileHomePageReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * With a single field the array holds one element h, so Arrays.hashCode returns 31 + h.
     */
    @Override
    public int hashCode() {
        int result = 0;
        int[] hashes = new int[1];
        hashes[result] = JceUtil.hashCode(this.tId);
        result = Arrays.hashCode(hashes);
        return result;
    }

    /**
     * Tag 0 is optional, matching writeTo, which leaves it out when tId is null.
     */
    public void readFrom(JceInputStream JCEIntputstream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId)JCEIntputstream.read(cache_tId, 0, false));
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * Makes a shallow copy, so the clone refers to the same UserId as this object.
     */
    public Object clone() {

        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return null;
    }

    /**
     * A null user id is skipped, which leaves the encoded struct with no fields.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
    }
    static UserId cache_tId;
    public void display(StringBuilder builder, int level)
    {
        new JceDisplayer(builder, level).display(this.tId, "tId");
    }
}
