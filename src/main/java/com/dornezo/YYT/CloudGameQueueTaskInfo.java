/*
 * Holds one queue task: a type, a description, remaining queue time, status, a task id and total
 * queue time. writeTo and readFrom map these to JCE tags 0 through 5 in declaration order, and
 * display prints them in the same order. The Parcel path wraps Java serialization of the whole
 * object. No static decoding template is needed because every field is a primitive or a string.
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
 * 排队任务信息
 */
public class CloudGameQueueTaskInfo extends JceStruct implements Serializable,Cloneable ,Parcelable{

   /**
   * 排队任务类型
   */
    public int iTaskType = 0;

   /**
   * 任务描述
   */
    public String sTaskDesc = "";

   /**
   * 剩余排队时间
   */
    public long lRemainQueueTime = 0;

   /**
   * 排队任务状态
   */
    public int iStatus = 0;

   /**
   * 任务id
   */
    public String sTaskId = "";

   /**
   * 排队时长
   */
    public long lQueueTime = 0;

    public String className() {
        return "YYT.CloudGameQueueTaskInfo";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameQueueTaskInfo";
    }

    /**
     * Field initializers already set zeros and empty strings, so these setters leave the defaults
     * unchanged.
     */
    public CloudGameQueueTaskInfo() {
        this.setITaskType(iTaskType);
        this.setSTaskDesc(sTaskDesc);
        this.setLRemainQueueTime(lRemainQueueTime);
        this.setIStatus(iStatus);
        this.setSTaskId(sTaskId);
        this.setLQueueTime(lQueueTime);
    }

    /**
     * Arguments are stored as given; a null string is accepted here and later omitted by writeTo.
     */
    public CloudGameQueueTaskInfo(int iTaskType,String sTaskDesc,long lRemainQueueTime,int iStatus,String sTaskId,long lQueueTime)
    {
        this.setITaskType(iTaskType);
        this.setSTaskDesc(sTaskDesc);
        this.setLRemainQueueTime(lRemainQueueTime);
        this.setIStatus(iStatus);
        this.setSTaskId(sTaskId);
        this.setLQueueTime(lQueueTime);
    }

    public int getITaskType() {
        return iTaskType;
    }

    public void setITaskType(int iTaskType) {
        this.iTaskType = iTaskType;
    }

    public String getSTaskDesc() {
        return sTaskDesc;
    }

    public void setSTaskDesc(String sTaskDesc) {
        this.sTaskDesc = sTaskDesc;
    }

    public long getLRemainQueueTime() {
        return lRemainQueueTime;
    }

    public void setLRemainQueueTime(long lRemainQueueTime) {
        this.lRemainQueueTime = lRemainQueueTime;
    }

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public String getSTaskId() {
        return sTaskId;
    }

    public void setSTaskId(String sTaskId) {
        this.sTaskId = sTaskId;
    }

    public long getLQueueTime() {
        return lQueueTime;
    }

    public void setLQueueTime(long lQueueTime) {
        this.lQueueTime = lQueueTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com.dornezo.YYT.CloudGameQueueTaskInfo other = (com.dornezo.YYT.CloudGameQueueTaskInfo) o;

        // Numeric fields are compared by value after autoboxing, strings through Objects.equals so
        // that two nulls match.
        if (!Integer.valueOf(this.iTaskType).equals(other.iTaskType)) return false;

        if (!Objects.equals(this.sTaskDesc, other.sTaskDesc)) return false;

        if (!Long.valueOf(this.lRemainQueueTime).equals(other.lRemainQueueTime)) return false;

        if (!Integer.valueOf(this.iStatus).equals(other.iStatus)) return false;

        if (!Objects.equals(this.sTaskId, other.sTaskId)) return false;

        if (!Long.valueOf(this.lQueueTime).equals(other.lQueueTime)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int[] hashCodes = new int[6];
        hashCodes[0] = Integer.valueOf(this.iTaskType).hashCode();
        hashCodes[1] = Objects.hashCode(this.sTaskDesc);
        hashCodes[2] = Long.valueOf(this.lRemainQueueTime).hashCode();
        hashCodes[3] = Integer.valueOf(this.iStatus).hashCode();
        hashCodes[4] = Objects.hashCode(this.sTaskId);
        hashCodes[5] = Long.valueOf(this.lQueueTime).hashCode();
        // Example: a default instance (zeros and empty strings, each hashing to 0) yields 31^6 =
        // 887503681.
        return Arrays.hashCode(hashCodes);
    }

    //克隆
    @Override
    public Object clone () {
        Object o = null;
        try {
            // The copy comes from super.clone; a CloneNotSupportedException is swallowed and null
            // is returned instead.
            o = (CloudGameQueueTaskInfo)super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }

    //序列化反序列化接口 实现类
    public static final Creator<com.dornezo.YYT.CloudGameQueueTaskInfo> CREATOR = new Creator<CloudGameQueueTaskInfo>() {
        @Override
        public CloudGameQueueTaskInfo createFromParcel(Parcel in) {
            // Reverses writeToParcel through Java deserialization and a cast to this type.
            return (CloudGameQueueTaskInfo) in.readSerializable();
        }
        @Override
        public CloudGameQueueTaskInfo[] newArray(int size) {
            return new CloudGameQueueTaskInfo[size];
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
        // Serializes the whole object; createFromParcel must read it back with readSerializable.
        parcel.writeSerializable(this);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag numbers here must stay in step with readFrom; renumbering one breaks decoding of
        // data written with the old tag.
        _os.write(iTaskType, 0);
        // A null description is omitted from the output, while numeric fields are always written.
        if (sTaskDesc != null) {
            _os.write(sTaskDesc, 1);
        }
        _os.write(lRemainQueueTime, 2);
        _os.write(iStatus, 3);
        if (sTaskId != null) {
            _os.write(sTaskId, 4);
        }
        _os.write(lQueueTime, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each numeric read falls back to the field's current value when its tag is missing.
        setITaskType(_is.read(iTaskType, 0, false));
        setSTaskDesc(_is.readString(1, false));
        setLRemainQueueTime(_is.read(lRemainQueueTime, 2, false));
        setIStatus(_is.read(iStatus, 3, false));
        setSTaskId(_is.readString(4, false));
        setLQueueTime(_is.read(lQueueTime, 5, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Fields are printed in tag order with their names as labels, at the indentation level
        // given by _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iTaskType, "iTaskType");
        _ds.display(sTaskDesc, "sTaskDesc");
        _ds.display(lRemainQueueTime, "lRemainQueueTime");
        _ds.display(iStatus, "iStatus");
        _ds.display(sTaskId, "sTaskId");
        _ds.display(lQueueTime, "lQueueTime");
    }
}
