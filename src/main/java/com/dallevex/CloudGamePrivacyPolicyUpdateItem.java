/*
 * Holds one privacy-policy update record of two longs and a string, and converts it between the
 * JCE tagged binary form and Android parcels. writeTo and readFrom use tags 0, 1 and 2 in the same
 * order, and both parcel paths go through them. writeToParcel encodes the struct into one byte
 * array, and CREATOR decodes that array back into a fresh instance. equals and hashCode cover the
 * same three fields.
 */
package com.dallevex;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CloudGamePrivacyPolicyUpdateItem extends JceStruct implements Cloneable, Parcelable {

    public long lTimeStamp = 0L;
    public String sUpdateContent = "";
    public long lWorkingTime = 0L;

    /**
     * Rebuilds an instance from the single byte array that writeToParcel wrote, so the parcel must
     * hold that array at its current read position.
     */
    public static final Parcelable.Creator<CloudGamePrivacyPolicyUpdateItem> CREATOR = new Parcelable.Creator<CloudGamePrivacyPolicyUpdateItem>() { 
         public CloudGamePrivacyPolicyUpdateItem createFromParcel(Parcel parcel) {
             byte[] bytes = parcel.createByteArray(); 
             JceInputStream jis = new JceInputStream();
             jis.warp(bytes);
             CloudGamePrivacyPolicyUpdateItem temp = new CloudGamePrivacyPolicyUpdateItem();
             temp.readFrom(jis);
             return temp;
         }

         public CloudGamePrivacyPolicyUpdateItem[] newArray(int size) {
             return new CloudGamePrivacyPolicyUpdateItem[size];
         }
     };

    /**
     * Passes each field's initial value back through its setter, so a new instance starts at 0,
     * the empty string and 0.
     */
    public CloudGamePrivacyPolicyUpdateItem() {
        this.setTimeStamp(lTimeStamp);
        this.setUpdateContent(sUpdateContent);
        this.setWorkingTime(lWorkingTime);
    }

    public long getTimeStamp() {
        return lTimeStamp;
    }
    public void setTimeStamp(long lTimeStamp) {
        this.lTimeStamp = lTimeStamp;
    }

    /**
     * Returns the result of super.clone, or null if that call throws CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void setWorkingTime(long lWorkingTime) {
        this.lWorkingTime = lWorkingTime;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jd = new JceDisplayer(stringBuilder, level);
        jd.display(lTimeStamp, "lTimeStamp");
        jd.display(sUpdateContent, "sUpdateContent");
        jd.display(lWorkingTime, "lWorkingTime");
    }

    public void setUpdateContent(String sUpdateContent) {
        this.sUpdateContent = sUpdateContent;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // Compares exact classes, so an instance of a subclass never equals an instance of this
        // class.
        if (CloudGamePrivacyPolicyUpdateItem.class != object.getClass()) {
            return false;
        }
        CloudGamePrivacyPolicyUpdateItem other = (CloudGamePrivacyPolicyUpdateItem)object;
        return (
            (JceUtil.equals(lTimeStamp, other.lTimeStamp)) &&
            (JceUtil.equals(sUpdateContent, other.sUpdateContent)) &&
            (JceUtil.equals(lWorkingTime, other.lWorkingTime))
        );
    }

    public int hashCode() {
        int [] ai = new int [3] ;
        ai[ 0 ]= JceUtil.hashCode(lTimeStamp);
        ai[ 1 ]= JceUtil.hashCode(sUpdateContent);
        ai[ 2 ]= JceUtil.hashCode(lWorkingTime);
        // Arrays.hashCode folds the three field hashes as 31*(31*(31+h0)+h1)+h2, so objects with
        // equal fields get equal hashes, as equals requires.
        return Arrays.hashCode(ai);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Each read passes the current field value along with its tag and a false required flag.
        // The tags here must match those in writeTo.
        this.setTimeStamp(jceInputStream.read(this.lTimeStamp, 0, false));
        this.setUpdateContent(jceInputStream.readString(1, false));
        this.setWorkingTime(jceInputStream.read(this.lWorkingTime, 2, false));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(lTimeStamp, 0);
        // A null content string is left out of the stream, while both long fields are always
        // written.
        if (sUpdateContent != null)
        jceOutputStream.write(sUpdateContent, 1);
        jceOutputStream.write(lWorkingTime, 2);
    }

    /**
     * Zero marks that the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream(); 
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

}
