/*
 * Carries a game module together with a project title and description, and passes between Android
 * components as a Parcelable. Parceling writes and reads the whole object through Java
 * serialization, so the module and both strings travel in one step and come back as new objects.
 * equals and hashCode cover the same three fields, and clone makes a shallow copy that shares the
 * module with the original.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameViewCardGameProjectModuleData implements Serializable, Cloneable, Parcelable {
    /**
     * 游戏模块类型
     */
    public CloudGameViewCardGameModuleDataBase tGameModuleBase = null;
    /**
     * 项目名称
     */
    public String sProjectTitle = "";
    /**
     * 项目描述
     */
    public String sProjectDesc = "";

    /**
     * 缺省构造函数
     */
    public CloudGameViewCardGameProjectModuleData() {
        // Field initializers have already run, so these calls store null, "" and "" again.
        setTGameModuleBase(tGameModuleBase);
        setSProjectTitle(sProjectTitle);
        setSProjectDesc(sProjectDesc);
    }

    /**
     * 构造函数
     * 游戏模块类型
     * 项目名称
     * 项目描述
     */
    public CloudGameViewCardGameProjectModuleData(
                                                   CloudGameViewCardGameModuleDataBase _tGameModuleBase
                                                 , String _sProjectTitle
                                                 , String _sProjectDesc
                                                 ) {
        // Arguments are stored without checks, so null values are kept as given and still compare
        // correctly, because equals and hashCode use the null-tolerant Objects helpers.
        setTGameModuleBase(_tGameModuleBase);
        setSProjectTitle(_sProjectTitle);
        setSProjectDesc(_sProjectDesc);
    }

    /**
     * 返回类名
     * @return "YYT.CloudGameViewCardGameProjectModuleData"
     */
    public String className() {
        return "YYT.CloudGameViewCardGameProjectModuleData";
    }

    /**
     * 返回CloudGameViewCardGameProjectModuleData的全名
     * @return "com.dornezo.YYT.CloudGameViewCardGameProjectModuleData"
     */
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameViewCardGameProjectModuleData";
    }

    /**
     * 克隆
     * @return 克隆后的Object
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies fields shallowly, so the copy points to the same module object;
            // changing that module through either one shows in both.
            o = super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }
    /**
     * 获取游戏模块类型
     * 游戏模块类型
     */
    public CloudGameViewCardGameModuleDataBase getTGameModuleBase() {
        return this.tGameModuleBase;
    }
    /**
     * 设置游戏模块类型
     * 游戏模块类型
     */
    public void setTGameModuleBase(CloudGameViewCardGameModuleDataBase _tGameModuleBase) {
        this.tGameModuleBase = _tGameModuleBase;
    }
    /**
     * 获取项目名称
     * 项目名称
     */
    public String getSProjectTitle() {
        return this.sProjectTitle;
    }
    /**
     * 设置项目名称
     * 项目名称
     */
    public void setSProjectTitle(final String _sProjectTitle) {
        this.sProjectTitle = _sProjectTitle;
    }
    /**
     * 获取项目描述
     * 项目描述
     */
    public String getSProjectDesc() {
        return this.sProjectDesc;
    }
    /**
     * 设置项目描述
     * 项目描述
     */
    public void setSProjectDesc(final String _sProjectDesc) {
        this.sProjectDesc = _sProjectDesc;
    }

    /**
     * 返回空字节数组
     * @return 字节数组
     */
    public byte[] toByteArray() {
        final byte[] resetArray = new byte[0];
        return resetArray;
    }

    /**
     * 比较两CloudGameViewCardGameProjectModuleData是否相同
     * @param obj 要比较得另一CloudGameViewCardGameProjectModuleData
     * @return true 相同,false 不相同
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final CloudGameViewCardGameProjectModuleData gCloudGameViewCardGameProjectModuleData = (CloudGameViewCardGameProjectModuleData)obj;
        // The module compares through its own five-field equals and the strings by content; a null
        // field matches only another null.
        return Objects.equals(tGameModuleBase, gCloudGameViewCardGameProjectModuleData.tGameModuleBase) &&
               Objects.equals(sProjectTitle, gCloudGameViewCardGameProjectModuleData.sProjectTitle) &&
               Objects.equals(sProjectDesc, gCloudGameViewCardGameProjectModuleData.sProjectDesc) &&
               true;
    }

    /**
     * 计算hash值
     * @return hash值
     */
    @Override
    public int hashCode() {
        // The fold is ((31 + h1) * 31 + h2) * 31 + h3, so with all three fields null the result is
        // 29791.
        return Arrays.hashCode(new int[]{Objects.hashCode(tGameModuleBase)
                                        ,Objects.hashCode(sProjectTitle)
                                        ,Objects.hashCode(sProjectDesc)
               }
        );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, module included, goes through Java serialization; if any object it
        // reaches is not serializable the write fails, and flags are not used.
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CloudGameViewCardGameProjectModuleData> CREATOR = new Creator<CloudGameViewCardGameProjectModuleData>() {
        @Override
        public CloudGameViewCardGameProjectModuleData createFromParcel(Parcel source) {
            // Casts whatever readSerializable returns, so the parcel must hold an object written
            // by writeToParcel of this class.
            return (CloudGameViewCardGameProjectModuleData)source.readSerializable();
        }

        @Override
        public CloudGameViewCardGameProjectModuleData[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new CloudGameViewCardGameProjectModuleData[size];
        }
    };
}
