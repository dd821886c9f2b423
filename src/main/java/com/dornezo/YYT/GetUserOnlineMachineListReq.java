/*
 * Describes a paged request for a user's online machines, a user id struct plus a page number, and
 * converts it between JCE tags 0 and 1 and an Android parcel. writeTo and readFrom must agree on
 * those tags. The parcel holds the JCE bytes as one array, which CREATOR rebuilds through
 * readFrom. A static UserId template shared across instances tells the reader which struct to
 * build for tag 0.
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

public class GetUserOnlineMachineListReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetUserOnlineMachineListReq> CREATOR = new Parcelable.Creator<GetUserOnlineMachineListReq>() {
        // Reads back the single byte array that writeToParcel stores and decodes it into a new
        // request.
        public GetUserOnlineMachineListReq createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetUserOnlineMachineListReq getUserOnlineMachineListReq = new GetUserOnlineMachineListReq();
            getUserOnlineMachineListReq.readFrom(jceInputStream);
            return getUserOnlineMachineListReq;
        }

        public GetUserOnlineMachineListReq[] newArray(int size) {
            return new GetUserOnlineMachineListReq[size];
        }
    };
    /**
     * Created on the first readFrom and kept for every later decode in the process.
     */
    static UserId cache_tId;
    /**
     * Page number sent at tag 1; there is no range check here, so any int, negative ones included,
     * is encoded as given.
     */
    public int iPage = 0;
    public UserId tId = null;

    public GetUserOnlineMachineListReq() {
        setTId(this.tId);
        setIPage(this.iPage);
    }

    public GetUserOnlineMachineListReq(UserId userId, int iPage) {
        setTId(userId);
        setIPage(iPage);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetUserOnlineMachineListReq";
    }

    public int getIPage() {
        return this.iPage;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
        // The current page is the fallback when tag 1 is absent, so a fresh object decodes to page
        // 0.
        setIPage(jceInputStream.read(this.iPage, 1, false));
    }

    public void setIPage(int iPage) {
        this.iPage = iPage;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The id is copied to a local before the null test; a null id leaves tag 0 out, while the
        // page is always written.
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write((JceStruct) userId, 0);
        }
        jceOutputStream.write(this.iPage, 1);
    }

    /**
     * The flags argument is not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "YYT.GetUserOnlineMachineListReq";
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.iPage, "iPage");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetUserOnlineMachineListReq getUserOnlineMachineListReq = (GetUserOnlineMachineListReq) obj;
        // Both fields must match, and hashCode combines the same two, which keeps the two methods
        // consistent.
        if (JceUtil.equals(this.tId, getUserOnlineMachineListReq.tId) && JceUtil.equals(this.iPage, getUserOnlineMachineListReq.iPage)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iPage)});
    }
}
