/*
 * Response with fourteen fields, each bound to a fixed JCE tag from 0 to 13, covering server
 * address details, session and heartbeat numbers, report parameters, signal info and game
 * settings. writeTo emits the tags in ascending order and skips only null object fields. readFrom
 * reads the same tags in the same order, and none of them is required. Nested structs, the list
 * and the maps are decoded through static prototypes created on the first readFrom. The Parcelable
 * methods wrap that encoding in a single byte array.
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

public class GetUserRunningGameRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Strings start empty rather than null, so writeTo emits them even before any value is set.
     */
    public String sMessage = "";
    public String sGameId = "";
    /**
     * tId and tGameInfo start null and are left out of the encoding until set.
     */
    public UserId tId = null;

    public String sServerIP = "";

    /**
     * Numeric fields have no null state and are written on every writeTo, zero included.
     */
    public int iServerPort = 0;
    public String sRoomId = "";
    public CloudGameBaseInfo tGameInfo = null;
    public String sServerHost = "";

    public long lStreamSessionId = 0L;
    public int iHeartBeatInterval = 0;
    public int iIsAvailable = 0;

    /**
     * The two maps and the list start null and are left out of the encoding until assigned.
     */
    public Map<String, String> mpReportParams = null;
    public ArrayList<CloudGameSignalInfo> vSignalInfo = null;
    public Map<String, String> mpGameSetting = null;

    /**
     * Each setter receives the field's own initialized value, so construction leaves every default
     * as declared: empty strings, zeros and nulls.
     */
    public GetUserRunningGameRsp()
    {
        setSMessage(this.sMessage);
        setSGameId(this.sGameId);
        setTId(this.tId);
        setSServerIP(this.sServerIP);
        setIServerPort(this.iServerPort);
        setSRoomId(this.sRoomId);
        setTGameInfo(this.tGameInfo);
        setSServerHost(this.sServerHost);
        setLStreamSessionId(this.lStreamSessionId);
        setIHeartBeatInterval(this.iHeartBeatInterval);
        setIIsAvailable(this.iIsAvailable);
        setMpReportParams(this.mpReportParams);
        setVSignalInfo(this.vSignalInfo);
        setMpGameSetting(this.mpGameSetting);
    }

    public String className() {
        return "YYT.GetUserRunningGameRsp";
    }

    /**
     * Returns null if the superclass clone throws CloneNotSupportedException, so callers must
     * handle a null result.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.sMessage, "sMessage");
        _os.display(this.sGameId, "sGameId");
        _os.display(this.tId, "tId");
        _os.display(this.sServerIP, "sServerIP");
        _os.display(this.iServerPort, "iServerPort");
        _os.display(this.sRoomId, "sRoomId");
        _os.display(this.tGameInfo, "tGameInfo");
        _os.display(this.sServerHost, "sServerHost");
        _os.display(this.lStreamSessionId, "lStreamSessionId");
        _os.display(this.iHeartBeatInterval, "iHeartBeatInterval");
        _os.display(this.iIsAvailable, "iIsAvailable");
        _os.display(this.mpReportParams, "mpReportParams");
        _os.display(this.vSignalInfo, "vSignalInfo");
        _os.display(this.mpGameSetting, "mpGameSetting");
    }

    /**
     * Fields are compared in tag order, and the chain stops at the first mismatch; all fourteen
     * must agree for two responses to be equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;
        GetUserRunningGameRsp that = (GetUserRunningGameRsp)o;
        return (JceUtil.equals(this.sMessage, that.sMessage)) && (JceUtil.equals(this.sGameId, that.sGameId)) && (JceUtil.equals(this.tId, that.tId)) && (JceUtil.equals(this.sServerIP, that.sServerIP)) && (JceUtil.equals(this.iServerPort, that.iServerPort)) && (JceUtil.equals(this.sRoomId, that.sRoomId)) && (JceUtil.equals(this.tGameInfo, that.tGameInfo)) && (JceUtil.equals(this.sServerHost, that.sServerHost)) && (JceUtil.equals(this.lStreamSessionId, that.lStreamSessionId)) && (JceUtil.equals(this.iHeartBeatInterval, that.iHeartBeatInterval)) && (JceUtil.equals(this.iIsAvailable, that.iIsAvailable)) && (JceUtil.equals(this.mpReportParams, that.mpReportParams)) && (JceUtil.equals(this.vSignalInfo, that.vSignalInfo)) && (JceUtil.equals(this.mpGameSetting, that.mpGameSetting));
    }

    /**
     * Returns the Java package path, while className returns the shorter YYT-prefixed name.
     */
    public String fullClassName()
    {
        return "com.dornezo.YYT.GetUserRunningGameRsp";
    }

    public int getIHeartBeatInterval() {
        return this.iHeartBeatInterval;
    }

    public int getIIsAvailable() {
        return this.iIsAvailable;
    }

    public int getIServerPort() {
        return this.iServerPort;
    }

    public long getLStreamSessionId() {
        return this.lStreamSessionId;
    }

    public Map<String, String> getMpGameSetting() {
        return this.mpGameSetting;
    }

    public Map<String, String> getMpReportParams() {
        return this.mpReportParams;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public String getSRoomId() {
        return this.sRoomId;
    }

    public String getSServerHost() {
        return this.sServerHost;
    }

    public String getSServerIP() {
        return this.sServerIP;
    }

    public CloudGameBaseInfo getTGameInfo() {
        return this.tGameInfo;
    }

    public UserId getTId() {
        return this.tId;
    }

    public ArrayList<CloudGameSignalInfo> getVSignalInfo() {
        return this.vSignalInfo;
    }

    /**
     * Each slot index equals the field's tag, 0 to 13, so adding a field means growing the array
     * and keeping hashCode aligned with equals.
     */
    public int hashCode() {
        int[] res = new int[14];
        res[0] = JceUtil.hashCode(this.sMessage);
        res[1] = JceUtil.hashCode(this.sGameId);
        res[2] = JceUtil.hashCode(this.tId);
        res[3] = JceUtil.hashCode(this.sServerIP);
        res[4] = JceUtil.hashCode(this.iServerPort);
        res[5] = JceUtil.hashCode(this.sRoomId);
        res[6] = JceUtil.hashCode(this.tGameInfo);
        res[7] = JceUtil.hashCode(this.sServerHost);
        res[8] = JceUtil.hashCode(this.lStreamSessionId);
        res[9] = JceUtil.hashCode(this.iHeartBeatInterval);
        res[10] = JceUtil.hashCode(this.iIsAvailable);
        res[11] = JceUtil.hashCode(this.mpReportParams);
        res[12] = JceUtil.hashCode(this.vSignalInfo);
        res[13] = JceUtil.hashCode(this.mpGameSetting);
        return Arrays.hashCode(res);
    }

    public void readFrom(JceInputStream _is) {
        // Tags are read in ascending order, the same order writeTo produces; none is required, so
        // a stream holding only some tags still decodes.
        setSMessage(_is.readString(0, false));

        setSGameId(_is.readString(1, false));
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId)_is.read(cache_tId, 2, false));

        setSServerIP(_is.readString(3, false));

        // Passing the current field as the fallback keeps 0 when tag 4 is absent on a freshly
        // constructed instance; the same pattern covers tags 8, 9 and 10.
        setIServerPort(_is.read(this.iServerPort, 4, false));

        setSRoomId(_is.readString(5, false));
        // The CloudGameBaseInfo prototype is built once and then shared by all instances through
        // the static field.
        if (cache_tGameInfo == null) {
            cache_tGameInfo = new CloudGameBaseInfo();
        }
        setTGameInfo((CloudGameBaseInfo)_is.read(cache_tGameInfo, 6, false));

        setSServerHost(_is.readString(7, false));

        setLStreamSessionId(_is.read(this.lStreamSessionId, 8, false));

        setIHeartBeatInterval(_is.read(this.iHeartBeatInterval, 9, false));

        setIIsAvailable(_is.read(this.iIsAvailable, 10, false));
        // prototype entries tell the reader the key, value and element types
        if (cache_mpReportParams == null) {
            cache_mpReportParams = new HashMap();
            String _tmp_cache_mpReportParams_pre_key = "";
            String _tmp_cache_mpReportParams_pre_value = "";

            cache_mpReportParams.put(_tmp_cache_mpReportParams_pre_key, _tmp_cache_mpReportParams_pre_value);
        }
        // The raw Map cast relies on the prototype having String keys and values, matching the
        // declared Map<String, String> field.
        setMpReportParams((Map)_is.read(cache_mpReportParams, 11, false));
        // Built once, like the map prototypes, and never reassigned to decoded data.
        if (cache_vSignalInfo == null) {
            cache_vSignalInfo = new ArrayList();
            CloudGameSignalInfo _tmp_cache_vSignalInfo_pre = new CloudGameSignalInfo();

            cache_vSignalInfo.add(_tmp_cache_vSignalInfo_pre);
        }
        setVSignalInfo((ArrayList)_is.read(cache_vSignalInfo, 12, false));
        if (cache_mpGameSetting == null) {
            cache_mpGameSetting = new HashMap();
            String _tmp_cache_mpGameSetting_pre_key = "";
            String _tmp_cache_mpGameSetting_pre_value = "";

            cache_mpGameSetting.put(_tmp_cache_mpGameSetting_pre_key, _tmp_cache_mpGameSetting_pre_value);
        }
        // Tag 13 is the last field, and it uses the same two-string prototype scheme as tag 11 to
        // describe its types.
        setMpGameSetting((Map)_is.read(cache_mpGameSetting, 13, false));
    }

    public void setIHeartBeatInterval(int iHeartBeatInterval) {
        this.iHeartBeatInterval = iHeartBeatInterval;
    }

    public void setIIsAvailable(int iIsAvailable) {
        this.iIsAvailable = iIsAvailable;
    }

    public void setIServerPort(int iServerPort) {
        this.iServerPort = iServerPort;
    }

    public void setLStreamSessionId(long lStreamSessionId) {
        this.lStreamSessionId = lStreamSessionId;
    }

    public void setMpGameSetting(Map<String, String> mpGameSetting) {
        this.mpGameSetting = mpGameSetting;
    }

    public void setMpReportParams(Map<String, String> mpReportParams) {
        this.mpReportParams = mpReportParams;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public void setSRoomId(String sRoomId) {
        this.sRoomId = sRoomId;
    }

    public void setSServerHost(String sServerHost) {
        this.sServerHost = sServerHost;
    }

    public void setSServerIP(String sServerIP) {
        this.sServerIP = sServerIP;
    }

    public void setTGameInfo(CloudGameBaseInfo tGameInfo) {
        this.tGameInfo = tGameInfo;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setVSignalInfo(ArrayList<CloudGameSignalInfo> vSignalInfo) {
        this.vSignalInfo = vSignalInfo;
    }

    /**
     * Worked case for a fresh instance: tags 0, 1, 3, 4, 5, 7, 8, 9 and 10 are written, while tags
     * 2, 6, 11, 12 and 13 are skipped because those fields are null.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.sMessage != null)
            _os.write(this.sMessage, 0);
        if (this.sGameId != null)
            _os.write(this.sGameId, 1);
        if (this.tId != null)
            _os.write(this.tId, 2);
        if (this.sServerIP != null)
            _os.write(this.sServerIP, 3);
        // The port is written unconditionally, so an unset port and one explicitly set to 0 look
        // the same in the encoded bytes.
        _os.write(this.iServerPort, 4);
        if (this.sRoomId != null)
            _os.write(this.sRoomId, 5);
        if (this.tGameInfo != null)
            _os.write(this.tGameInfo, 6);
        if (this.sServerHost != null)
            _os.write(this.sServerHost, 7);
        // The long session id and the two ints at tags 9 and 10 are likewise written even when
        // zero.
        _os.write(this.lStreamSessionId, 8);
        _os.write(this.iHeartBeatInterval, 9);
        _os.write(this.iIsAvailable, 10);
        if (this.mpReportParams != null)
            _os.write(this.mpReportParams, 11);
        if (this.vSignalInfo != null)
            _os.write(this.vSignalInfo, 12);
        if (this.mpGameSetting != null)
            _os.write(this.mpGameSetting, 13);
    }

    /**
     * Bytes from writeTo go into the parcel as one byte array, and createFromParcel must read them
     * back with createByteArray at the same position.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] bResult = _os.toByteArray();
        parcel.writeByteArray(bResult);
    }

    /**
     * Static prototypes shared by every instance, each created lazily on the first readFrom call.
     */
    static UserId cache_tId;
    static CloudGameBaseInfo cache_tGameInfo;
    static Map<String, String> cache_mpReportParams;
    static ArrayList<CloudGameSignalInfo> cache_vSignalInfo;
    static Map<String, String> cache_mpGameSetting;

    /**
     * Arguments follow tag order 0 to 13; a null object argument leaves its tag out of the
     * encoding.
     */
    public GetUserRunningGameRsp(String sMessage, String sGameId, UserId tId, String sServerIP, int iServerPort, String sRoomId, CloudGameBaseInfo tGameInfo, String sServerHost, long lStreamSessionId, int iHeartBeatInterval, int iIsAvailable, Map<String, String> mpReportParams, ArrayList<CloudGameSignalInfo> vSignalInfo, Map<String, String> mpGameSetting)
    {
        setSMessage(sMessage);
        setSGameId(sGameId);
        setTId(tId);
        setSServerIP(sServerIP);
        setIServerPort(iServerPort);
        setSRoomId(sRoomId);
        setTGameInfo(tGameInfo);
        setSServerHost(sServerHost);
        setLStreamSessionId(lStreamSessionId);
        setIHeartBeatInterval(iHeartBeatInterval);
        setIIsAvailable(iIsAvailable);
        setMpReportParams(mpReportParams);
        setVSignalInfo(vSignalInfo);
        setMpGameSetting(mpGameSetting);
    }

    public static final Parcelable.Creator<GetUserRunningGameRsp> CREATOR = new Parcelable.Creator<GetUserRunningGameRsp>()
    {
        // Unwraps the byte array with warp and decodes into a default-constructed instance, so
        // primitives absent from the data keep their constructor defaults of zero.
        public GetUserRunningGameRsp createFromParcel(Parcel parcel) {
            byte[] bData = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bData);
            GetUserRunningGameRsp result = new GetUserRunningGameRsp();
            result.readFrom(_is);
            return result;
        }

        public GetUserRunningGameRsp[] newArray(int size) {
            return new GetUserRunningGameRsp[size];
        }
    };

	/**
	 * Returns 0 because the parcel holds only a plain byte array and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
