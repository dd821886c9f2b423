/*
 * Carries an invite id and a UserId as a JCE-encoded request, with the user under tag 0 and the
 * invite id under tag 1. writeTo and readFrom define the wire form. The Parcelable methods reuse
 * them by wrapping the JCE bytes in a Parcel byte array, so any tag change affects both paths.
 * readFrom relies on the class-wide cache_tId, which is created on first use and shared by every
 * instance.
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

public class AcceptCGUserInviteReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared by all instances and created lazily in readFrom. It is handed to the stream as the
     * UserId template for tag 0.
     */
    public static UserId cache_tId;
    public String sInviteId = "";
    public UserId tId = null;

    public AcceptCGUserInviteReq() {
        // Leaves tId null and sInviteId empty. A null tId is skipped by writeTo, so a default
        // instance encodes only tag 1.
        setTId(null);
        setSInviteId(sInviteId);
    }

    public AcceptCGUserInviteReq(UserId userId, String inviteId) {
        setTId(userId);
        setSInviteId(inviteId);
    }

    public void setSInviteId(String sInviteId) {
        this.sInviteId = sInviteId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Returns null instead of throwing if the superclass refuses to clone.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sInviteId, "sInviteId");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses exact class comparison, so an instance of a subclass never equals this type.
        if (obj == null || AcceptCGUserInviteReq.class != obj.getClass()) {
            return false;
        }
        AcceptCGUserInviteReq acceptCGUserInviteReq = (AcceptCGUserInviteReq) obj;
        return JceUtil.equals(this.tId, acceptCGUserInviteReq.tId) && JceUtil.equals(this.sInviteId, acceptCGUserInviteReq.sInviteId);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the same two fields that equals compares, in the same order, so equal objects
        // hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sInviteId)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The template is created once, on the first read, and reused by all later reads.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // Both reads pass false as the required flag, so a stream missing either tag does not make
        // this method fail for that reason.
        setSInviteId(jceInputStream.readString(1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // Null fields are left out of the output entirely, and a reader then sees no entry for
        // that tag.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String sInviteId = this.sInviteId;
        if (sInviteId != null) {
            jceOutputStream.write(sInviteId, 1);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<AcceptCGUserInviteReq> CREATOR = new Parcelable.Creator<AcceptCGUserInviteReq>() {
        @Override // android.os.Parcelable.Creator
        public AcceptCGUserInviteReq createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: the byte array holds exactly the JCE encoding, which is
            // wrapped in a stream and decoded into a fresh default instance.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            AcceptCGUserInviteReq acceptCGUserInviteReq = new AcceptCGUserInviteReq();
            acceptCGUserInviteReq.readFrom(jceInputStream);
            return acceptCGUserInviteReq;
        }

        @Override // android.os.Parcelable.Creator
        public AcceptCGUserInviteReq[] newArray(int size) {
            return new AcceptCGUserInviteReq[size];
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
