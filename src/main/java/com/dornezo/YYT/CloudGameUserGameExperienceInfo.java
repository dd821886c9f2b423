/*
 * Holds a user's play summary: a count of games played, a total play time, and a list of per-game
 * CloudGameUserGamePlayInfo entries. writeTo and readFrom map the three fields to JCE tags 0, 1
 * and 2. writeToParcel and CREATOR pass the whole object through Java serialization inside an
 * Android Parcel, and display renders it as named text. equals and hashCode cover all three
 * fields. readFrom decodes the list against one static template list that every instance shares.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameUserGameExperienceInfo extends JceStruct implements Serializable, Cloneable, Parcelable
{
    //int32_t 总共游玩的游戏个数
    public int iPlayGameCount = 0;
    //int64_t 总游戏时长
    public long lTotalGameTime = 0;
    //vector<CloudGameUserGamePlayInfo> 游戏信息
    public ArrayList<CloudGameUserGamePlayInfo> vPlayInfo = null;

    public int getIPlayGameCount() {
        return iPlayGameCount;
    }

    public void setIPlayGameCount(int iPlayGameCount) {
        this.iPlayGameCount = iPlayGameCount;
    }

    public long getLTotalGameTime() {
        return lTotalGameTime;
    }

    public void setLTotalGameTime(long lTotalGameTime) {
        this.lTotalGameTime = lTotalGameTime;
    }

    public ArrayList<CloudGameUserGamePlayInfo> getVPlayInfo() {
        return vPlayInfo;
    }

    public void setVPlayInfo(ArrayList<CloudGameUserGamePlayInfo> vPlayInfo) {
        this.vPlayInfo = vPlayInfo;
    }




    /**
     * Each setter gets the field's own initializer, so a new instance holds 0, 0 and a null list.
     * readFrom later passes the two numbers back as defaults for absent tags.
     */
    public CloudGameUserGameExperienceInfo() {
        setIPlayGameCount(iPlayGameCount);
        setLTotalGameTime(lTotalGameTime);
        setVPlayInfo(vPlayInfo);
    }

    public CloudGameUserGameExperienceInfo(int iPlayGameCount,long lTotalGameTime,ArrayList<CloudGameUserGamePlayInfo> vPlayInfo) {
        setIPlayGameCount(iPlayGameCount);
        setLTotalGameTime(lTotalGameTime);
        setVPlayInfo(vPlayInfo);
    }

    public String className() {
        return  "YYT.CloudGameUserGameExperienceInfo";
    }

    public String fullClassName(){
        return  "com.dornezo.YYT.CloudGameUserGameExperienceInfo";
    }

    /**
     * If super.clone throws CloneNotSupportedException, this returns null instead, so callers that
     * cast the result must allow for null.
     */
    @Override
    public Object clone() {
        Object cloned = null;
        try {
            cloned = super.clone();
        }
        catch (CloneNotSupportedException ignored) {
        }
        return cloned;
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        }
        if(object == null) {
            return false;
        }
        if(this.getClass() != object.getClass()) {
            return false;
        }


        CloudGameUserGameExperienceInfo body = (CloudGameUserGameExperienceInfo) object;

        if (!Integer.valueOf(this.iPlayGameCount).equals(body.iPlayGameCount)){
            return false;
        }

        if (!Long.valueOf(this.lTotalGameTime).equals(body.lTotalGameTime)){
            return false;
        }

        // Objects.equals treats two null lists as equal and compares non-null lists element by
        // element, so CloudGameUserGamePlayInfo.equals decides the outcome.
        if (!Objects.equals(this.vPlayInfo , body.vPlayInfo)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and folds each entry in as 31*result+h. On a fresh instance
        // all three hashes are 0, because a null list hashes to 0, so the result is 31*31*31 =
        // 29791.
        int[] hashcodes = new int[3];
        int index = 0;

        hashcodes[index++] = Integer.valueOf(this.iPlayGameCount).hashCode();
        hashcodes[index++] = Long.valueOf(this.lTotalGameTime).hashCode();
        hashcodes[index++] = Objects.hashCode(this.vPlayInfo);

        return Arrays.hashCode(hashcodes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The whole object goes through Java serialization, which also writes every
        // CloudGameUserGamePlayInfo in the list. That class is Serializable, and the static cache
        // is not written.
        out.writeSerializable(this);
    }

    public static final Creator<CloudGameUserGameExperienceInfo> CREATOR = new Creator<CloudGameUserGameExperienceInfo>() {
        @Override
        public CloudGameUserGameExperienceInfo createFromParcel(Parcel source) {
            return (CloudGameUserGameExperienceInfo) source.readSerializable();
        }

        @Override
        public CloudGameUserGameExperienceInfo[] newArray(int size) {
            return new CloudGameUserGameExperienceInfo[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iPlayGameCount, 0);
        _os.write(lTotalGameTime, 1);
        // A null list is left out entirely, so tag 2 is missing from the output. Both numbers are
        // always written, even when they are 0.
        if (vPlayInfo != null) {
            _os.write(vPlayInfo, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each numeric read passes the field's current value as its default, with required set to
        // false, so a missing tag leaves that field unchanged.
        setIPlayGameCount(_is.read(iPlayGameCount, 0, false));
        setLTotalGameTime(_is.read(lTotalGameTime, 1, false));
        // The template list is built once and holds a single blank CloudGameUserGamePlayInfo,
        // which the JCE list reader uses as its element type. vPlayInfo takes whatever the reader
        // returns.
        if (cache_vPlayInfo == null) {
            cache_vPlayInfo = new ArrayList<CloudGameUserGamePlayInfo>();
            cache_vPlayInfo.add(new CloudGameUserGamePlayInfo());
        }
        setVPlayInfo((ArrayList<CloudGameUserGamePlayInfo>) _is.read(cache_vPlayInfo, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iPlayGameCount, "iPlayGameCount");
        _ds.display(lTotalGameTime, "lTotalGameTime");
        _ds.display(vPlayInfo, "vPlayInfo");
    }

    /**
     * It is filled lazily by the first readFrom call and then shared by every instance; as a
     * static field it stays out of Java serialization.
     */
    static ArrayList<CloudGameUserGamePlayInfo> cache_vPlayInfo;
}
