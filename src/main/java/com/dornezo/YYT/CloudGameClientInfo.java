/*
 * Bundles client data as a platform string, a string-to-string feature map, an integer-to-integer
 * switch map and a version string. The class only stores and compares these and never reads a map
 * entry itself. Values move between Android components through Java serialization of the whole
 * object in writeToParcel and CREATOR. equals and hashCode cover all four fields, with maps
 * compared by their entries.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public class CloudGameClientInfo implements Serializable, Cloneable, Parcelable
{
    public String platform;
    public Map<String, String> features;
    public Map<Integer, Integer> defaultSwitch;
    public String version;

    /**
     * Strings start as empty strings and maps as null. The setters then receive those same values,
     * so these defaults are what a new instance holds.
     */
    public CloudGameClientInfo() {
        this.platform = "";
        this.features = null;
        this.defaultSwitch = null;
        this.version = "";
        this.setPlatform(this.platform);
        this.setFeatures(this.features);
        this.setDefaultSwitch(this.defaultSwitch);
        this.setVersion(this.version);
    }

    /**
     * Each argument is stored as given, null included. The maps are kept by reference, so the
     * caller and this object share them.
     */
    public CloudGameClientInfo(final String platform, final Map<String, String> features, final Map<Integer, Integer> defaultSwitch, final String version) {
        this.platform = "";
        this.features = null;
        this.defaultSwitch = null;
        this.version = "";
        this.setPlatform(platform);
        this.setFeatures(features);
        this.setDefaultSwitch(defaultSwitch);
        this.setVersion(version);
    }

    /**
     * The copy is shallow, so the clone and the original share both maps and see each other's
     * entry changes.
     */
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return clone;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final CloudGameClientInfo cloudGameClientInfo = (CloudGameClientInfo)o;
        // Map equality depends only on the key-value pairs, not on map class or insertion order,
        // so a HashMap and a TreeMap with the same pairs make two infos equal.
        return Objects.equals(this.platform, cloudGameClientInfo.platform) && Objects.equals(this.features, cloudGameClientInfo.features) && Objects.equals(this.defaultSwitch, cloudGameClientInfo.defaultSwitch) && Objects.equals(this.version, cloudGameClientInfo.version);
    }

    public String className() {
        return "YYT.CloudGameClientInfo";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameClientInfo";
    }

    public Map<Integer, Integer> getDefaultSwitch() {
        return this.defaultSwitch;
    }

    public Map<String, String> getFeatures() {
        return this.features;
    }

    public String getPlatform() {
        return this.platform;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * The default instance has empty strings, whose hash is 0, and null maps, so its hash is
     * Arrays.hashCode([0, 0, 0, 0]) = 31^4 = 923521.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] { Objects.hashCode(this.platform), Objects.hashCode(this.features), Objects.hashCode(this.defaultSwitch), Objects.hashCode(this.version) });
    }

    public void setDefaultSwitch(final Map<Integer, Integer> defaultSwitch) {
        this.defaultSwitch = defaultSwitch;
    }

    public void setFeatures(final Map<String, String> features) {
        this.features = features;
    }

    public void setPlatform(final String platform) {
        this.platform = platform;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeSerializable(this);
    }

    public static final Parcelable.Creator<CloudGameClientInfo> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<CloudGameClientInfo>() {
            public CloudGameClientInfo createFromParcel(final Parcel parcel) {
                return (CloudGameClientInfo)parcel.readSerializable();
            }

            public CloudGameClientInfo[] newArray(final int n) {
                return new CloudGameClientInfo[n];
            }
        };
    }
}
