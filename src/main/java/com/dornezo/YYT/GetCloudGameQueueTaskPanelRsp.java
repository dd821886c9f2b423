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

/**
 * Response holding a list of queue task entries at tag 0.
 */
public class GetCloudGameQueueTaskPanelRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * The lazily built template list with one prototype element; it is shared across instances and
     * only tells the stream the element type.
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
     * Shallow copy: the list and its elements are shared with the original.
     */
    public Object clone() {
        Object localObject = null;
        try {
            localObject = super.clone();
        }catch (CloneNotSupportedException localCloneNotSupportedException) {
        }
        return localObject;
    }


    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.vTaskInfo, "vTaskInfo");
    }

    public boolean equals(Object paramObject)
    {
        if (this == paramObject)
            return true;
        if (paramObject == null)
            return false;
        if (getClass() != paramObject.getClass())
            return false;
        GetCloudGameQueueTaskPanelRsp localGetCloudGameQueueTaskPanelRsp = (GetCloudGameQueueTaskPanelRsp)paramObject;
        // Only the list takes part in comparison, so two responses with equal lists are equal
        // regardless of identity.
        return JceUtil.equals(this.vTaskInfo, localGetCloudGameQueueTaskPanelRsp.vTaskInfo);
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
        int[] arrayOfInt = new int[1];
        arrayOfInt[0] = JceUtil.hashCode(this.vTaskInfo);
        return Arrays.hashCode(arrayOfInt);
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
        if (cache_vTaskInfo == null)
        {
            // the prototype element tells the stream which element type to decode
            cache_vTaskInfo = new ArrayList();
            CloudGameQueueTaskInfo localCloudGameQueueTaskInfo = new CloudGameQueueTaskInfo();
            cache_vTaskInfo.add(localCloudGameQueueTaskInfo);
        }
        // Tag 0 is read as optional; a missing list leaves the field as the stream's result for an
        // absent entry.
        setVTaskInfo((ArrayList)paramJceInputStream.read(cache_vTaskInfo, 0, false));
    }

    public void setVTaskInfo(ArrayList<CloudGameQueueTaskInfo> vTaskInfo) {
        this.vTaskInfo = vTaskInfo;
    }


    public void writeTo(JceOutputStream paramJceOutputStream) {
        // When the list is null, tag 0 is skipped entirely rather than written as empty.
        if (this.vTaskInfo != null)
            paramJceOutputStream.write(this.vTaskInfo, 0);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Parcels carry the encoded bytes from writeTo, so adding a field means updating both writeTo
     * and readFrom with matching tags.
     */
    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
        JceOutputStream localJceOutputStream = new JceOutputStream();
        writeTo(localJceOutputStream);
        paramParcel.writeByteArray(localJceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetCloudGameQueueTaskPanelRsp> CREATOR = new Parcelable.Creator<GetCloudGameQueueTaskPanelRsp>()
    {
        public GetCloudGameQueueTaskPanelRsp createFromParcel(Parcel paramParcel) {
            byte[] arrayOfByte = paramParcel.createByteArray();
            JceInputStream localJceInputStream = new JceInputStream();
            localJceInputStream.warp(arrayOfByte);
            GetCloudGameQueueTaskPanelRsp localGetCloudGameQueueTaskPanelRsp = new GetCloudGameQueueTaskPanelRsp();
            localGetCloudGameQueueTaskPanelRsp.readFrom(localJceInputStream);
            return localGetCloudGameQueueTaskPanelRsp;
        }

        public GetCloudGameQueueTaskPanelRsp[] newArray(int paramAnonymousInt) {
            return new GetCloudGameQueueTaskPanelRsp[paramAnonymousInt];
        }
    };

    public ArrayList<CloudGameQueueTaskInfo> vTaskInfo = null;
}
