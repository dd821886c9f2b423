/*
 * Holds a request made of a user id and a game id string, and converts it to and from JCE binary
 * form. Both writeTo and readFrom use tag 0 for the user id and tag 1 for the game id. The static
 * cache_tId is a prototype shared by all instances and created on the first readFrom. Parceling
 * wraps the same JCE bytes: it writes with writeTo and rebuilds a new instance with readFrom.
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

public class GetCGLiveEntranceItemReq extends JceStruct implements Cloneable, Parcelable
{
    public UserId tId = null;

    public String sGameId = "";

    /**
     * Each setter gets the field's own initial value, so tId stays null and sGameId stays empty.
     */
    public GetCGLiveEntranceItemReq() {
        setTId(this.tId);
        setSGameId(this.sGameId);
    }

    public GetCGLiveEntranceItemReq(UserId tId, String sGameId) {
        setTId(tId);
        setSGameId(sGameId);
    }

    /**
     * Equal only when the other object is the same class and both the user id and the game id
     * match under JceUtil.equals.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GetCGLiveEntranceItemReq tempGetCGLiveEntranceItemReq = (GetCGLiveEntranceItemReq)object ;
        return (JceUtil.equals(this.tId, tempGetCGLiveEntranceItemReq.tId)
                && JceUtil.equals(this.sGameId, tempGetCGLiveEntranceItemReq.sGameId));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCGLiveEntranceItemReq";
    }

    public String className() {
        return "YYT.GetCGLiveEntranceItemReq";
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * Combines the two field hashes with Arrays.hashCode in the same order equals uses, so equal
     * requests always hash alike.
     */
    @Override
    public int hashCode() {
        int result = 0;
        int[] hashes = new int[2];
        hashes[result] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.sGameId);
        result = Arrays.hashCode(hashes);
        return result;
    }

    /**
     * Both tags are optional. The user id is decoded against the shared prototype, and the game id
     * at tag 1 is read with readString.
     */
    public void readFrom(JceInputStream JCEIntputstream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId)JCEIntputstream.read(cache_tId, 0, false));
        setSGameId((String)JCEIntputstream.readString(1, false));
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * Makes a shallow copy, so the clone refers to the same UserId object; null is returned only
     * if the catch is reached.
     */
    public Object clone() {

        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return null;
    }

    /**
     * A null user id or game id is skipped, so a request built with both set to null writes
     * nothing at all.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.sGameId != null) {
            _os.write(this.sGameId, 1);
        }
    }
    static UserId cache_tId;
    public static final Parcelable.Creator<GetCGLiveEntranceItemReq> CREATOR;
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(builder, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sGameId, "sGameId");
    }


    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the JCE encoding as a single byte array, which createFromParcel reads back with
     * createByteArray.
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
            // Hands the parcel bytes to a new stream through warp and fills a fresh request
            // through readFrom.
            public GetCGLiveEntranceItemReq createFromParcel(Parcel parcel)
            {
                byte[] bytes = parcel.createByteArray();
                JceInputStream stream = new JceInputStream();
                stream.warp(bytes);
                GetCGLiveEntranceItemReq result = new GetCGLiveEntranceItemReq();
                result.readFrom(stream);
                return result;
            }

            public GetCGLiveEntranceItemReq[] newArray(int size)
            {
                return new GetCGLiveEntranceItemReq[size];
            }
        };
    }
}
