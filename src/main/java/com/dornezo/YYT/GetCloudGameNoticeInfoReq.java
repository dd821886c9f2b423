/*
 * Wraps a single UserId as a JCE struct at tag 0 and carries it across Android parcels through
 * that same encoding. writeToParcel stores the bytes from writeTo, and CREATOR decodes them with
 * readFrom, which needs the static cache_tId template to know which struct type to build.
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

public class GetCloudGameNoticeInfoReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetCloudGameNoticeInfoReq> CREATOR = new ParcelCreator();
    /**
     * Created lazily by readFrom and then shared by every instance as the decode template.
     */
    static UserId cache_tId;
    public UserId tId = null;

    static class ParcelCreator implements Creator<GetCloudGameNoticeInfoReq> {
        ParcelCreator() {
        }

        @Override  // android.os.Parcelable$Creator
        public GetCloudGameNoticeInfoReq createFromParcel(Parcel parcel) {
            byte[] array = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            // Loads the parcel bytes into the stream; readFrom then decodes them.
            inputStream.warp(array);
            GetCloudGameNoticeInfoReq structGetCloudGameNoticeInfoReq = new GetCloudGameNoticeInfoReq();
            structGetCloudGameNoticeInfoReq.readFrom(inputStream);
            return structGetCloudGameNoticeInfoReq;
        }

        @Override  // android.os.Parcelable$Creator
        public GetCloudGameNoticeInfoReq[] newArray(int size) {
            return new GetCloudGameNoticeInfoReq[size];
        }
    }

    public GetCloudGameNoticeInfoReq() {
        this.setTId(this.tId);
    }

    /**
     * Stores the given reference as is; null is allowed and means tag 0 is left out when writing.
     */
    public GetCloudGameNoticeInfoReq(UserId tId) {
        this.setTId(tId);
    }

    public String className() {
        return "YYT.GetCloudGameNoticeInfoReq";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex) {
        }

        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints only tId, the one field this struct has.
        new JceDisplayer(sb, level).display(this.tId, "tId");
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(o == null || this.getClass() != o.getClass()) {
            return false;
        }

        // Only tId decides equality, compared through JceUtil.equals.
        return JceUtil.equals(this.tId, ((GetCloudGameNoticeInfoReq)o).tId);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameNoticeInfoReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override
    public int hashCode() {
        // A one-element array still goes through Arrays.hashCode, so a tId hash of h gives 31 + h.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        if(GetCloudGameNoticeInfoReq.cache_tId == null) {
            GetCloudGameNoticeInfoReq.cache_tId = new UserId();
        }

        // Optional read: a payload without tag 0 decodes without error.
        this.setTId((UserId) inputStream.read(GetCloudGameNoticeInfoReq.cache_tId, 0, false));
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // With a null tId, writeTo emits nothing, so the encoded struct is empty.
        if(this.tId != null) {
            outputStream.write(this.tId, 0);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream outputStream = new JceOutputStream();
        this.writeTo(outputStream);
        // Pairs with createByteArray in createFromParcel.
        parcel.writeByteArray(outputStream.toByteArray());
    }
}
