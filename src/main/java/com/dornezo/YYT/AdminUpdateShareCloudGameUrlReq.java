/*
 * Carries an update request made of a UserId tId, a share code, a nick name and a list of package
 * strings. writeTo assigns tags 0 to 3 in that order and skips null fields, and readFrom reads the
 * same tags back as optional. Two static prototypes, cache_tId and cache_vGamePackage, are created
 * lazily inside readFrom. They tell the JCE reader the struct type for tag 0 and the element type
 * for the tag 3 list. Parcel transport wraps the same JCE bytes as one byte array.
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
import java.util.Collection;

public class AdminUpdateShareCloudGameUrlReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<AdminUpdateShareCloudGameUrlReq> CREATOR = new Creator<AdminUpdateShareCloudGameUrlReq>() {
        // Restores an instance from the byte array that writeToParcel stored, decoding it with
        // readFrom.
        public AdminUpdateShareCloudGameUrlReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            AdminUpdateShareCloudGameUrlReq adminUpdateShareCloudGameUrlReq = new AdminUpdateShareCloudGameUrlReq();
            adminUpdateShareCloudGameUrlReq.readFrom(jceInputStream);
            return adminUpdateShareCloudGameUrlReq;
        }

        public AdminUpdateShareCloudGameUrlReq[] newArray(int size) {
            return new AdminUpdateShareCloudGameUrlReq[size];
        }
    };
    /**
     * Shared prototype for decoding tag 0 as a UserId, built on first use in readFrom.
     */
    static UserId cache_tId = null;
    /**
     * Shared prototype list for tag 3. Its single "" element, added on creation, marks the
     * elements as strings for the JCE reader.
     */
    static ArrayList<String> cache_vGamePackage;
    public String sNickName = "";
    public String sShareCode = "";
    public UserId tId = null;
    /**
     * Starts as null, so no tag 3 is written until a list is set.
     */
    public ArrayList<String> vGamePackage = null;

    public String className() {
        return "YYT.AdminUpdateShareCloudGameUrlReq";
    }

    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.AdminUpdateShareCloudGameUrlReq";
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public String getSShareCode() {
        return this.sShareCode;
    }

    public UserId getTId() {
        return this.tId;
    }

    public ArrayList<String> getVGamePackage() {
        return this.vGamePackage;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public void setSShareCode(String sShareCode) {
        this.sShareCode = sShareCode;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setVGamePackage(ArrayList<String> vGamePackage) {
        this.vGamePackage = vGamePackage;
    }

    /**
     * Parameters follow the tag order used by writeTo and readFrom: tId 0, share code 1, nick name
     * 2, package list 3.
     */
    public AdminUpdateShareCloudGameUrlReq(UserId tId, String sShareCode, String sNickName, ArrayList<String> vGamePackage) {
        setTId(tId);
        setSShareCode(sShareCode);
        setSNickName(sNickName);
        setVGamePackage(vGamePackage);
    }

    /**
     * The setters re-apply the initializer values, leaving tId and vGamePackage null and both
     * strings empty.
     */
    public AdminUpdateShareCloudGameUrlReq() {
        setTId(this.tId);
        setSShareCode(this.sShareCode);
        setSNickName(this.sNickName);
        setVGamePackage(this.vGamePackage);
    }

    /**
     * Shallow copy: the clone shares the same UserId and list objects with the original.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return obj;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AdminUpdateShareCloudGameUrlReq adminUpdateShareCloudGameUrlReq = (AdminUpdateShareCloudGameUrlReq) obj;
        if (JceUtil.equals(this.tId, adminUpdateShareCloudGameUrlReq.tId) && JceUtil.equals(this.sShareCode, adminUpdateShareCloudGameUrlReq.sShareCode) && JceUtil.equals(this.sNickName, adminUpdateShareCloudGameUrlReq.sNickName) && JceUtil.equals(this.vGamePackage, adminUpdateShareCloudGameUrlReq.vGamePackage)) {
            return true;
        }
        return false;
    }

    /**
     * For field hashes a, b, c and d, the result is (((31 + a) * 31 + b) * 31 + c) * 31 + d, built
     * from the same four fields that equals compares.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sShareCode), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.vGamePackage)});
    }

    /**
     * Only non-null fields are written, so a new object with default values emits tags 1 and 2 but
     * neither tag 0 nor tag 3.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String sShareCode = this.sShareCode;
        if (sShareCode != null) {
            jceOutputStream.write(sShareCode, 1);
        }
        String sNickName = this.sNickName;
        if (sNickName != null) {
            jceOutputStream.write(sNickName, 2);
        }
        ArrayList<String> vGamePackage = this.vGamePackage;
        if (vGamePackage != null) {
            jceOutputStream.write((Collection) vGamePackage, 3);
        }
    }

    /**
     * Each prototype is created just before the read that needs it, and tags are read in ascending
     * order 0 to 3, matching writeTo.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSShareCode(jceInputStream.readString(1, false));
        setSNickName(jceInputStream.readString(2, false));
        if (cache_vGamePackage == null) {
            cache_vGamePackage = new ArrayList<>();
            cache_vGamePackage.add("");
        }
        setVGamePackage((ArrayList) jceInputStream.read(cache_vGamePackage, 3, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sShareCode, "sShareCode");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.vGamePackage, "vGamePackage");
    }

    /**
     * Serializes through writeTo so Parcel and JCE transport share one layout; CREATOR decodes the
     * single byte array in reverse.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
