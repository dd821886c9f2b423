/*
 * Wraps a single CloudGameViewCardGameSubModuleDetail so it can be stored in a list, compared,
 * hashed, cloned and passed through an Android Parcel by Java serialization; it has no JCE tagged
 * encoding of its own.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * 子项
 */
public class CloudGameProjectSubModuleDetail implements Serializable,Cloneable ,Parcelable{

   /**
   * 子项目
   */
    public com.dornezo.YYT.CloudGameViewCardGameSubModuleDetail tSubModuleDetail = null;

    public String className() {
        return "YYT.CloudGameProjectSubModuleDetail";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameProjectSubModuleDetail";
    }

    public CloudGameProjectSubModuleDetail() {
        // The field initializer already set null, so this leaves the wrapped object null.
        this.setTSubModuleDetail(tSubModuleDetail);
    }

    public CloudGameProjectSubModuleDetail(com.dornezo.YYT.CloudGameViewCardGameSubModuleDetail tSubModuleDetail)
    {
        this.setTSubModuleDetail(tSubModuleDetail);
    }

    public com.dornezo.YYT.CloudGameViewCardGameSubModuleDetail getTSubModuleDetail() {
        return tSubModuleDetail;
    }

    public void setTSubModuleDetail(com.dornezo.YYT.CloudGameViewCardGameSubModuleDetail tSubModuleDetail) {
        this.tSubModuleDetail = tSubModuleDetail;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com.dornezo.YYT.CloudGameProjectSubModuleDetail other = (com.dornezo.YYT.CloudGameProjectSubModuleDetail) o;

        // Equality rests entirely on the wrapped object's own equals; two wrappers around null are
        // equal.
        if (!Objects.equals(this.tSubModuleDetail, other.tSubModuleDetail)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int[] hashCodes = new int[1];
        hashCodes[0] = Objects.hashCode(this.tSubModuleDetail);
        // With a null tSubModuleDetail the hash is 31*1+0 = 31.
        return Arrays.hashCode(hashCodes);
    }

    //克隆
    @Override
    public Object clone () {
        Object o = null;
        try {
            // This is Object.clone, so the clone shares the same wrapped object rather than a copy
            // of it.
            o = (CloudGameProjectSubModuleDetail)super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }

    public byte[] toByteArray(){
        return new byte[0];
    }
    //序列化反序列化接口 实现类
    public static final Creator<com.dornezo.YYT.CloudGameProjectSubModuleDetail> CREATOR = new Creator<CloudGameProjectSubModuleDetail>() {
        @Override
        public CloudGameProjectSubModuleDetail createFromParcel(Parcel in) {
            // Reverses writeToParcel through Java deserialization and a cast to this type.
            return (CloudGameProjectSubModuleDetail) in.readSerializable();
        }
        @Override
        public CloudGameProjectSubModuleDetail[] newArray(int size) {
            return new CloudGameProjectSubModuleDetail[size];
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
        // The wrapped object is serialized along with this one, so it must itself be serializable
        // for the write to succeed.
        parcel.writeSerializable(this);
    }
}
