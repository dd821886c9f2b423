/*
 * Carries a list of CloudGameQueueTaskInfo at JCE tag 0 and moves it through Android Parcels as
 * JCE bytes. writeToParcel encodes the list with writeTo into one byte array. CREATOR wraps that
 * array in a JceInputStream and fills a new instance with readFrom.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class CloudGameQueueTaskNotice extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template list holding one blank CloudGameQueueTaskInfo, whose type tells the stream which
     * struct to decode for each entry at tag 0. It is built on the first readFrom and shared by
     * all instances.
     */
    static ArrayList<CloudGameQueueTaskInfo> cache_vTaskInfo;
    public ArrayList<CloudGameQueueTaskInfo> vTaskInfo = null;

    public CloudGameQueueTaskNotice() {
        setVTaskInfo(null);
    }

    public CloudGameQueueTaskNotice(ArrayList<CloudGameQueueTaskInfo> vTaskInfo) {
        setVTaskInfo(vTaskInfo);
    }

    /**
     * A null list writes no tag, while an empty list is still written as a list.
     */
    public void writeTo(JceOutputStream _os) {
        ArrayList<CloudGameQueueTaskInfo> vTaskInfo = this.vTaskInfo;
        if (vTaskInfo != null) {
            _os.write(vTaskInfo, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_vTaskInfo == null) {
            cache_vTaskInfo = new ArrayList<>();
            cache_vTaskInfo.add(new CloudGameQueueTaskInfo());
        }
        // Tag 0 is optional, so a stream without it does not fail the read.
        setVTaskInfo((ArrayList) _is.read(cache_vTaskInfo, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.vTaskInfo, "vTaskInfo");
    }

    /**
     * Compares only the lists, element by element through their equals, and only for exactly the
     * same class.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return JceUtil.equals(this.vTaskInfo, ((CloudGameQueueTaskNotice) o).vTaskInfo);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vTaskInfo)});
    }

    public ArrayList<CloudGameQueueTaskInfo> getVTaskInfo() {
        return this.vTaskInfo;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up
     * here.
     */
    public void setVTaskInfo(ArrayList<CloudGameQueueTaskInfo> vTaskInfo) {
        this.vTaskInfo = vTaskInfo;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "YYT.CloudGameQueueTaskNotice";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameQueueTaskNotice";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the byte array written here is what createFromParcel reads back with
     * createByteArray.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream oos = new JceOutputStream();
        writeTo(oos);
        out.writeByteArray(oos.toByteArray());
    }

    public static final Creator<CloudGameQueueTaskNotice> CREATOR = new Creator<CloudGameQueueTaskNotice>() {
        public CloudGameQueueTaskNotice createFromParcel(Parcel in) {
            byte[] buffer = in.createByteArray();
            JceInputStream ois = new JceInputStream();
            ois.warp(buffer);
            CloudGameQueueTaskNotice n = new CloudGameQueueTaskNotice();
            n.readFrom(ois);
            return n;
        }

        public CloudGameQueueTaskNotice[] newArray(int size) {
            return new CloudGameQueueTaskNotice[size];
        }
    };
}
