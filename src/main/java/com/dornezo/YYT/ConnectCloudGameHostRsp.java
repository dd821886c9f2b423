/*
 * Holds the reply to a host connection as a Jce struct on tags 0 to 7. The fields are a message, a
 * room id, a server address and port, a heartbeat interval, extra data, a list of
 * CloudGameSignalInfo and a string-to-string settings map. writeToParcel and CREATOR move the
 * struct across Android Parcels as one byte array of that encoding. readFrom decodes the list and
 * the map with the help of two static template collections, each built on first use, holding one
 * sample entry and shared by every instance. equals and hashCode cover all eight fields.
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
import java.util.HashMap;
import java.util.Map;

public class ConnectCloudGameHostRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMessage = "";
    public String sRoomId = "";
    public String sServerIP = "";
    public int iPort = 0;
    public int iHeartBeatInterval = 0;
    public String sExtraData = "";
    /**
     * The list and the map start null and stay null until they are set or decoded. writeTo then
     * leaves tags 6 and 7 out.
     */
    public ArrayList<CloudGameSignalInfo> vSignalInfo = null;
    public Map<String, String> mpGameSetting = null;

    /**
     * Runs each initial value through its setter. Strings start empty, the two ints start at 0,
     * and the two collections start null.
     */
    public ConnectCloudGameHostRsp() {
        setSMessage(sMessage);
        setSRoomId(sRoomId);
        setSServerIP(sServerIP);
        setIPort(iPort);
        setIHeartBeatInterval(iHeartBeatInterval);
        setSExtraData(sExtraData);
        setVSignalInfo(vSignalInfo);
        setMpGameSetting(mpGameSetting);
    }

	public String className() {
        return "YYT.ConnectCloudGameHostRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.ConnectCloudGameHostRsp";
    }

    /**
     * Stores every argument as passed. The list and the map are kept by reference, so later
     * changes to them by the caller show through this response.
     */
    public ConnectCloudGameHostRsp(String sMessage, String sRoomId, String sServerIP, int iPort, int iHeartBeatInterval, String sExtraData, ArrayList<CloudGameSignalInfo> vSignalInfo, Map<String, String> mpGameSetting) {
        setSMessage(sMessage);
        setSRoomId(sRoomId);
        setSServerIP(sServerIP);
        setIPort(iPort);
        setIHeartBeatInterval(iHeartBeatInterval);
        setSExtraData(sExtraData);
        setVSignalInfo(vSignalInfo);
        setMpGameSetting(mpGameSetting);
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public String getSMessage() {
        return sMessage;
    }

    public void setSRoomId(String sRoomId) {
        this.sRoomId = sRoomId;
    }

    public String getSRoomId() {
        return sRoomId;
    }

    public void setSServerIP(String sServerIP) {
        this.sServerIP = sServerIP;
    }

    public String getSServerIP() {
        return sServerIP;
    }

    public void setIPort(int iPort) {
        this.iPort = iPort;
    }

    public int getIPort() {
        return iPort;
    }

    public void setIHeartBeatInterval(int iHeartBeatInterval) {
        this.iHeartBeatInterval = iHeartBeatInterval;
    }

    public int getIHeartBeatInterval() {
        return iHeartBeatInterval;
    }

    public void setSExtraData(String sExtraData) {
        this.sExtraData = sExtraData;
    }

    public String getSExtraData() {
        return sExtraData;
    }

    public void setVSignalInfo(ArrayList<CloudGameSignalInfo> vSignalInfo) {
        this.vSignalInfo = vSignalInfo;
    }

    public ArrayList<CloudGameSignalInfo> getVSignalInfo() {
        return vSignalInfo;
    }

    public void setMpGameSetting(Map<String, String> mpGameSetting) {
        this.mpGameSetting = mpGameSetting;
    }

    public Map<String, String> getMpGameSetting() {
        return mpGameSetting;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<ConnectCloudGameHostRsp> CREATOR =
            new Parcelable.Creator<ConnectCloudGameHostRsp>() {

                @Override
                public ConnectCloudGameHostRsp createFromParcel(Parcel parcel) {
                    byte[] data = parcel.createByteArray();
                    JceInputStream is = new JceInputStream();
                    is.warp(data);
                    ConnectCloudGameHostRsp result = new ConnectCloudGameHostRsp();
                    result.readFrom(is);
                    return result;
                }

                @Override
                public ConnectCloudGameHostRsp[] newArray(int size) {
                    return new ConnectCloudGameHostRsp[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * iPort and iHeartBeatInterval are primitives and are written on every call. The six reference
     * fields are skipped when null, so an empty list is still encoded on tag 6 while a null list
     * is not.
     */
    public void writeTo(JceOutputStream os) {
        if (null != sMessage) {
            os.write(sMessage, 0);
        }
        if (null != sRoomId) {
            os.write(sRoomId, 1);
        }
        if (null != sServerIP) {
            os.write(sServerIP, 2);
        }
        os.write(iPort, 3);
        os.write(iHeartBeatInterval, 4);
        if (null != sExtraData) {
            os.write(sExtraData, 5);
        }
        if (null != vSignalInfo) {
            os.write(vSignalInfo, 6);
        }
        if (null != mpGameSetting) {
            os.write(mpGameSetting, 7);
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _out = new JceDisplayer(sb, level);
        _out.display(sMessage, "sMessage");
        _out.display(sRoomId, "sRoomId");
        _out.display(sServerIP, "sServerIP");
        _out.display(iPort, "iPort");
        _out.display(iHeartBeatInterval, "iHeartBeatInterval");
        _out.display(sExtraData, "sExtraData");
        _out.display(vSignalInfo, "vSignalInfo");
        _out.display(mpGameSetting, "mpGameSetting");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        ConnectCloudGameHostRsp _that = (ConnectCloudGameHostRsp) o;
        return JceUtil.equals(sMessage, _that.sMessage)
                && JceUtil.equals(sRoomId, _that.sRoomId)
                && JceUtil.equals(sServerIP, _that.sServerIP)
                && JceUtil.equals(iPort, _that.iPort)
                && JceUtil.equals(iHeartBeatInterval, _that.iHeartBeatInterval)
                && JceUtil.equals(sExtraData, _that.sExtraData)
                && JceUtil.equals(vSignalInfo, _that.vSignalInfo)
                && JceUtil.equals(mpGameSetting, _that.mpGameSetting);
    }

    /**
     * Reads tags 0 to 7 in the order writeTo writes them, each marked not required.
     */
    public void readFrom(JceInputStream _is) {
        this.setSMessage(_is.readString(0, false));
        this.setSRoomId(_is.readString(1, false));
        this.setSServerIP(_is.readString(2, false));
        this.setIPort(_is.read(this.iPort, 3, false));
        this.setIHeartBeatInterval(_is.read(this.iHeartBeatInterval, 4, false));
        this.setSExtraData(_is.readString(5, false));
        // The template list holds one default CloudGameSignalInfo, which gives the stream a sample
        // element for decoding tag 6. The list is made once and kept in the static field for later
        // calls.
        if (null == cache_vSignalInfo) {
            cache_vSignalInfo = new ArrayList<CloudGameSignalInfo>();
            CloudGameSignalInfo _item_ = new CloudGameSignalInfo();
            cache_vSignalInfo.add(_item_);
        }
        // The unchecked cast relies on tag 6 decoding as a list shaped like the template.
        this.setVSignalInfo((ArrayList<CloudGameSignalInfo>) _is.read(cache_vSignalInfo, 6, false));
        // The template map likewise holds one empty-string key mapped to an empty-string value,
        // which gives the stream sample key and value types for tag 7.
        if (null == cache_mpGameSetting) {
            cache_mpGameSetting = new HashMap<String, String>();
            String _k_ = "";
            String _v_ = "";
            cache_mpGameSetting.put(_k_, _v_);
        }
        this.setMpGameSetting((Map<String, String>) _is.read(cache_mpGameSetting, 7, false));
    }

    @Override
    public int hashCode() {
        int[] _hashcode_ = { JceUtil.hashCode(sMessage), JceUtil.hashCode(sRoomId),
                JceUtil.hashCode(sServerIP), JceUtil.hashCode(iPort),
                JceUtil.hashCode(iHeartBeatInterval), JceUtil.hashCode(sExtraData),
                JceUtil.hashCode(vSignalInfo), JceUtil.hashCode(mpGameSetting) };
        return Arrays.hashCode(_hashcode_);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * A static template for readFrom, created on the first decode and never cleared afterwards.
     */
    static ArrayList<CloudGameSignalInfo> cache_vSignalInfo;

    /**
     * A static template for readFrom, with the same lifetime as cache_vSignalInfo.
     */
    static Map<String, String> cache_mpGameSetting;
}
