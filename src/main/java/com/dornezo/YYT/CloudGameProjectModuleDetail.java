/*
 * Groups a list of sub-module entries with a project title, a project description, a module
 * picture URL and a module title. Unlike the JCE-backed types alongside it, it has no tagged
 * binary encoding; it crosses component boundaries only as a Parcel, which wraps Java
 * serialization of the whole object. Equality and hashing cover all five fields, with the list
 * compared element by element through its own equals.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * 专题列表
 */
public class CloudGameProjectModuleDetail implements Serializable,Cloneable ,Parcelable{

    /**
     * Holds CloudGameProjectSubModuleDetail entries; it starts null rather than empty, so callers
     * must null-check before iterating.
     */
    public ArrayList<com.dornezo.YYT.CloudGameProjectSubModuleDetail> vModuleDetail = null;

   /**
   * 标题
   */
    public String sProjectTitle = "";

   /**
   * 专题描述
   */
    public String sProjectDesc = "";

   /**
   * 图片
   */
    public String sModulePicUrl = "";

   /**
   * 名字
   */
    public String sModuleTitle = "";

    public String className() {
        return "YYT.CloudGameProjectModuleDetail";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameProjectModuleDetail";
    }

    public CloudGameProjectModuleDetail() {
        // Field initializers already ran, so these calls reassign the same defaults: a null list
        // and four empty strings.
        this.setVModuleDetail(vModuleDetail);
        this.setSProjectTitle(sProjectTitle);
        this.setSProjectDesc(sProjectDesc);
        this.setSModulePicUrl(sModulePicUrl);
        this.setSModuleTitle(sModuleTitle);
    }

    public CloudGameProjectModuleDetail(ArrayList<com.dornezo.YYT.CloudGameProjectSubModuleDetail> vModuleDetail,String sProjectTitle,String sProjectDesc,String sModulePicUrl,String sModuleTitle)
    {
        // The list reference is stored as passed, with no copy, so later changes the caller makes
        // to that list show up here.
        this.setVModuleDetail(vModuleDetail);
        this.setSProjectTitle(sProjectTitle);
        this.setSProjectDesc(sProjectDesc);
        this.setSModulePicUrl(sModulePicUrl);
        this.setSModuleTitle(sModuleTitle);
    }

    public ArrayList<com.dornezo.YYT.CloudGameProjectSubModuleDetail> getVModuleDetail() {
        return vModuleDetail;
    }

    public void setVModuleDetail(ArrayList<com.dornezo.YYT.CloudGameProjectSubModuleDetail> vModuleDetail) {
        this.vModuleDetail = vModuleDetail;
    }

    public String getSProjectTitle() {
        return sProjectTitle;
    }

    public void setSProjectTitle(String sProjectTitle) {
        this.sProjectTitle = sProjectTitle;
    }

    public String getSProjectDesc() {
        return sProjectDesc;
    }

    public void setSProjectDesc(String sProjectDesc) {
        this.sProjectDesc = sProjectDesc;
    }

    public String getSModulePicUrl() {
        return sModulePicUrl;
    }

    public void setSModulePicUrl(String sModulePicUrl) {
        this.sModulePicUrl = sModulePicUrl;
    }

    public String getSModuleTitle() {
        return sModuleTitle;
    }

    public void setSModuleTitle(String sModuleTitle) {
        this.sModuleTitle = sModuleTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com.dornezo.YYT.CloudGameProjectModuleDetail other = (com.dornezo.YYT.CloudGameProjectModuleDetail) o;

        // Objects.equals delegates to ArrayList.equals, which compares size and then elements in
        // order, so the same entries in a different order make two objects unequal.
        if (!Objects.equals(this.vModuleDetail, other.vModuleDetail)) return false;

        if (!Objects.equals(this.sProjectTitle, other.sProjectTitle)) return false;

        if (!Objects.equals(this.sProjectDesc, other.sProjectDesc)) return false;

        if (!Objects.equals(this.sModulePicUrl, other.sModulePicUrl)) return false;

        if (!Objects.equals(this.sModuleTitle, other.sModuleTitle)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int[] hashCodes = new int[5];
        hashCodes[0] = Objects.hashCode(this.vModuleDetail);
        hashCodes[1] = Objects.hashCode(this.sProjectTitle);
        hashCodes[2] = Objects.hashCode(this.sProjectDesc);
        hashCodes[3] = Objects.hashCode(this.sModulePicUrl);
        hashCodes[4] = Objects.hashCode(this.sModuleTitle);
        // Combines the five field hashes in order as 31*result+hash from 1; with a null list and
        // four empty strings every input is 0 and the result is 31^5 = 28629151.
        return Arrays.hashCode(hashCodes);
    }

    //克隆
    @Override
    public Object clone () {
        Object o = null;
        try {
            // The class extends only Object, so this is Object.clone: the copy shares the same
            // ArrayList, and adding to one object's list changes the other's.
            o = (CloudGameProjectModuleDetail)super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }

    public byte[] toByteArray(){
        return new byte[0];
    }
    //序列化反序列化接口 实现类
    public static final Creator<com.dornezo.YYT.CloudGameProjectModuleDetail> CREATOR = new Creator<CloudGameProjectModuleDetail>() {
        @Override
        public CloudGameProjectModuleDetail createFromParcel(Parcel in) {
            // Reverses writeToParcel through Java deserialization and a cast to this type.
            return (CloudGameProjectModuleDetail) in.readSerializable();
        }
        @Override
        public CloudGameProjectModuleDetail[] newArray(int size) {
            return new CloudGameProjectModuleDetail[size];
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
        // Java serialization walks vModuleDetail and each of its elements too, so any
        // non-serializable element makes this write fail.
        parcel.writeSerializable(this);
    }
}
