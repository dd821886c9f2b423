/*
 * Carries one optional list of CloudGameQueueTaskInfo records and converts it between JCE bytes
 * and Android parcels. writeTo stores the list under tag 0 only when it is non-null. readFrom
 * reads the same tag back, passing a static one-element prototype list built on its first call so
 * the stream knows what each element is. writeToParcel and CREATOR just carry the JCE byte array,
 * so both directions depend on the tag staying 0.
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

public class GetCloudGameQueueTaskPanelRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Class-wide template reused by every readFrom call after the first; it describes the element
     * type and holds no decoded data.
     */
    static ArrayList<CloudGameQueueTaskInfo> cache_vTaskInfo = null;

    public GetCloudGameQueueTaskPanelRsp()
    {
        this.vTaskInfo = null;

        setVTaskInfo(null);
    }

    public GetCloudGameQueueTaskPanelRsp(ArrayList<CloudGameQueueTaskInfo> vTaskInfo)
    {
        this.vTaskInfo = null;
        setVTaskInfo(vTaskInfo);
    }

    public String className()
    {
        return "YYT.GetCloudGameQueueTaskPanelRsp";
    }

    /**
     * Object.clone makes a shallow copy, so original and clone share one list and its task
     * records. The catch cannot normally trigger because Cloneable is implemented, but null would
     * be returned if it did.
     */
    public Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        }catch (CloneNotSupportedException e) {
        }
        return copy;
    }


    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.vTaskInfo, "vTaskInfo");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        GetCloudGameQueueTaskPanelRsp other = (GetCloudGameQueueTaskPanelRsp)o;
        // Compares the lists through JceUtil; instances of different runtime classes are rejected
        // before this line.
        return JceUtil.equals(this.vTaskInfo, other.vTaskInfo);
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.GetCloudGameQueueTaskPanelRsp";
    }

    public ArrayList<CloudGameQueueTaskInfo> getVTaskInfo() {
        return this.vTaskInfo;
    }

    public int hashCode()
    {
        int[] hashes = new int[1];
        hashes[0] = JceUtil.hashCode(this.vTaskInfo);
        // Arrays.hashCode over one value gives 31 + h; for a list hash of 10 the result is 41.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream jceInputStream)
    {
        if (cache_vTaskInfo == null)
        {
            // the prototype element tells the stream which element type to decode
            cache_vTaskInfo = new ArrayList();
            CloudGameQueueTaskInfo taskInfo = new CloudGameQueueTaskInfo();
            cache_vTaskInfo.add(taskInfo);
        }
        // Tag 0 is read as optional, so a message without it decodes without error; the result
        // replaces the current list.
        setVTaskInfo((ArrayList)jceInputStream.read(cache_vTaskInfo, 0, false));
    }

    public void setVTaskInfo(ArrayList<CloudGameQueueTaskInfo> vTaskInfo) {
        this.vTaskInfo = vTaskInfo;
    }


    public void writeTo(JceOutputStream jceOutputStream) {
        // Null lists are not written at all, matching the optional read in readFrom.
        if (this.vTaskInfo != null)
            jceOutputStream.write(this.vTaskInfo, 0);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The parcel carries one byte array holding the JCE encoding; flags are not used.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetCloudGameQueueTaskPanelRsp> CREATOR = new Parcelable.Creator<GetCloudGameQueueTaskPanelRsp>()
    {
        public GetCloudGameQueueTaskPanelRsp createFromParcel(Parcel parcel) {
            // Mirrors writeToParcel: the byte array is wrapped in a JCE stream and decoded into a
            // new default instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetCloudGameQueueTaskPanelRsp result = new GetCloudGameQueueTaskPanelRsp();
            result.readFrom(jceInputStream);
            return result;
        }

        public GetCloudGameQueueTaskPanelRsp[] newArray(int size) {
            return new GetCloudGameQueueTaskPanelRsp[size];
        }
    };

    public ArrayList<CloudGameQueueTaskInfo> vTaskInfo = null;
}
