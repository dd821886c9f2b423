/*
 * Carries a preview record made of an integer type, a video URL string and a picture URL string,
 * and converts it among JCE tagged binary, Android Parcel and Java serialization. writeTo and
 * readFrom map the three fields to tags 0, 1 and 2 in declaration order and must keep that mapping
 * in step. equals, hashCode and display all cover the same three fields.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * 预览信息
 */
public class CloudGamePreviewInfo extends JceStruct implements Serializable,Cloneable ,Parcelable{

   /**
   * 类型
   */
    public int iType = 0;

   /**
   * url 视频
   */
    public String sVideoUrl = "";

   /**
   * 图片
   */
    public String sPicUrl = "";

    public String className() {
        return "YYT.CloudGamePreviewInfo";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGamePreviewInfo";
    }

    public CloudGamePreviewInfo() {
        // Field initializers already set 0 and empty strings, so these setters leave the defaults
        // unchanged.
        this.setIType(iType);
        this.setSVideoUrl(sVideoUrl);
        this.setSPicUrl(sPicUrl);
    }

    public CloudGamePreviewInfo(int iType,String sVideoUrl,String sPicUrl)
    {
        this.setIType(iType);
        this.setSVideoUrl(sVideoUrl);
        this.setSPicUrl(sPicUrl);
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public String getSVideoUrl() {
        return sVideoUrl;
    }

    public void setSVideoUrl(String sVideoUrl) {
        this.sVideoUrl = sVideoUrl;
    }

    public String getSPicUrl() {
        return sPicUrl;
    }

    public void setSPicUrl(String sPicUrl) {
        this.sPicUrl = sPicUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com.dornezo.YYT.CloudGamePreviewInfo other = (com.dornezo.YYT.CloudGamePreviewInfo) o;

        // other.iType is autoboxed, so this is a plain value comparison of the two ints.
        if (!Integer.valueOf(this.iType).equals(other.iType)) return false;

        if (!Objects.equals(this.sVideoUrl, other.sVideoUrl)) return false;

        if (!Objects.equals(this.sPicUrl, other.sPicUrl)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int[] hashCodes = new int[3];
        hashCodes[0] = Integer.valueOf(this.iType).hashCode();
        hashCodes[1] = Objects.hashCode(this.sVideoUrl);
        hashCodes[2] = Objects.hashCode(this.sPicUrl);
        // Example: iType 2 with both URLs empty (hash 0) gives ((31+2)*31+0)*31+0 = 31713.
        return Arrays.hashCode(hashCodes);
    }

    //克隆
    @Override
    public Object clone () {
        Object o = null;
        try {
            // The copy comes from super.clone; a CloneNotSupportedException is swallowed and null
            // is returned instead.
            o = (CloudGamePreviewInfo)super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }

    //序列化反序列化接口 实现类
    public static final Creator<com.dornezo.YYT.CloudGamePreviewInfo> CREATOR = new Creator<CloudGamePreviewInfo>() {
        @Override
        public CloudGamePreviewInfo createFromParcel(Parcel in) {
            // Reads back what writeToParcel wrote via Java serialization; the cast fails with
            // ClassCastException if the Parcel holds another type.
            return (CloudGamePreviewInfo) in.readSerializable();
        }
        @Override
        public CloudGamePreviewInfo[] newArray(int size) {
            return new CloudGamePreviewInfo[size];
        }
    };
    //返回当前对象内容的描述，大多为0
    @Override
    public int describeContents() {
        return 0;
    }
    //被序列化的对象写到Parcel中
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(this);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The int is written on every call, even when 0, whereas the strings below are skipped
        // when null.
        _os.write(iType, 0);
        if (sVideoUrl != null) {
            _os.write(sVideoUrl, 1);
        }
        if (sPicUrl != null) {
            _os.write(sPicUrl, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current iType is passed as the fallback, so if tag 0 is absent the field keeps its
        // present value.
        setIType(_is.read(iType, 0, false));
        // Tags 1 and 2 are optional reads, and whatever the stream returns replaces the field
        // through its setter.
        setSVideoUrl(_is.readString(1, false));
        setSPicUrl(_is.readString(2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Output order follows the tag order used by writeTo.
        _ds.display(iType, "iType");
        _ds.display(sVideoUrl, "sVideoUrl");
        _ds.display(sPicUrl, "sPicUrl");
    }
}
