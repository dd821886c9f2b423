/*
 * Builds a request carrying a UserId, a game id string and an editor version number as JCE tags 0,
 * 1 and 3; tag 2 is not used by this struct. writeTo and readFrom name the same three tags, so
 * moving one tag means editing both methods. Parcel transport reuses the JCE bytes as one byte
 * array. Decoding the id depends on a static UserId template that is shared across instances.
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

public class GetCGControlConfigReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template UserId given to the stream so it can decode tag 0; created lazily in readFrom and
     * shared by all instances.
     */
    static UserId cache_tId;
    public int iEditorVer;
    public String sGameId;
    public UserId tId;

    /**
     * Defaults are a null id, an empty game id and version 0, so only tag 0 is left out of a
     * default encoding.
     */
    public GetCGControlConfigReq() {
        this.tId = null;
        setTId(this.tId);
        this.sGameId = "";
        setSGameId(this.sGameId);
        this.iEditorVer = 0;
        setIEditorVer(this.iEditorVer);
    }

    /**
     * Arguments are stored as given; a null id or game id is allowed and drops the matching tag
     * when encoded.
     */
    public GetCGControlConfigReq(UserId userId, String sGameId, int iEditorVer) {
        this.tId = null;
        setTId(userId);
        this.sGameId = "";
        setSGameId(sGameId);
        this.iEditorVer = 0;
        setIEditorVer(iEditorVer);
    }

    public String className() {
        return "YYT.GetCGControlConfigReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCGControlConfigReq";
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // Object fields are written only when non-null, so tags 0 and 1 may be absent, while tag 3
        // is always present.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String gameId = this.sGameId;
        if (gameId != null) {
            jceOutputStream.write(gameId, 1);
        }
        // The version goes under tag 3; readFrom reads the same tag, and the two must change
        // together.
        jceOutputStream.write(this.iEditorVer, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The template is created on the first decode only and then reused.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is optional, so input without an id does not throw.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSGameId(jceInputStream.readString(1, false));
        // The current iEditorVer is passed as the default, so a missing tag 3 leaves the version
        // as it was.
        setIEditorVer(jceInputStream.read(this.iEditorVer, 3, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sGameId, "sGameId");
        jceDisplayer.display(this.iEditorVer, "iEditorVer");
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public int getIEditorVer() {
        return this.iEditorVer;
    }

    public void setIEditorVer(int iEditorVer) {
        this.iEditorVer = iEditorVer;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetCGControlConfigReq getCGControlConfigReq = (GetCGControlConfigReq) obj;
        // All three fields must match, and the check stops at the first mismatch, starting with
        // tId.
        if (!JceUtil.equals(this.tId, getCGControlConfigReq.tId) || !JceUtil.equals(this.sGameId, getCGControlConfigReq.sGameId) || !JceUtil.equals(this.iEditorVer, getCGControlConfigReq.iEditorVer)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over [h1, h2, h3] gives 29791+961*h1+31*h2+h3, using the same fields, in
        // the same order, that equals checks.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId), JceUtil.hashCode(this.iEditorVer)});
    }

    @Override
    public Object clone() {
        try {
            // A refused clone returns null, so callers must handle a null result.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The JCE bytes travel as one parcel array and must be read back with createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetCGControlConfigReq> CREATOR = new Parcelable.Creator<GetCGControlConfigReq>() {

        @Override
        public GetCGControlConfigReq[] newArray(int size) {
            return new GetCGControlConfigReq[size];
        }

        @Override
        public GetCGControlConfigReq createFromParcel(Parcel parcel) {
            // Decoding into a fresh default instance means a missing tag 3 leaves the version at
            // 0.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetCGControlConfigReq getCGControlConfigReq = new GetCGControlConfigReq();
            getCGControlConfigReq.readFrom(jceInputStream);
            return getCGControlConfigReq;
        }
    };
}
