/*
 * Carries a UserId with a page number and a module id, and converts them to and from JCE binary
 * and Android parcels. Tags 0, 1 and 2 hold tId, iPage and iModuleId in that order, and readFrom
 * must use the same tags that writeTo writes. Parcel support goes through the same JCE encoding:
 * writeToParcel stores the encoded bytes and CREATOR decodes them with readFrom. A single UserId
 * kept in a static field serves as the decode template for tId.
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

public class GetCloudGameModuleDetailPageReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetCloudGameModuleDetailPageReq> CREATOR = new ParcelCreator();
    /**
     * Template shared across all instances, created once on the first readFrom and used only to
     * tell the stream which struct type tag 0 holds.
     */
    static UserId cache_tId;
    public int iModuleId = 0;
    public int iPage = 0;
    public UserId tId = null;

    static class ParcelCreator implements Creator<GetCloudGameModuleDetailPageReq> {
        ParcelCreator() {
        }

        @Override  // android.os.Parcelable$Creator
        public GetCloudGameModuleDetailPageReq createFromParcel(Parcel parcel) {
            byte[] array = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            // Points the stream at the parcel bytes before readFrom consumes them.
            inputStream.warp(array);
            GetCloudGameModuleDetailPageReq structGetCloudGameModuleDetailPageReq = new GetCloudGameModuleDetailPageReq();
            structGetCloudGameModuleDetailPageReq.readFrom(inputStream);
            return structGetCloudGameModuleDetailPageReq;
        }

        @Override  // android.os.Parcelable$Creator
        public GetCloudGameModuleDetailPageReq[] newArray(int size) {
            return new GetCloudGameModuleDetailPageReq[size];
        }
    }

    /**
     * Passes each field's default through its setter, leaving tId null and both ints at 0.
     */
    public GetCloudGameModuleDetailPageReq() {
        this.setTId(this.tId);
        this.setIPage(this.iPage);
        this.setIModuleId(this.iModuleId);
    }

    public GetCloudGameModuleDetailPageReq(UserId tId, int iPage, int iModuleId) {
        this.setTId(tId);
        this.setIPage(iPage);
        this.setIModuleId(iModuleId);
    }

    /**
     * Short name with the YYT prefix; fullClassName adds the Java package.
     */
    public String className() {
        return "YYT.GetCloudGameModuleDetailPageReq";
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
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.iPage, "iPage");
        displayer.display(this.iModuleId, "iModuleId");
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(o == null || this.getClass() != o.getClass()) {
            return false;
        }

        GetCloudGameModuleDetailPageReq other = (GetCloudGameModuleDetailPageReq)o;
        // All three fields must match; the ints compare by value and tId compares through
        // JceUtil.equals.
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.iPage, other.iPage)
                && JceUtil.equals(this.iModuleId, other.iModuleId);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameModuleDetailPageReq";
    }

    public int getIModuleId() {
        return this.iModuleId;
    }

    public int getIPage() {
        return this.iPage;
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override
    public int hashCode() {
        // Three field hashes are combined in the order equals uses; e.g. field hashes 0, 2 and 7
        // give 31*(31*(31+0)+2)+7 = 29860.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iPage), JceUtil.hashCode(this.iModuleId)});
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        if(GetCloudGameModuleDetailPageReq.cache_tId == null) {
            // Built only when missing, so later reads reuse the same template.
            GetCloudGameModuleDetailPageReq.cache_tId = new UserId();
        }

        // Optional: if tag 0 is missing, the request still decodes without error.
        this.setTId((UserId) inputStream.read(GetCloudGameModuleDetailPageReq.cache_tId, 0, false));
        // Current field values act as fallbacks, so absent tags 1 or 2 leave the ints at 0 on a
        // fresh object.
        this.setIPage(inputStream.read(this.iPage, 1, false));
        this.setIModuleId(inputStream.read(this.iModuleId, 2, false));
    }

    public void setIModuleId(int iModuleId) {
        this.iModuleId = iModuleId;
    }

    public void setIPage(int iPage) {
        this.iPage = iPage;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // A null tId writes nothing for tag 0, while the ints below always go out.
        if(this.tId != null) {
            outputStream.write(this.tId, 0);
        }

        outputStream.write(this.iPage, 1);
        outputStream.write(this.iModuleId, 2);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream outputStream = new JceOutputStream();
        this.writeTo(outputStream);
        // The parcel holds only this byte array; createFromParcel reads it back with
        // createByteArray.
        parcel.writeByteArray(outputStream.toByteArray());
    }
}
