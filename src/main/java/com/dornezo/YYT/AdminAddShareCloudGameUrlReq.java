/*
 * Holds an admin share request made of a user identifier, a nickname and a list of game package
 * strings, at JCE tags 0, 1 and 2. Encoding and decoding must agree on those tags. readFrom builds
 * two shared static templates on first use so the reader knows which types to decode. Parceling
 * stores the JCE bytes, and CREATOR rebuilds the object from them through readFrom.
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

public class AdminAddShareCloudGameUrlReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Lazily created template for tag 0, shared across all instances.
     */
    static UserId cache_tId;
    /**
     * Lazily created template for the tag 2 list, shared across all instances and holding one
     * empty string.
     */
    static ArrayList<String> cache_vGamePackage;
    public String sNickName;
    public UserId tId;
    public ArrayList<String> vGamePackage;

    /**
     * Passes the defaults through the setters: no user, an empty nickname and no package list.
     */
    public AdminAddShareCloudGameUrlReq() {
        this.tId = null;
        this.sNickName = "";
        this.vGamePackage = null;
        setTId(this.tId);
        setSNickName(this.sNickName);
        setVGamePackage(this.vGamePackage);
    }

    /**
     * Resets the defaults, then applies the arguments. The list reference is stored as passed, not
     * copied.
     */
    public AdminAddShareCloudGameUrlReq(UserId userId, String sNickName, ArrayList<String> vGamePackage) {
        this.tId = null;
        this.sNickName = "";
        this.vGamePackage = null;
        setTId(userId);
        setSNickName(sNickName);
        setVGamePackage(vGamePackage);
    }

    public String className() {
        return "YYT.AdminAddShareCloudGameUrlReq";
    }

    public Object clone() {
        try {
            return (AdminAddShareCloudGameUrlReq) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.vGamePackage, "vGamePackage");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AdminAddShareCloudGameUrlReq adminAddShareCloudGameUrlReq = (AdminAddShareCloudGameUrlReq) obj;
        // The package lists are compared through JceUtil.equals, so two separate lists with equal
        // contents compare equal.
        return JceUtil.equals(this.tId, adminAddShareCloudGameUrlReq.tId) && JceUtil.equals(this.sNickName, adminAddShareCloudGameUrlReq.sNickName) && JceUtil.equals(this.vGamePackage, adminAddShareCloudGameUrlReq.vGamePackage);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.AdminAddShareCloudGameUrlReq";
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public UserId getTId() {
        return this.tId;
    }

    public ArrayList<String> getVGamePackage() {
        return this.vGamePackage;
    }

    public int hashCode() {
        // Covers the same three fields as equals, which keeps hashes consistent with equality.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.vGamePackage)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSNickName(jceInputStream.readString(1, false));
        // Builds the list template once, on the first read.
        if (cache_vGamePackage == null) {
            cache_vGamePackage = new ArrayList<>();
            // The single empty-string element gives the reader a sample element, which tells it
            // the list holds strings.
            cache_vGamePackage.add("");
        }
        // The raw ArrayList cast is needed because the reader returns a plain Object. The decoded
        // list is stored without checking its element type.
        setVGamePackage((ArrayList) jceInputStream.read(cache_vGamePackage, 2, false));
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this request and
     * in its next encoding.
     */
    public void setVGamePackage(ArrayList<String> vGamePackage) {
        this.vGamePackage = vGamePackage;
    }

    /**
     * Each of the three fields is a reference and is written only when non-null. For example, a
     * request holding only a nickname encodes just tag 1.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String nickName = this.sNickName;
        if (nickName != null) {
            jceOutputStream.write(nickName, 1);
        }
        ArrayList<String> gamePackage = this.vGamePackage;
        if (gamePackage != null) {
            jceOutputStream.write(gamePackage, 2);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and writes the bytes as one array; flags is ignored.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<AdminAddShareCloudGameUrlReq> CREATOR = new Creator<AdminAddShareCloudGameUrlReq>() {
        @Override
        public AdminAddShareCloudGameUrlReq createFromParcel(Parcel parcel) {
            // Decodes the array written by writeToParcel into a new instance through readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            AdminAddShareCloudGameUrlReq adminAddShareCloudGameUrlReq = new AdminAddShareCloudGameUrlReq();
            adminAddShareCloudGameUrlReq.readFrom(jceInputStream);
            return adminAddShareCloudGameUrlReq;
        }

        public AdminAddShareCloudGameUrlReq[] newArray(int size) {
            return new AdminAddShareCloudGameUrlReq[size];
        }
    };
}
