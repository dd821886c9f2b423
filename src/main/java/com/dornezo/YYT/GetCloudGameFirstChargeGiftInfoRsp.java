/*
 * Holds a reply made of one list of gift-info entries, and encodes it as a JCE struct under tag 0.
 * writeTo writes the list only when it is non-null. readFrom decodes it against a static list
 * template that holds one prototype element. equals, hashCode and display all look at that single
 * field. There are no Parcel methods.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetCloudGameFirstChargeGiftInfoRsp extends JceStruct implements Cloneable {

    public ArrayList<CloudGameFirstChargeGiftInfo> vGiftInfo = null;

    /**
     * Passes the null default through the setter, so a fresh response has no list.
     */
    public GetCloudGameFirstChargeGiftInfoRsp() {
        setVGiftInfo(vGiftInfo);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameFirstChargeGiftInfoRsp";
    }

    public String className() {
        return "YYT.GetCloudGameFirstChargeGiftInfoRsp";
    }

    public void writeTo(JceOutputStream _os) {
        // An empty but non-null list still passes this check and is written. Only a null list is
        // dropped.
        if (null != this.vGiftInfo) {
            _os.write(vGiftInfo, 0);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vGiftInfo, "vGiftInfo");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;

        GetCloudGameFirstChargeGiftInfoRsp t = (GetCloudGameFirstChargeGiftInfoRsp) o;
        return (
            JceUtil.equals(vGiftInfo, t.vGiftInfo)
        );
    }

    public int hashCode() {
        // Wraps the single list hash in an array, so the result is 31 plus that hash, for example
        // 31+10=41.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vGiftInfo)});
    }

    public Object clone() {
        Object o = null;
        try {
            // Hands back the super.clone result, or null if CloneNotSupportedException is caught.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void setVGiftInfo(ArrayList<CloudGameFirstChargeGiftInfo> vGiftInfo) {
        this.vGiftInfo = vGiftInfo;
    }

    public ArrayList<CloudGameFirstChargeGiftInfo> getVGiftInfo() {
        return vGiftInfo;
    }


    /**
     * The list is stored by reference, so later changes the caller makes to it show up in this
     * response.
     */
    public GetCloudGameFirstChargeGiftInfoRsp(ArrayList<CloudGameFirstChargeGiftInfo> vGiftInfo) {
        setVGiftInfo(vGiftInfo);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_vGiftInfo == null) {
            // Because of erasure, the list itself does not record its element type. The one
            // CloudGameFirstChargeGiftInfo added here is the prototype the stream uses to decode
            // each entry of tag 0.
            cache_vGiftInfo = new ArrayList<CloudGameFirstChargeGiftInfo>();
            CloudGameFirstChargeGiftInfo info = new CloudGameFirstChargeGiftInfo();
            cache_vGiftInfo.add(info);
        }
        this.setVGiftInfo((ArrayList<CloudGameFirstChargeGiftInfo>) (_is.read(cache_vGiftInfo, 0, false)));
    }

    /**
     * Static and shared by every instance, this template stays null until the first readFrom call
     * creates it.
     */
    static ArrayList<CloudGameFirstChargeGiftInfo> cache_vGiftInfo;
}
