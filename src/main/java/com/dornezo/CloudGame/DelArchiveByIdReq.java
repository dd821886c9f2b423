/*
 * Carries a request to delete one archive: a user identity, a game id string and a numeric archive
 * id. It converts between the JCE binary form and Android parcels. writeTo and readFrom use the
 * same tags, 1 to 3, so bytes written by one decode with the other. Parcelling reuses that
 * encoding: writeToParcel stores the encoded bytes as one array, and CREATOR builds a default
 * instance and runs readFrom on them. equals, hashCode and display all cover the same three
 * fields.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.dornezo.YYT.UserId;

import java.util.Arrays;

public class DelArchiveByIdReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Field initializers have already run here, so passing sGameId and lArchiveId to their own
     * setters just keeps the defaults "" and 0, while tId starts null.
     */
    public DelArchiveByIdReq() {
        setTId(null);
        setSGameId(sGameId);
        setLArchiveId(lArchiveId);
    }

    public DelArchiveByIdReq(UserId tId, String sGameId, long lArchiveId) {
        setTId(tId);
        setSGameId(sGameId);
        setLArchiveId(lArchiveId);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId or sGameId writes nothing for its tag, but the primitive archive id is always
        // written, even when it is 0.
        if (null != tId) {
            _os.write(tId, 1);
        }
        if (null != sGameId) {
            _os.write(sGameId, 2);
        }
        _os.write(lArchiveId, 3);
    }

    /**
     * Shared prototype handed to the read call in readFrom; it is created on the first decode and
     * reused by every instance after that.
     */
    static UserId cache_tId;
    public UserId tId = null;

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String sGameId = "";

    public String getSGameId() {
        return sGameId;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public long lArchiveId = 0;

    public long getLArchiveId() {
        return lArchiveId;
    }

    public void setLArchiveId(long lArchiveId) {
        this.lArchiveId = lArchiveId;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false flag reads each tag as optional, and the archive id read also receives the
        // field's current value.
        this.setTId((UserId) _is.read(cache_tId, 1, false));
        this.setSGameId(_is.readString(2, false));
        this.setLArchiveId(_is.read(this.lArchiveId, 3, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sGameId, "sGameId");
        _ds.display(lArchiveId, "lArchiveId");
    }

    /**
     * Comparing getClass rather than using instanceof keeps subclass instances unequal, and
     * hashCode uses the same three fields, so equal requests hash alike.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null ||
                getClass() != o.getClass())
            return false;
        DelArchiveByIdReq t = (DelArchiveByIdReq) o;
        return (
                JceUtil.equals(this.tId, t.tId) &&
                        JceUtil.equals(this.sGameId, t.sGameId) &&
                        JceUtil.equals(this.lArchiveId, t.lArchiveId));
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId),
                JceUtil.hashCode(this.lArchiveId)});
    }

    public Object clone() {
        Object o = null;
        // If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
        // returned.
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "CloudGame.DelArchiveByIdReq";
    }

    public String fullClassName() {
        return "com.dornezo.CloudGame.DelArchiveByIdReq";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }
    public static final Parcelable.Creator<DelArchiveByIdReq> CREATOR = new Parcelable.Creator<DelArchiveByIdReq>()
    {
        @Override
        public DelArchiveByIdReq createFromParcel(Parcel p) {
            byte []_b = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            DelArchiveByIdReq _clss = new DelArchiveByIdReq();
            _clss.readFrom(_is);
            return _clss;
        }
        @Override
        public DelArchiveByIdReq[] newArray(int size) {
            return new DelArchiveByIdReq[size];
        }
    };
}
