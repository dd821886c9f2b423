/*
 * Wraps a single game module object so it can be passed between Android components as a
 * Parcelable. writeToParcel and CREATOR both go through Java serialization of the whole object, so
 * the wrapped module and everything it references are written and rebuilt together. equals and
 * hashCode depend only on the wrapped module, and clone gives a shallow copy that shares that
 * module.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameViewCardGamePreviewModuleData implements Serializable, Cloneable, Parcelable {
    /**
     * 游戏模块类型
     */
    public CloudGameViewCardGameModuleDataBase tGameModuleBase = null;

    /**
     * 缺省构造函数
     */
    public CloudGameViewCardGamePreviewModuleData() {
        // Stores the null initial value again, so a default instance wraps no module.
        setTGameModuleBase(tGameModuleBase);
    }

    /**
     * 构造函数
     * 游戏模块类型
     */
    public CloudGameViewCardGamePreviewModuleData(CloudGameViewCardGameModuleDataBase _tGameModuleBase) {
        setTGameModuleBase(_tGameModuleBase);
    }

    /**
     * 返回类名
     * @return "YYT.CloudGameViewCardGamePreviewModuleData"
     */
    public String className() {
        return "YYT.CloudGameViewCardGamePreviewModuleData";
    }

    /**
     * 返回CloudGameViewCardGamePreviewModuleData的全名
     * @return "com.dornezo.YYT.CloudGameViewCardGamePreviewModuleData"
     */
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameViewCardGamePreviewModuleData";
    }

    /**
     * 克隆
     * @return 克隆后的Object
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies fields shallowly, so the copy and the original share the same
            // tGameModuleBase.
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
     * 返回空字节数组
     * @return 字节数组
     */
    public byte[] toByteArray() {
        final byte[] resetArray = new byte[0];
        return resetArray;
    }

    /**
     * 比较两CloudGameViewCardGamePreviewModuleData是否相同
     * @param obj 要比较得另一CloudGameViewCardGamePreviewModuleData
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
        final CloudGameViewCardGamePreviewModuleData gCloudGameViewCardGamePreviewModuleData = (CloudGameViewCardGamePreviewModuleData)obj;
        // Delegates to the module's five-field equals; two wrappers that both hold null are equal.
        return Objects.equals(tGameModuleBase, gCloudGameViewCardGamePreviewModuleData.tGameModuleBase) &&
               true;
    }

    /**
     * 计算hash值
     * @return hash值
     */
    @Override
    public int hashCode() {
        // A one-element fold gives 31 + the module's hash, so a null module yields 31.
        return Arrays.hashCode(new int[]{Objects.hashCode(tGameModuleBase)
               }
        );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes this object with its nested module, so serialization fails if any object it
        // reaches is not serializable; flags are not used.
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CloudGameViewCardGamePreviewModuleData> CREATOR = new Creator<CloudGameViewCardGamePreviewModuleData>() {
        @Override
        public CloudGameViewCardGamePreviewModuleData createFromParcel(Parcel source) {
            // Reads back what writeToParcel wrote and casts it, so the parcel must hold an object
            // of this class at the current position.
            return (CloudGameViewCardGamePreviewModuleData)source.readSerializable();
        }

        @Override
        public CloudGameViewCardGamePreviewModuleData[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new CloudGameViewCardGamePreviewModuleData[size];
        }
    };
}
