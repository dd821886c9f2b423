/*
 * Holds two strings, a game name and a package, and converts them between the JCE tagged binary
 * format and Android Parcels. writeTo emits the name under tag 0 and the package under tag 1, and
 * readFrom reads the same tags back, so the two methods must keep matching tag numbers.
 * writeToParcel wraps the whole JCE encoding as one byte array, and CREATOR reverses that by
 * wrapping the array in a JceInputStream and calling readFrom on a fresh instance. equals and
 * hashCode are built from the same two strings, so equal objects hash alike.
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

public class HotSearchCloudGameInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * Both strings start empty rather than null; writeTo skips a null value, so that tag is then
     * absent from the encoding.
     */
    public String sGameName = "";
    public String sGamePackage = "";

    /**
     * Runs the setters with the field defaults, so a new instance holds two empty strings.
     */
    public HotSearchCloudGameInfo() {
        setSGameName(this.sGameName);
        setSGamePackage(this.sGamePackage);
    }

    public HotSearchCloudGameInfo(String gameName, String gamePackage) {
        setSGameName(gameName);
        setSGamePackage(gamePackage);
    }

    public String className() {
        return "YYT.HotSearchCloudGameInfo";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    /**
     * Appends both fields with their labels to sb at the given indent level, for debug output.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sGameName, "sGameName");
        jceDisplayer.display(this.sGamePackage, "sGamePackage");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HotSearchCloudGameInfo hotSearchCloudGameInfo = (HotSearchCloudGameInfo) obj;
        if (!JceUtil.equals(this.sGameName, hotSearchCloudGameInfo.sGameName) || !JceUtil.equals(this.sGamePackage, hotSearchCloudGameInfo.sGamePackage)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.HotSearchCloudGameInfo";
    }

    public String getSGameName() {
        return this.sGameName;
    }

    public String getSGamePackage() {
        return this.sGamePackage;
    }

    /**
     * Combines the per-field hashes of exactly the two fields that equals compares, keeping the
     * two methods consistent.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sGameName), JceUtil.hashCode(this.sGamePackage)});
    }

    /**
     * Tags 0 and 1 are read as optional (false), in the same order and with the same tags that
     * writeTo uses.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setSGameName(jceInputStream.readString(0, false));
        setSGamePackage(jceInputStream.readString(1, false));
    }

    public void setSGameName(String sGameName) {
        this.sGameName = sGameName;
    }

    public void setSGamePackage(String sGamePackage) {
        this.sGamePackage = sGamePackage;
    }

    /**
     * A null string is left out instead of written, which readFrom tolerates because neither tag
     * is required.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String gameName = this.sGameName;
        if (gameName != null) {
            jceOutputStream.write(gameName, 0);
        }
        String gamePackage = this.sGamePackage;
        if (gamePackage != null) {
            jceOutputStream.write(gamePackage, 1);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the parcel carries only the length-prefixed JCE bytes produced by writeTo.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<HotSearchCloudGameInfo> CREATOR = new Creator<HotSearchCloudGameInfo>() {
        // Reads back the byte array that writeToParcel wrote and decodes it through readFrom into
        // a new default instance.
        public HotSearchCloudGameInfo createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            HotSearchCloudGameInfo hotSearchCloudGameInfo = new HotSearchCloudGameInfo();
            hotSearchCloudGameInfo.readFrom(jceInputStream);
            return hotSearchCloudGameInfo;
        }

        public HotSearchCloudGameInfo[] newArray(int size) {
            return new HotSearchCloudGameInfo[size];
        }
    };
}
