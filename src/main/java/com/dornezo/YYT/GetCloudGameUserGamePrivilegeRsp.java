/*
 * Holds a user's cloud-game privilege result as a JCE struct. Two numbers sit under tags 0 and 1,
 * two typed lists under tags 2 and 3, and a nested struct under tag 4. writeTo and readFrom walk
 * the tags in the same order and must stay in step. writeToParcel and CREATOR carry the JCE bytes
 * through an Android Parcel as one byte array. Equality, hashing and display all cover the same
 * five fields.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetCloudGameUserGamePrivilegeRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Type prototypes for decoding tags 4, 3 and 2. Each is built lazily on the first readFrom and
     * then reused by every instance.
     */
    static CloudGameVipUserInfo cache_tVipUserInfo;
    static ArrayList<CloudGameBuffPrivilegeDetail> cache_vBuffDetail;
    static ArrayList<CloudGameTimePrivilegeDetail> cache_vTimeDetail;
    public static final Creator<GetCloudGameUserGamePrivilegeRsp> CREATOR = new Creator<GetCloudGameUserGamePrivilegeRsp>() {
        // Decodes the byte array stored by writeToParcel into a fresh default instance through
        // readFrom.
        public GetCloudGameUserGamePrivilegeRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetCloudGameUserGamePrivilegeRsp rsp = new GetCloudGameUserGamePrivilegeRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public GetCloudGameUserGamePrivilegeRsp[] newArray(int size) {
            return new GetCloudGameUserGamePrivilegeRsp[size];
        }
    };
    /**
     * Both numeric fields are primitives, so they default to 0 and are always encoded.
     */
    public long lAvailableTime = 0L;
    public int iTotalGameTime = 0;
    /**
     * The two lists and the nested struct stay null until they are set or decoded. Null here means
     * the field is absent, not empty.
     */
    public ArrayList<CloudGameTimePrivilegeDetail> vTimeDetail = null;
    public ArrayList<CloudGameBuffPrivilegeDetail> vBuffDetail = null;
    public CloudGameVipUserInfo tVipUserInfo = null;

    /**
     * The setter calls only reassign each initializer value, which leaves two zeros and three
     * nulls.
     */
    public GetCloudGameUserGamePrivilegeRsp() {
        this.setLAvailableTime(this.lAvailableTime);
        this.setITotalGameTime(this.iTotalGameTime);
        this.setVTimeDetail(this.vTimeDetail);
        this.setVBuffDetail(this.vBuffDetail);
        this.setTVipUserInfo(this.tVipUserInfo);
    }

    /**
     * Stores the lists and the nested struct by reference, so later changes the caller makes to
     * them show through.
     */
    public GetCloudGameUserGamePrivilegeRsp(long lAvailableTime, int iTotalGameTime, ArrayList<CloudGameTimePrivilegeDetail> vTimeDetail, ArrayList<CloudGameBuffPrivilegeDetail> vBuffDetail, CloudGameVipUserInfo tVipUserInfo) {
        this.setLAvailableTime(lAvailableTime);
        this.setITotalGameTime(iTotalGameTime);
        this.setVTimeDetail(vTimeDetail);
        this.setVBuffDetail(vBuffDetail);
        this.setTVipUserInfo(tVipUserInfo);
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "YYT.GetCloudGameUserGamePrivilegeRsp";
    }

    /**
     * Shallow copy: the clone shares both lists and the VIP info object with this instance, so
     * changing one list's contents affects both.
     */
    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return copy;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lAvailableTime, "lAvailableTime");
        displayer.display(this.iTotalGameTime, "iTotalGameTime");
        displayer.display(this.vTimeDetail, "vTimeDetail");
        displayer.display(this.vBuffDetail, "vBuffDetail");
        displayer.display(this.tVipUserInfo, "tVipUserInfo");
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            GetCloudGameUserGamePrivilegeRsp other = (GetCloudGameUserGamePrivilegeRsp)o;
            // Chained ternaries test the fields in tag order and stop at the first mismatch; all
            // five fields must match.
            return !JceUtil.equals(this.lAvailableTime, other.lAvailableTime)?false:(!JceUtil.equals(this.iTotalGameTime, other.iTotalGameTime)?false:(!JceUtil.equals(this.vTimeDetail, other.vTimeDetail)?false:(!JceUtil.equals(this.vBuffDetail, other.vBuffDetail)?false:JceUtil.equals(this.tVipUserInfo, other.tVipUserInfo))));
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameUserGamePrivilegeRsp";
    }

    public int getITotalGameTime() {
        return this.iTotalGameTime;
    }

    public long getLAvailableTime() {
        return this.lAvailableTime;
    }

    public CloudGameVipUserInfo getTVipUserInfo() {
        return this.tVipUserInfo;
    }

    public ArrayList<CloudGameBuffPrivilegeDetail> getVBuffDetail() {
        return this.vBuffDetail;
    }

    public ArrayList<CloudGameTimePrivilegeDetail> getVTimeDetail() {
        return this.vTimeDetail;
    }

    public int hashCode() {
        // Builds one int per field, in the same order as equals, and then combines them with
        // Arrays.hashCode.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lAvailableTime), JceUtil.hashCode(this.iTotalGameTime), JceUtil.hashCode(this.vTimeDetail), JceUtil.hashCode(this.vBuffDetail), JceUtil.hashCode(this.tVipUserInfo)});
    }

    public void readFrom(JceInputStream stream) {
        // The current field values, 0 on a fresh instance, are passed as the fallback that is kept
        // when tag 0 or 1 is missing.
        this.setLAvailableTime(stream.read(this.lAvailableTime, 0, false));
        this.setITotalGameTime(stream.read(this.iTotalGameTime, 1, false));
        // The single element added here is not data. It tells the stream which element type to
        // decode for each item of the tag 2 list.
        if(cache_vTimeDetail == null) {
            cache_vTimeDetail = new ArrayList();
            CloudGameTimePrivilegeDetail timeDetail = new CloudGameTimePrivilegeDetail();
            cache_vTimeDetail.add(timeDetail);
        }

        this.setVTimeDetail((ArrayList)stream.read(cache_vTimeDetail, 2, false));
        // Same prototype role as above, this time for the tag 3 list elements.
        if(cache_vBuffDetail == null) {
            cache_vBuffDetail = new ArrayList();
            CloudGameBuffPrivilegeDetail buffDetail = new CloudGameBuffPrivilegeDetail();
            cache_vBuffDetail.add(buffDetail);
        }

        this.setVBuffDetail((ArrayList)stream.read(cache_vBuffDetail, 3, false));
        // Prototype for the nested struct under tag 4.
        if(cache_tVipUserInfo == null) {
            cache_tVipUserInfo = new CloudGameVipUserInfo();
        }

        this.setTVipUserInfo((CloudGameVipUserInfo)stream.read(cache_tVipUserInfo, 4, false));
    }

    public void setITotalGameTime(int iTotalGameTime) {
        this.iTotalGameTime = iTotalGameTime;
    }

    public void setLAvailableTime(long lAvailableTime) {
        this.lAvailableTime = lAvailableTime;
    }

    public void setTVipUserInfo(CloudGameVipUserInfo tVipUserInfo) {
        this.tVipUserInfo = tVipUserInfo;
    }

    public void setVBuffDetail(ArrayList<CloudGameBuffPrivilegeDetail> vBuffDetail) {
        this.vBuffDetail = vBuffDetail;
    }

    public void setVTimeDetail(ArrayList<CloudGameTimePrivilegeDetail> vTimeDetail) {
        this.vTimeDetail = vTimeDetail;
    }

    /**
     * Tags 0 and 1 are always written. The lists and the nested struct are skipped when null, so
     * an empty list is still encoded while a null one is not.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.lAvailableTime, 0);
        stream.write(this.iTotalGameTime, 1);
        if(this.vTimeDetail != null) {
            stream.write(this.vTimeDetail, 2);
        }

        if(this.vBuffDetail != null) {
            stream.write(this.vBuffDetail, 3);
        }

        if(this.tVipUserInfo != null) {
            stream.write(this.tVipUserInfo, 4);
        }

    }

    /**
     * The parcel form is just the JCE encoding, so any new field must be added to writeTo and
     * readFrom to survive a Parcel round trip.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
