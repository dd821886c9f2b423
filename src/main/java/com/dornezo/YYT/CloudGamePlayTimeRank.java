/*
 * Holds one base-info record for a cloud-game play-time ranking entry and converts it among three
 * encodings: JCE tagged binary through writeTo and readFrom, Android Parcel through writeToParcel
 * and CREATOR, and Java serialization, which the Parcel path itself relies on. The single field
 * tBaseInfo is the whole state for equality, hashing, display and encoding. readFrom decodes it
 * through one static template object, cache_tBaseInfo, shared by all instances.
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
 * 云游戏玩时榜
 */
public class CloudGamePlayTimeRank extends JceStruct implements Serializable,Cloneable ,Parcelable{

   /**
   * 基础信息
   */
    public com.dornezo.YYT.CloudGameBaseInfo tBaseInfo = null;

    public String className() {
        return "YYT.CloudGamePlayTimeRank";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGamePlayTimeRank";
    }

    public CloudGamePlayTimeRank() {
        // Field initializers run before this body, so this passes the null default back through
        // the setter and tBaseInfo stays null.
        this.setTBaseInfo(tBaseInfo);
    }

    public CloudGamePlayTimeRank(com.dornezo.YYT.CloudGameBaseInfo tBaseInfo)
    {
        this.setTBaseInfo(tBaseInfo);
    }

    public com.dornezo.YYT.CloudGameBaseInfo getTBaseInfo() {
        return tBaseInfo;
    }

    public void setTBaseInfo(com.dornezo.YYT.CloudGameBaseInfo tBaseInfo) {
        this.tBaseInfo = tBaseInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a CloudGamePlayTimeRank.
        if (o == null || getClass() != o.getClass()) return false;

        com.dornezo.YYT.CloudGamePlayTimeRank other = (com.dornezo.YYT.CloudGamePlayTimeRank) o;

        if (!Objects.equals(this.tBaseInfo, other.tBaseInfo)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int[] hashCodes = new int[1];
        hashCodes[0] = Objects.hashCode(this.tBaseInfo);
        // Arrays.hashCode folds elements as 31*result+element starting from 1, so a null tBaseInfo
        // (hash 0) gives 31.
        return Arrays.hashCode(hashCodes);
    }

    //克隆
    @Override
    public Object clone () {
        Object o = null;
        try {
            // The copy comes from super.clone; if that throws CloneNotSupportedException the
            // exception is swallowed and null is returned.
            o = (CloudGamePlayTimeRank)super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }

    //序列化反序列化接口 实现类
    public static final Creator<com.dornezo.YYT.CloudGamePlayTimeRank> CREATOR = new Creator<CloudGamePlayTimeRank>() {
        @Override
        public CloudGamePlayTimeRank createFromParcel(Parcel in) {
            // Reverses writeToParcel by Java deserialization and a cast, so a Parcel holding some
            // other serializable type fails here with ClassCastException.
            return (CloudGamePlayTimeRank) in.readSerializable();
        }
        @Override
        public CloudGamePlayTimeRank[] newArray(int size) {
            return new CloudGamePlayTimeRank[size];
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
        if (tBaseInfo != null) {
            // Tag 0 must match the tag readFrom uses; a null tBaseInfo is left out of the output
            // entirely.
            _os.write(tBaseInfo, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The template is created on the first read and then reused by every instance through this
        // static field.
        if (cache_tBaseInfo == null) {
            cache_tBaseInfo = new com.dornezo.YYT.CloudGameBaseInfo();
        }
        // Tag 0 is read as optional (false); the template tells the stream which struct type to
        // decode.
        setTBaseInfo((com.dornezo.YYT.CloudGameBaseInfo) _is.read(cache_tBaseInfo, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tBaseInfo, "tBaseInfo");
    }

    /**
     * Static decoding template for tag 0, so it is not part of any instance's equality, hash or
     * Java-serialized form.
     */
    static com.dornezo.YYT.CloudGameBaseInfo cache_tBaseInfo;
}
