/*
 * Holds the reply for a game detail page, and encodes it as a JCE struct with five optional parts
 * under tags 0 to 4. Tag 0 is a list of trial-game entries, tag 1 the game info, tag 2 a marquee
 * item, and tags 3 and 4 are two values of the same high-config play type. writeTo emits only the
 * non-null parts in tag order. readFrom decodes each tag against a static template object that it
 * creates lazily, and hands the result to the matching setter. The Parcelable methods wrap the
 * same JCE bytes in a Parcel, so writeTo and readFrom define both the network and the in-process
 * form.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetCloudGameDetailPageRsp extends JceStruct implements Cloneable, android.os.Parcelable {

    public ArrayList<CloudGameDetailPageTrialGameInfo> vTrialGameInfo = null;
    public CloudGameDetailPageGameInfo tGameInfo = null;
    public CloudGameMarqueeItem tMarqueeItem = null;
    public CloudGameHighConfigPlayInfo tHighConfigPlayInfo = null;
    public CloudGameHighConfigPlayInfo tHighPlusInfo = null;

    /**
     * Each setter gets its own field's null default, so a fresh response has all five parts null.
     */
    public GetCloudGameDetailPageRsp() {
        setVTrialGameInfo(vTrialGameInfo);
        setTGameInfo(tGameInfo);
        setTMarqueeItem(tMarqueeItem);
        setTHighConfigPlayInfo(tHighConfigPlayInfo);
        setTHighPlusInfo(tHighPlusInfo);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameDetailPageRsp";
    }

    public String className() {
        return "YYT.GetCloudGameDetailPageRsp";
    }

    public void writeTo(JceOutputStream _os) {
        // Each part is checked for null on its own, so a response with only tGameInfo set produces
        // a stream holding just tag 1.
        if (null != this.vTrialGameInfo) {
            _os.write(vTrialGameInfo, 0);
        }
        if (null != this.tGameInfo) {
            _os.write(tGameInfo, 1);
        }
        if (null != this.tMarqueeItem) {
            _os.write(tMarqueeItem, 2);
        }
        if (null != this.tHighConfigPlayInfo) {
            _os.write(tHighConfigPlayInfo, 3);
        }
        if (null != this.tHighPlusInfo) {
            _os.write(tHighPlusInfo, 4);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vTrialGameInfo, "vTrialGameInfo");
        _ds.display(tGameInfo, "tGameInfo");
        _ds.display(tMarqueeItem, "tMarqueeItem");
        _ds.display(tHighConfigPlayInfo, "tHighConfigPlayInfo");
        _ds.display(tHighPlusInfo, "tHighPlusInfo");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals an instance of this
        // class, even with identical fields.
        if (null == o || getClass() != o.getClass()) return false;

        GetCloudGameDetailPageRsp t = (GetCloudGameDetailPageRsp) o;
        return (
            JceUtil.equals(vTrialGameInfo, t.vTrialGameInfo) &&
                JceUtil.equals(tGameInfo, t.tGameInfo) &&
                JceUtil.equals(tMarqueeItem, t.tMarqueeItem) &&
                JceUtil.equals(tHighConfigPlayInfo, t.tHighConfigPlayInfo) &&
                JceUtil.equals(tHighPlusInfo, t.tHighPlusInfo)
        );
    }

    public int hashCode() {
        // The five field hashes are folded left to right with the factor 31. Swapping
        // tHighConfigPlayInfo and tHighPlusInfo therefore changes the result even though both have
        // the same type.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vTrialGameInfo), JceUtil.hashCode(tGameInfo), JceUtil.hashCode(tMarqueeItem), JceUtil.hashCode(tHighConfigPlayInfo), JceUtil.hashCode(tHighPlusInfo)});
    }

    public Object clone() {
        Object o = null;
        try {
            // The copy comes straight from super.clone. If CloneNotSupportedException is caught,
            // null is returned instead.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void setVTrialGameInfo(ArrayList<CloudGameDetailPageTrialGameInfo> vTrialGameInfo) {
        this.vTrialGameInfo = vTrialGameInfo;
    }

    public ArrayList<CloudGameDetailPageTrialGameInfo> getVTrialGameInfo() {
        return vTrialGameInfo;
    }


    public void setTGameInfo(CloudGameDetailPageGameInfo tGameInfo) {
        this.tGameInfo = tGameInfo;
    }

    public CloudGameDetailPageGameInfo getTGameInfo() {
        return tGameInfo;
    }


    public void setTMarqueeItem(CloudGameMarqueeItem tMarqueeItem) {
        this.tMarqueeItem = tMarqueeItem;
    }

    public CloudGameMarqueeItem getTMarqueeItem() {
        return tMarqueeItem;
    }


    public void setTHighConfigPlayInfo(CloudGameHighConfigPlayInfo tHighConfigPlayInfo) {
        this.tHighConfigPlayInfo = tHighConfigPlayInfo;
    }

    public CloudGameHighConfigPlayInfo getTHighConfigPlayInfo() {
        return tHighConfigPlayInfo;
    }


    public void setTHighPlusInfo(CloudGameHighConfigPlayInfo tHighPlusInfo) {
        this.tHighPlusInfo = tHighPlusInfo;
    }

    public CloudGameHighConfigPlayInfo getTHighPlusInfo() {
        return tHighPlusInfo;
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        // The bytes written here are exactly what writeTo produces, so any change to tags or field
        // order in writeTo also changes the Parcel contents.
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public static final android.os.Parcelable.Creator<GetCloudGameDetailPageRsp> CREATOR = new android.os.Parcelable.Creator<GetCloudGameDetailPageRsp>() {
        public GetCloudGameDetailPageRsp createFromParcel(android.os.Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            // A default instance is filled in place by readFrom. Tags absent from the bytes are
            // left to whatever readFrom's reads return for them.
            GetCloudGameDetailPageRsp rsp = new GetCloudGameDetailPageRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public GetCloudGameDetailPageRsp[] newArray(int size) {
            return new GetCloudGameDetailPageRsp[size];
        }
    };

    /**
     * All five values are stored by reference through the setters, and none is checked for null.
     */
    public GetCloudGameDetailPageRsp(ArrayList<CloudGameDetailPageTrialGameInfo> vTrialGameInfo, CloudGameDetailPageGameInfo tGameInfo, CloudGameMarqueeItem tMarqueeItem, CloudGameHighConfigPlayInfo tHighConfigPlayInfo, CloudGameHighConfigPlayInfo tHighPlusInfo) {
        setVTrialGameInfo(vTrialGameInfo);
        setTGameInfo(tGameInfo);
        setTMarqueeItem(tMarqueeItem);
        setTHighConfigPlayInfo(tHighConfigPlayInfo);
        setTHighPlusInfo(tHighPlusInfo);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_vTrialGameInfo == null) {
            // Because of erasure, an empty ArrayList carries no element type. The single
            // CloudGameDetailPageTrialGameInfo added here gives the stream a prototype for
            // decoding list items under tag 0.
            cache_vTrialGameInfo = new ArrayList<CloudGameDetailPageTrialGameInfo>();
            CloudGameDetailPageTrialGameInfo info = new CloudGameDetailPageTrialGameInfo();
            cache_vTrialGameInfo.add(info);
        }
        this.setVTrialGameInfo((ArrayList<CloudGameDetailPageTrialGameInfo>) (_is.read(cache_vTrialGameInfo, 0, false)));

        // The template is created once and then shared by every instance of this class, because
        // the cache field is static.
        if (cache_tGameInfo == null) {
            cache_tGameInfo = new CloudGameDetailPageGameInfo();
        }
        this.setTGameInfo((CloudGameDetailPageGameInfo) (_is.read(cache_tGameInfo, 1, false)));

        if (cache_tMarqueeItem == null) {
            cache_tMarqueeItem = new CloudGameMarqueeItem();
        }
        this.setTMarqueeItem((CloudGameMarqueeItem) (_is.read(cache_tMarqueeItem, 2, false)));

        if (cache_tHighConfigPlayInfo == null) {
            cache_tHighConfigPlayInfo = new CloudGameHighConfigPlayInfo();
        }
        this.setTHighConfigPlayInfo((CloudGameHighConfigPlayInfo) (_is.read(cache_tHighConfigPlayInfo, 3, false)));

        // tHighPlusInfo has the same type as tHighConfigPlayInfo but keeps a separate cache field.
        // Each tag therefore reads against its own template.
        if (cache_tHighPlusInfo == null) {
            cache_tHighPlusInfo = new CloudGameHighConfigPlayInfo();
        }
        this.setTHighPlusInfo((CloudGameHighConfigPlayInfo) (_is.read(cache_tHighPlusInfo, 4, false)));
    }

    /**
     * These static fields serve only as type templates for readFrom, and each stays null until the
     * first decode.
     */
    static ArrayList<CloudGameDetailPageTrialGameInfo> cache_vTrialGameInfo;

    static CloudGameDetailPageGameInfo cache_tGameInfo;

    static CloudGameMarqueeItem cache_tMarqueeItem;

    static CloudGameHighConfigPlayInfo cache_tHighConfigPlayInfo;

    static CloudGameHighConfigPlayInfo cache_tHighPlusInfo;
}
