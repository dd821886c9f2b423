/*
 * Describes one user's place in a cloud-game queue: game and session ids, rank, user id, remaining
 * and expected times, status, identifiers, a room id, an entry timestamp, an optional nested toast
 * object and a remaining count. It converts among JCE tagged binary, Android Parcel and Java
 * serialization. writeTo assigns tags 0 through 12 in field order and readFrom reads the same tags
 * back, so the two must change together. Strings and the toast object are written only when
 * non-null, numbers always; readFrom decodes the toast through one static template,
 * cache_tToastInfo, shared across all instances.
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
 * 排队信息
 */
public class CloudGameQueuePushInfo extends JceStruct implements Serializable,Cloneable ,Parcelable{

   /**
   * 游戏id
   */
    public String sGameId = "";

   /**
   * session id
   */
    public String sQueueSessionId = "";

   /**
   * 排队rank
   */
    public int iRank = 0;

   /**
   * 用户id
   */
    public long lUid = 0;

   /**
   * 剩余时长
   */
    public long lRemainTime = 0;

   /**
   * 状态
   */
    public int iStatus = 0;

   /**
   * uuid
   */
    public String sGuid = "";

   /**
   * UA
   */
    public String sHuYaUA = "";

   /**
   * 房间号
   */
    public String sRoomId = "";

   /**
   * 进入时间戳
   */
    public long lEnterGameTimeStamp = 0;

   /**
   * 预计等待时间
   */
    public long lExpectedWaitTime = 0;

   /**
   * 排队用户提示框
   */
    public com.dornezo.YYT.CloudGameNoticeToastInfo tToastInfo = null;

   /**
   * 剩余次数
   */
    public long lReaminAdvTimes = 0;

    public String className() {
        return "YYT.CloudGameQueuePushInfo";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameQueuePushInfo";
    }

    /**
     * Field initializers have already set these values, so each setter just writes back the same
     * default: empty strings, zeros and a null toast.
     */
    public CloudGameQueuePushInfo() {
        this.setSGameId(sGameId);
        this.setSQueueSessionId(sQueueSessionId);
        this.setIRank(iRank);
        this.setLUid(lUid);
        this.setLRemainTime(lRemainTime);
        this.setIStatus(iStatus);
        this.setSGuid(sGuid);
        this.setSHuYaUA(sHuYaUA);
        this.setSRoomId(sRoomId);
        this.setLEnterGameTimeStamp(lEnterGameTimeStamp);
        this.setLExpectedWaitTime(lExpectedWaitTime);
        this.setTToastInfo(tToastInfo);
        this.setLReaminAdvTimes(lReaminAdvTimes);
    }

    /**
     * Arguments are stored exactly as given; nulls are accepted, and writeTo later leaves a null
     * string or toast out of the output.
     */
    public CloudGameQueuePushInfo(String sGameId,String sQueueSessionId,int iRank,long lUid,long lRemainTime,int iStatus,String sGuid,String sHuYaUA,String sRoomId,long lEnterGameTimeStamp,long lExpectedWaitTime,com.dornezo.YYT.CloudGameNoticeToastInfo tToastInfo,long lReaminAdvTimes)
    {
        this.setSGameId(sGameId);
        this.setSQueueSessionId(sQueueSessionId);
        this.setIRank(iRank);
        this.setLUid(lUid);
        this.setLRemainTime(lRemainTime);
        this.setIStatus(iStatus);
        this.setSGuid(sGuid);
        this.setSHuYaUA(sHuYaUA);
        this.setSRoomId(sRoomId);
        this.setLEnterGameTimeStamp(lEnterGameTimeStamp);
        this.setLExpectedWaitTime(lExpectedWaitTime);
        this.setTToastInfo(tToastInfo);
        this.setLReaminAdvTimes(lReaminAdvTimes);
    }

    public String getSGameId() {
        return sGameId;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public String getSQueueSessionId() {
        return sQueueSessionId;
    }

    public void setSQueueSessionId(String sQueueSessionId) {
        this.sQueueSessionId = sQueueSessionId;
    }

    public int getIRank() {
        return iRank;
    }

    public void setIRank(int iRank) {
        this.iRank = iRank;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLRemainTime() {
        return lRemainTime;
    }

    public void setLRemainTime(long lRemainTime) {
        this.lRemainTime = lRemainTime;
    }

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public String getSGuid() {
        return sGuid;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public String getSHuYaUA() {
        return sHuYaUA;
    }

    public void setSHuYaUA(String sHuYaUA) {
        this.sHuYaUA = sHuYaUA;
    }

    public String getSRoomId() {
        return sRoomId;
    }

    public void setSRoomId(String sRoomId) {
        this.sRoomId = sRoomId;
    }

    public long getLEnterGameTimeStamp() {
        return lEnterGameTimeStamp;
    }

    public void setLEnterGameTimeStamp(long lEnterGameTimeStamp) {
        this.lEnterGameTimeStamp = lEnterGameTimeStamp;
    }

    public long getLExpectedWaitTime() {
        return lExpectedWaitTime;
    }

    public void setLExpectedWaitTime(long lExpectedWaitTime) {
        this.lExpectedWaitTime = lExpectedWaitTime;
    }

    public com.dornezo.YYT.CloudGameNoticeToastInfo getTToastInfo() {
        return tToastInfo;
    }

    public void setTToastInfo(com.dornezo.YYT.CloudGameNoticeToastInfo tToastInfo) {
        this.tToastInfo = tToastInfo;
    }

    public long getLReaminAdvTimes() {
        return lReaminAdvTimes;
    }

    public void setLReaminAdvTimes(long lReaminAdvTimes) {
        this.lReaminAdvTimes = lReaminAdvTimes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com.dornezo.YYT.CloudGameQueuePushInfo other = (com.dornezo.YYT.CloudGameQueuePushInfo) o;

        if (!Objects.equals(this.sGameId, other.sGameId)) return false;

        if (!Objects.equals(this.sQueueSessionId, other.sQueueSessionId)) return false;

        // int and long fields are compared by value after autoboxing, while strings and the toast
        // use Objects.equals, where null equals null.
        if (!Integer.valueOf(this.iRank).equals(other.iRank)) return false;

        if (!Long.valueOf(this.lUid).equals(other.lUid)) return false;

        if (!Long.valueOf(this.lRemainTime).equals(other.lRemainTime)) return false;

        if (!Integer.valueOf(this.iStatus).equals(other.iStatus)) return false;

        if (!Objects.equals(this.sGuid, other.sGuid)) return false;

        if (!Objects.equals(this.sHuYaUA, other.sHuYaUA)) return false;

        if (!Objects.equals(this.sRoomId, other.sRoomId)) return false;

        if (!Long.valueOf(this.lEnterGameTimeStamp).equals(other.lEnterGameTimeStamp)) return false;

        if (!Long.valueOf(this.lExpectedWaitTime).equals(other.lExpectedWaitTime)) return false;

        if (!Objects.equals(this.tToastInfo, other.tToastInfo)) return false;

        if (!Long.valueOf(this.lReaminAdvTimes).equals(other.lReaminAdvTimes)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Thirteen slots, one per field in declaration order; reordering them changes every hash
        // value.
        int[] hashCodes = new int[13];
        hashCodes[0] = Objects.hashCode(this.sGameId);
        hashCodes[1] = Objects.hashCode(this.sQueueSessionId);
        hashCodes[2] = Integer.valueOf(this.iRank).hashCode();
        // Long.hashCode is (int)(v ^ (v >>> 32)); for example lUid = 2^32 + 5 gives 1 ^ 5 = 4.
        hashCodes[3] = Long.valueOf(this.lUid).hashCode();
        hashCodes[4] = Long.valueOf(this.lRemainTime).hashCode();
        hashCodes[5] = Integer.valueOf(this.iStatus).hashCode();
        hashCodes[6] = Objects.hashCode(this.sGuid);
        hashCodes[7] = Objects.hashCode(this.sHuYaUA);
        hashCodes[8] = Objects.hashCode(this.sRoomId);
        hashCodes[9] = Long.valueOf(this.lEnterGameTimeStamp).hashCode();
        hashCodes[10] = Long.valueOf(this.lExpectedWaitTime).hashCode();
        hashCodes[11] = Objects.hashCode(this.tToastInfo);
        hashCodes[12] = Long.valueOf(this.lReaminAdvTimes).hashCode();
        return Arrays.hashCode(hashCodes);
    }

    //克隆
    @Override
    public Object clone () {
        Object o = null;
        try {
            // The copy comes from super.clone; a CloneNotSupportedException is swallowed and null
            // is returned instead.
            o = (CloudGameQueuePushInfo)super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }

    //序列化反序列化接口 实现类
    public static final Creator<com.dornezo.YYT.CloudGameQueuePushInfo> CREATOR = new Creator<CloudGameQueuePushInfo>() {
        @Override
        public CloudGameQueuePushInfo createFromParcel(Parcel in) {
            // Reverses writeToParcel through Java deserialization; the cast fails with
            // ClassCastException if the Parcel holds another type.
            return (CloudGameQueuePushInfo) in.readSerializable();
        }
        @Override
        public CloudGameQueuePushInfo[] newArray(int size) {
            return new CloudGameQueuePushInfo[size];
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
        // Serializes the whole object, including tToastInfo when it is set, so that nested object
        // must be serializable for this to succeed.
        parcel.writeSerializable(this);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings are skipped rather than written as empty, so a reader finds the tag absent.
        if (sGameId != null) {
            _os.write(sGameId, 0);
        }
        if (sQueueSessionId != null) {
            _os.write(sQueueSessionId, 1);
        }
        // Numeric fields have no null case and are written on every call, zeros included.
        _os.write(iRank, 2);
        _os.write(lUid, 3);
        _os.write(lRemainTime, 4);
        _os.write(iStatus, 5);
        if (sGuid != null) {
            _os.write(sGuid, 6);
        }
        if (sHuYaUA != null) {
            _os.write(sHuYaUA, 7);
        }
        if (sRoomId != null) {
            _os.write(sRoomId, 8);
        }
        _os.write(lEnterGameTimeStamp, 9);
        _os.write(lExpectedWaitTime, 10);
        // Tag 11 carries the nested toast struct only when one is set.
        if (tToastInfo != null) {
            _os.write(tToastInfo, 11);
        }
        _os.write(lReaminAdvTimes, 12);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read uses the same tag writeTo used, and every tag is marked optional with false.
        setSGameId(_is.readString(0, false));
        setSQueueSessionId(_is.readString(1, false));
        // Passing the current iRank as the fallback means a missing tag 2 leaves the field
        // unchanged; the other numeric reads work the same way.
        setIRank(_is.read(iRank, 2, false));
        setLUid(_is.read(lUid, 3, false));
        setLRemainTime(_is.read(lRemainTime, 4, false));
        setIStatus(_is.read(iStatus, 5, false));
        setSGuid(_is.readString(6, false));
        setSHuYaUA(_is.readString(7, false));
        setSRoomId(_is.readString(8, false));
        setLEnterGameTimeStamp(_is.read(lEnterGameTimeStamp, 9, false));
        setLExpectedWaitTime(_is.read(lExpectedWaitTime, 10, false));
        // Built on the first decode and then reused by every later decode across all instances; it
        // is a type template, not per-object state.
        if (cache_tToastInfo == null) {
            cache_tToastInfo = new com.dornezo.YYT.CloudGameNoticeToastInfo();
        }
        // The struct decoded at tag 11 replaces tToastInfo through its setter; the cast matches
        // the template's type.
        setTToastInfo((com.dornezo.YYT.CloudGameNoticeToastInfo) _is.read(cache_tToastInfo, 11, false));
        setLReaminAdvTimes(_is.read(lReaminAdvTimes, 12, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Fields are emitted in tag order with their names as labels, at the indentation level
        // given by _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sGameId, "sGameId");
        _ds.display(sQueueSessionId, "sQueueSessionId");
        _ds.display(iRank, "iRank");
        _ds.display(lUid, "lUid");
        _ds.display(lRemainTime, "lRemainTime");
        _ds.display(iStatus, "iStatus");
        _ds.display(sGuid, "sGuid");
        _ds.display(sHuYaUA, "sHuYaUA");
        _ds.display(sRoomId, "sRoomId");
        _ds.display(lEnterGameTimeStamp, "lEnterGameTimeStamp");
        _ds.display(lExpectedWaitTime, "lExpectedWaitTime");
        _ds.display(tToastInfo, "tToastInfo");
        _ds.display(lReaminAdvTimes, "lReaminAdvTimes");
    }

    /**
     * Shared by every instance, and as a static field it is left out of equals, hashCode, JCE
     * output and Java serialization.
     */
    static com.dornezo.YYT.CloudGameNoticeToastInfo cache_tToastInfo;
}
