/*
 * Holds a request made of a user identity, a filter object and three integers (label switch, page
 * and sort type), and converts it between JCE binary form and Android parcels. writeTo and
 * readFrom map each field to a fixed tag from 0 to 4, and any peer decoding these bytes must use
 * the same numbering. writeToParcel and CREATOR put that same JCE encoding inside a parcel, so a
 * parcel round trip is a JCE round trip. readFrom depends on two static prototype objects, which
 * it creates on first use and which every instance shares.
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

public class GetCloudGameClassifiedGameLibInfoReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public CloudGameClassifiedGameLibFilter tFilter = null;
    public int iLabelSwitch = 0;
    public int iPage = 0;
    public int iSortType = 0;

    /**
     * The setters only reassign the field initializers, so a default-built instance starts with
     * null tId and tFilter and zero integers; createFromParcel depends on this before readFrom
     * fills the fields in.
     */
    public GetCloudGameClassifiedGameLibInfoReq() {
        setTId(tId);
        setTFilter(tFilter);
        setILabelSwitch(iLabelSwitch);
        setIPage(iPage);
        setISortType(iSortType);
    }

    public GetCloudGameClassifiedGameLibInfoReq(UserId userId, CloudGameClassifiedGameLibFilter filter, int label_switch, int page, int sort_type) {
        setTId(userId);
        setTFilter(filter);
        setILabelSwitch(label_switch);
        setIPage(page);
        setISortType(sort_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The whole struct becomes one JCE byte array, and createFromParcel must read back that
        // single array with createByteArray to match this layout.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetCloudGameClassifiedGameLibInfoReq> CREATOR = new Creator<GetCloudGameClassifiedGameLibInfoReq>() {
        @Override
        public GetCloudGameClassifiedGameLibInfoReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            // Building with the default constructor and then calling readFrom means any optional
            // tag missing from the bytes leaves the constructor default in place.
            GetCloudGameClassifiedGameLibInfoReq result = new GetCloudGameClassifiedGameLibInfoReq();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public GetCloudGameClassifiedGameLibInfoReq[] newArray(int size) {
            return new GetCloudGameClassifiedGameLibInfoReq[size];
        }
    };

    public String className() {
        return "YYT.GetCloudGameClassifiedGameLibInfoReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameClassifiedGameLibInfoReq";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The prototype tells the stream which struct type to decode for tag 0; it is created only
        // once and then reused by every later readFrom call on any instance.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false argument marks tag 0 as optional, so bytes without it do not make the read
        // fail.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        if (cache_tFilter == null) {
            cache_tFilter = new CloudGameClassifiedGameLibFilter();
        }
        setTFilter((CloudGameClassifiedGameLibFilter) jceInputStream.read(cache_tFilter, 1, false));
        // The current field value is passed in as the fallback for a missing tag; on a freshly
        // built instance that fallback is 0.
        setILabelSwitch(jceInputStream.read(iLabelSwitch, 2, false));
        setIPage(jceInputStream.read(iPage, 3, false));
        setISortType(jceInputStream.read(iSortType, 4, false));
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Object fields are written only when non-null, while the three integers are always
        // written; so a null tFilter leaves tag 1 out of the bytes.
        if (tId != null) {
            jceOutputStream.write(tId, 0);
        }
        if (tFilter != null) {
            jceOutputStream.write(tFilter, 1);
        }
        jceOutputStream.write(iLabelSwitch, 2);
        jceOutputStream.write(iPage, 3);
        jceOutputStream.write(iSortType, 4);
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(tId, "tId");
        displayer.display(tFilter, "tFilter");
        displayer.display(iLabelSwitch, "iLabelSwitch");
        displayer.display(iPage, "iPage");
        displayer.display(iSortType, "iSortType");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetCloudGameClassifiedGameLibInfoReq comparator = (GetCloudGameClassifiedGameLibInfoReq) obj;
        // The comparison covers the same five fields that hashCode hashes, so two equal objects
        // also get equal hash codes.
        return JceUtil.equals(tId, comparator.tId) && JceUtil.equals(tFilter, comparator.tFilter) && JceUtil.equals(iLabelSwitch, comparator.iLabelSwitch) && JceUtil.equals(iPage, comparator.iPage) && JceUtil.equals(iSortType, comparator.iSortType);
    }

    @Override
    public Object clone() {
        try {
            // super.clone copies field by field, so the clone shares the same UserId and filter
            // objects with the original. The catch cannot fire because the class implements
            // Cloneable.
            return (GetCloudGameClassifiedGameLibInfoReq) super.clone();
        } catch (CloneNotSupportedException ignore) {
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and folds each entry as 31 * acc + h, which gives 31^5 +
        // 31^4*h0 + 31^3*h1 + 31^2*h2 + 31*h3 + h4.
        int[] hashcodes = new int[5];
        hashcodes[0] = JceUtil.hashCode(tId);
        hashcodes[1] = JceUtil.hashCode(tFilter);
        hashcodes[2] = JceUtil.hashCode(iLabelSwitch);
        hashcodes[3] = JceUtil.hashCode(iPage);
        hashcodes[4] = JceUtil.hashCode(iSortType);
        return Arrays.hashCode(hashcodes);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public CloudGameClassifiedGameLibFilter getTFilter() {
        return tFilter;
    }

    public void setTFilter(CloudGameClassifiedGameLibFilter tFilter) {
        this.tFilter = tFilter;
    }

    public int getILabelSwitch() {
        return iLabelSwitch;
    }

    public void setILabelSwitch(int iLabelSwitch) {
        this.iLabelSwitch = iLabelSwitch;
    }

    public int getIPage() {
        return iPage;
    }

    public void setIPage(int iPage) {
        this.iPage = iPage;
    }

    public int getISortType() {
        return iSortType;
    }

    public void setISortType(int iSortType) {
        this.iSortType = iSortType;
    }

    /**
     * These static prototypes are created lazily by readFrom and shared by all instances; they act
     * only as type templates for decoding.
     */
    static UserId cache_tId;
    static CloudGameClassifiedGameLibFilter cache_tFilter;
}
