/*
 * Describes one ad entry as ten strings and two ints, serialized as a JCE struct under tags 0 to
 * 11. writeTo emits the tags in ascending order, skipping null strings but always writing
 * templateId (tag 7) and videoDuration (tag 9). Parcelable support wraps that JCE encoding in a
 * Parcel byte array, so readFrom, writeTo and CREATOR must stay in step. equals, hashCode and
 * display walk the fields in tag order rather than in declaration order.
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

public class AdInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Declared first but carried under tag 7. Only readFrom and writeTo fix the tag numbers; the
     * field order here does not.
     */
    public int templateId = 0;
    public String id = "";
    public String sdkConf = "";
    public String imageUrl = "";
    public String iconUrl = "";
    public String title = "";
    public String description = "";
    public String traceid = "";
    public String videoUrl = "";
    /**
     * Tag 9. It is written on every encode, including when it is 0.
     */
    public int videoDuration = 0;
    public String brand = "";
    public String actionTxt = "";

    /**
     * Re-assigns every field its existing default through the setters. The result matches the
     * initializers alone: ints are 0 and strings are empty.
     */
    public AdInfo() {
        setId("");
        setSdkConf(this.sdkConf);
        setImageUrl(this.imageUrl);
        setIconUrl(this.iconUrl);
        setTitle(this.title);
        setDescription(this.description);
        setTraceid(this.traceid);
        setTemplateId(this.templateId);
        setVideoUrl(this.videoUrl);
        setVideoDuration(this.videoDuration);
        setBrand(this.brand);
        setActionTxt(this.actionTxt);
    }

    public void setActionTxt(String actionTxt) {
        this.actionTxt = actionTxt;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSdkConf(String sdkConf) {
        this.sdkConf = sdkConf;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTraceid(String traceid) {
        this.traceid = traceid;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        // Prints the fields in tag order, from 0 to 11.
        jceDisplayer.display(this.id, "id");
        jceDisplayer.display(this.sdkConf, "sdkConf");
        jceDisplayer.display(this.imageUrl, "imageUrl");
        jceDisplayer.display(this.iconUrl, "iconUrl");
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.description, "description");
        jceDisplayer.display(this.traceid, "traceid");
        jceDisplayer.display(this.templateId, "templateId");
        jceDisplayer.display(this.videoUrl, "videoUrl");
        jceDisplayer.display(this.videoDuration, "videoDuration");
        jceDisplayer.display(this.brand, "brand");
        jceDisplayer.display(this.actionTxt, "actionTxt");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AdInfo.class != obj.getClass()) {
            return false;
        }
        AdInfo adInfo = (AdInfo) obj;
        // All twelve fields must match. They are checked in tag order, and the check stops at the
        // first difference.
        return JceUtil.equals(this.id, adInfo.id) && JceUtil.equals(this.sdkConf, adInfo.sdkConf) && JceUtil.equals(this.imageUrl, adInfo.imageUrl) && JceUtil.equals(this.iconUrl, adInfo.iconUrl) && JceUtil.equals(this.title, adInfo.title) && JceUtil.equals(this.description, adInfo.description) && JceUtil.equals(this.traceid, adInfo.traceid) && JceUtil.equals(this.templateId, adInfo.templateId) && JceUtil.equals(this.videoUrl, adInfo.videoUrl) && JceUtil.equals(this.videoDuration, adInfo.videoDuration) && JceUtil.equals(this.brand, adInfo.brand) && JceUtil.equals(this.actionTxt, adInfo.actionTxt);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, in the same order. Adding a field
        // means updating both methods, or equal objects could hash differently.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.id), JceUtil.hashCode(this.sdkConf), JceUtil.hashCode(this.imageUrl), JceUtil.hashCode(this.iconUrl), JceUtil.hashCode(this.title), JceUtil.hashCode(this.description), JceUtil.hashCode(this.traceid), JceUtil.hashCode(this.templateId), JceUtil.hashCode(this.videoUrl), JceUtil.hashCode(this.videoDuration), JceUtil.hashCode(this.brand), JceUtil.hashCode(this.actionTxt)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Fields are read in tag order from 0 to 11, matching writeTo. Changing a tag number here
        // without the same change in writeTo breaks round trips.
        setId(jceInputStream.readString(0, false));
        setSdkConf(jceInputStream.readString(1, false));
        setImageUrl(jceInputStream.readString(2, false));
        setIconUrl(jceInputStream.readString(3, false));
        setTitle(jceInputStream.readString(4, false));
        setDescription(jceInputStream.readString(5, false));
        setTraceid(jceInputStream.readString(6, false));
        // For the two ints, the current value serves as the default when the tag is absent. For
        // example, a stream without tag 9 leaves videoDuration at 0 on a fresh instance.
        setTemplateId(jceInputStream.read(this.templateId, 7, false));
        setVideoUrl(jceInputStream.readString(8, false));
        setVideoDuration(jceInputStream.read(this.videoDuration, 9, false));
        setBrand(jceInputStream.readString(10, false));
        setActionTxt(jceInputStream.readString(11, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String id = this.id;
        if (id != null) {
            jceOutputStream.write(id, 0);
        }
        String sdkConf = this.sdkConf;
        if (sdkConf != null) {
            jceOutputStream.write(sdkConf, 1);
        }
        String imageUrl = this.imageUrl;
        if (imageUrl != null) {
            jceOutputStream.write(imageUrl, 2);
        }
        String iconUrl = this.iconUrl;
        if (iconUrl != null) {
            jceOutputStream.write(iconUrl, 3);
        }
        String title = this.title;
        if (title != null) {
            jceOutputStream.write(title, 4);
        }
        String description = this.description;
        if (description != null) {
            jceOutputStream.write(description, 5);
        }
        String traceid = this.traceid;
        if (traceid != null) {
            jceOutputStream.write(traceid, 6);
        }
        // Tag 7 is written unconditionally, placed between the optional strings so that tags stay
        // in ascending order.
        jceOutputStream.write(this.templateId, 7);
        String videoUrl = this.videoUrl;
        if (videoUrl != null) {
            jceOutputStream.write(videoUrl, 8);
        }
        // Tag 9 is likewise always written, even when the duration is 0.
        jceOutputStream.write(this.videoDuration, 9);
        String brand = this.brand;
        if (brand != null) {
            jceOutputStream.write(brand, 10);
        }
        String actionTxt = this.actionTxt;
        if (actionTxt != null) {
            jceOutputStream.write(actionTxt, 11);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The Parcel carries the JCE bytes as one byte array, and flags are not used.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<AdInfo> CREATOR = new Parcelable.Creator<AdInfo>() {
        @Override // android.os.Parcelable.Creator
        public AdInfo createFromParcel(Parcel parcel) {
            // Reverses writeToParcel by wrapping the stored byte array in a stream and decoding it
            // into a new default instance.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            AdInfo adInfo = new AdInfo();
            adInfo.readFrom(jceInputStream);
            return adInfo;
        }

        @Override // android.os.Parcelable.Creator
        public AdInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract requires.
            return new AdInfo[size];
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        // There are no file descriptors in the parcel content, so the flags are 0.
        return 0;
    }
}
