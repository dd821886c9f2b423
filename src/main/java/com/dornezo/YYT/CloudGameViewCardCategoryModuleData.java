/*
 * Holds one category module: a title, a numeric module ID and a list of single-category entries.
 * equals and hashCode use all three fields, so two modules match only if their lists hold equal
 * entries in the same order. It offers Java serialization and cloning but no Jce or Parcel form.
 */
package com.dornezo.YYT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
  * 分类数据Module结构
  **/
public class CloudGameViewCardCategoryModuleData implements Serializable,Cloneable {
    public String sModuleTitle;//分类组合名
    public int iModuleId;//分类模块ID
    public ArrayList<CloudGameViewCardSingleCategoryData> vCategory;//分类结构体

    /**
     * Title empty, ID zero and list null by default, so code reading vCategory from a fresh object
     * must handle null.
     */
    public CloudGameViewCardCategoryModuleData()
    {
        setSModuleTitle("");
        setIModuleId(0);
        setVCategory(null);
    }
    public String getSModuleTitle()
    {
        return sModuleTitle;
    }
    public void setSModuleTitle(String sModuleTitle)
    {
        this.sModuleTitle = sModuleTitle;
    }
    public int getIModuleId()
    {
        return iModuleId;
    }
    public void setIModuleId(int iModuleId)
    {
        this.iModuleId = iModuleId;
    }
    public ArrayList<CloudGameViewCardSingleCategoryData> getVCategory()
    {
        return vCategory;
    }
    public void setVCategory(ArrayList<CloudGameViewCardSingleCategoryData> vCategory)
    {
        this.vCategory = vCategory;
    }

    public String className() {
        return "YYT.CloudGameViewCardCategoryModuleData";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameViewCardCategoryModuleData";
    }

    /**
     * Returns null if super.clone throws CloneNotSupportedException, since the exception is
     * swallowed.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (CloudGameViewCardCategoryModuleData)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Needs the same runtime class; the lists are compared element by element in order through
     * ArrayList.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CloudGameViewCardCategoryModuleData that = (CloudGameViewCardCategoryModuleData) o;
        return
                Objects.equals(this.sModuleTitle, that.sModuleTitle) &&
                        Objects.equals(this.iModuleId, that.iModuleId) &&
                        Objects.equals(this.vCategory, that.vCategory);
    }

    /**
     * Combines the three field hashes in declaration order; a null title or list adds 0.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode((new Object[] {
                Objects.hashCode(this.sModuleTitle),
                Objects.hashCode(this.iModuleId),
                Objects.hashCode(this.vCategory)
        }));
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through this
     * object.
     */
    public CloudGameViewCardCategoryModuleData(String sModuleTitle,int iModuleId,ArrayList<CloudGameViewCardSingleCategoryData> vCategory)
    {
        setSModuleTitle(sModuleTitle);
        setIModuleId(iModuleId);
        setVCategory(vCategory);
    }

}
