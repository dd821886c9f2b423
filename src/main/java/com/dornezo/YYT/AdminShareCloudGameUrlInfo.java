/*
 * Describes a shared link record: a share code, a nick name, a list of package strings, a share
 * URL and a content string. writeTo encodes them at tags 0 to 4 in that order, and readFrom reads
 * the same tags back, all as optional. The list is decoded through a static prototype,
 * cache_vGamePackage, whose one empty-string element tells the JCE reader the element type.
 * Android Parcel support stores the JCE bytes as a single byte array, so both paths share one wire
 * layout. equals, hashCode and display cover all five fields.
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

public class AdminShareCloudGameUrlInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Turns the byte array written by writeToParcel back into an object by decoding it with
     * readFrom.
     */
    public static final Creator<AdminShareCloudGameUrlInfo> CREATOR = new Creator<AdminShareCloudGameUrlInfo>() {
        public AdminShareCloudGameUrlInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            AdminShareCloudGameUrlInfo adminShareCloudGameUrlInfo = new AdminShareCloudGameUrlInfo();
            adminShareCloudGameUrlInfo.readFrom(jceInputStream);
            return adminShareCloudGameUrlInfo;
        }

        public AdminShareCloudGameUrlInfo[] newArray(int size) {
            return new AdminShareCloudGameUrlInfo[size];
        }
    };
    /**
     * Prototype list for tag 2, built on the first readFrom call. Its single "" element tells the
     * JCE reader that the list holds strings. It is static, so all instances share it.
     */
    static ArrayList<String> cache_vGamePackage;
    public String sContent = "";
    public String sNickName = "";
    public String sShareCode = "";
    public String sShareUrl = "";
    /**
     * Unlike the string fields it starts as null, so a new object writes no tag 2 until a list is
     * set.
     */
    public ArrayList<String> vGamePackage = null;

    public String className() {
        return "YYT.AdminShareCloudGameUrlInfo";
    }

    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.AdminShareCloudGameUrlInfo";
    }

    public String getSContent() {
        return this.sContent;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public String getSShareCode() {
        return this.sShareCode;
    }

    public String getSShareUrl() {
        return this.sShareUrl;
    }

    public ArrayList<String> getVGamePackage() {
        return this.vGamePackage;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public void setSShareCode(String sShareCode) {
        this.sShareCode = sShareCode;
    }

    public void setSShareUrl(String sShareUrl) {
        this.sShareUrl = sShareUrl;
    }

    public void setVGamePackage(ArrayList<String> vGamePackage) {
        this.vGamePackage = vGamePackage;
    }

    /**
     * The parameter order differs from the field declaration order but matches the tag order used
     * by writeTo and readFrom: share code 0, nick name 1, package list 2, URL 3, content 4.
     */
    public AdminShareCloudGameUrlInfo(String sShareCode, String sNickName, ArrayList<String> vGamePackage, String sShareUrl, String sContent) {
        setSShareCode(sShareCode);
        setSNickName(sNickName);
        setVGamePackage(vGamePackage);
        setSShareUrl(sShareUrl);
        setSContent(sContent);
    }

    /**
     * Every setter receives its field's initializer value, so the defaults stay: four empty
     * strings and a null list.
     */
    public AdminShareCloudGameUrlInfo() {
        setSShareCode(this.sShareCode);
        setSNickName(this.sNickName);
        setVGamePackage(this.vGamePackage);
        setSShareUrl(this.sShareUrl);
        setSContent(this.sContent);
    }

    /**
     * Shallow copy: the clone and the original share the same vGamePackage list, so adding to it
     * through one changes both.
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
        AdminShareCloudGameUrlInfo adminShareCloudGameUrlInfo = (AdminShareCloudGameUrlInfo) obj;
        if (JceUtil.equals(this.sShareCode, adminShareCloudGameUrlInfo.sShareCode) && JceUtil.equals(this.sNickName, adminShareCloudGameUrlInfo.sNickName) && JceUtil.equals(this.vGamePackage, adminShareCloudGameUrlInfo.vGamePackage) && JceUtil.equals(this.sShareUrl, adminShareCloudGameUrlInfo.sShareUrl) && JceUtil.equals(this.sContent, adminShareCloudGameUrlInfo.sContent)) {
            return true;
        }
        return false;
    }

    /**
     * With five field hashes a to e, Arrays.hashCode computes (((((31 + a) * 31 + b) * 31 + c) *
     * 31 + d) * 31 + e), which follows the same field order that equals checks.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sShareCode), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.vGamePackage), JceUtil.hashCode(this.sShareUrl), JceUtil.hashCode(this.sContent)});
    }

    /**
     * Each field is written only when non-null. A skipped field leaves a gap in the tags, which
     * readFrom accepts because every tag is read as optional.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String sShareCode = this.sShareCode;
        if (sShareCode != null) {
            jceOutputStream.write(sShareCode, 0);
        }
        String sNickName = this.sNickName;
        if (sNickName != null) {
            jceOutputStream.write(sNickName, 1);
        }
        ArrayList<String> vGamePackage = this.vGamePackage;
        if (vGamePackage != null) {
            // The cast to Collection selects the collection overload of write for the list.
            jceOutputStream.write((Collection) vGamePackage, 2);
        }
        String sShareUrl = this.sShareUrl;
        if (sShareUrl != null) {
            jceOutputStream.write(sShareUrl, 3);
        }
        String sContent = this.sContent;
        if (sContent != null) {
            jceOutputStream.write(sContent, 4);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        setSShareCode(jceInputStream.readString(0, false));
        setSNickName(jceInputStream.readString(1, false));
        // The "" element is added only when the prototype is created, so the prototype keeps
        // exactly one element on later calls.
        if (cache_vGamePackage == null) {
            cache_vGamePackage = new ArrayList<>();
            cache_vGamePackage.add("");
        }
        // The cast drops the generic type; the elements are typed as strings because of the
        // prototype's element.
        setVGamePackage((ArrayList) jceInputStream.read(cache_vGamePackage, 2, false));
        setSShareUrl(jceInputStream.readString(3, false));
        setSContent(jceInputStream.readString(4, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sShareCode, "sShareCode");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.vGamePackage, "vGamePackage");
        jceDisplayer.display(this.sShareUrl, "sShareUrl");
        jceDisplayer.display(this.sContent, "sContent");
    }

    /**
     * Encodes through writeTo and stores the bytes as one array. CREATOR must read them back with
     * createByteArray in the same position.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
