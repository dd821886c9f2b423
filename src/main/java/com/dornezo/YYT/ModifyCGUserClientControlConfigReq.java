/*
 * Carries a request to change the control layout configuration linked to a cloud-game user.
 * writeTo encodes user, game id, stage id, editor version and layout as JCE tags 0 to 4. readFrom
 * decodes the same tags in the same order, so the two methods must keep matching tag numbers.
 * writeToParcel and CREATOR wrap that JCE encoding in one Parcel byte array, so the request can
 * travel between Android components.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 修改云游戏用户关联的键盘布局配置
 */
public class ModifyCGUserClientControlConfigReq extends JceStruct
        implements Cloneable, Parcelable {

    /**
     * Shared by every instance and created lazily by readFrom, which hands it to the stream when
     * decoding tag 0; no request stores it directly here.
     */
    static UserId cache_tId;
    /**
     * Plays the same role as cache_tId, for the layout at tag 4.
     */
    static CGClientControlsConfig cache_tControlConfig;

    /**
     * 用户ID
     */
    public UserId tId = null;

    /**
     * 游戏ID
     */
    public String sGameId = "";

    /**
     * 游戏stageId
     */
    public String sGameStageId = "";

    /**
     * 客户端配置编辑器的版本号
     */
    public int iEditorVersion = 0;

    /**
     * 客户端布局
     */
    public CGClientControlsConfig tControlConfig = null;


    /**
     * Field initializers run before this body, so each setter only stores the default back: null
     * user and layout, empty ids, editor version 0.
     */
    public ModifyCGUserClientControlConfigReq() {
        setTId(tId);
        setSGameId(sGameId);
        setSGameStageId(sGameStageId);
        setIEditorVersion(iEditorVersion);
        setTControlConfig(tControlConfig);
    }

    /**
     * Stores the arguments with no null or range checks; a null object or string is later left out
     * of writeTo's output.
     */
    public ModifyCGUserClientControlConfigReq(UserId tId, String sGameId, String sGameStageId, int iEditorVersion, CGClientControlsConfig tControlConfig) {
        setTId(tId);
        setSGameId(sGameId);
        setSGameStageId(sGameStageId);
        setIEditorVersion(iEditorVersion);
        setTControlConfig(tControlConfig);
    }

    public String className() {
        return "YYT.ModifyCGUserClientControlConfigReq";
    }

    /**
     * If super.clone throws CloneNotSupportedException, the empty catch leaves o null, so callers
     * get null instead of an exception.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e1) {
        }
        return o;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sGameId, "sGameId");
        _ds.display(sGameStageId, "sGameStageId");
        _ds.display(iEditorVersion, "iEditorVersion");
        _ds.display(tControlConfig, "tControlConfig");
    }

    /**
     * Compares the five fields with JceUtil.equals in tag order; because of the getClass test, a
     * subclass instance never equals this class.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        ModifyCGUserClientControlConfigReq _o = (ModifyCGUserClientControlConfigReq) o;
        return JceUtil.equals(tId, _o.tId) && JceUtil.equals(sGameId, _o.sGameId) && JceUtil.equals(sGameStageId, _o.sGameStageId) && JceUtil.equals(iEditorVersion, _o.iEditorVersion) && JceUtil.equals(tControlConfig, _o.tControlConfig);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.ModifyCGUserClientControlConfigReq";
    }

    /**
     * 客户端配置编辑器的版本号
     */
    public int getIEditorVersion() {
        return iEditorVersion;
    }

    /**
     * 游戏ID
     */
    public String getSGameId() {
        return sGameId;
    }

    /**
     * 游戏stageId
     */
    public String getSGameStageId() {
        return sGameStageId;
    }

    /**
     * 客户端布局
     */
    public CGClientControlsConfig getTControlConfig() {
        return tControlConfig;
    }

    /**
     * 用户ID
     */
    public UserId getTId() {
        return tId;
    }

    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal requests give equal hashes.
        int[] result = {JceUtil.hashCode(tId), JceUtil.hashCode(sGameId), JceUtil.hashCode(sGameStageId), JceUtil.hashCode(iEditorVersion), JceUtil.hashCode(tControlConfig)};
        return Arrays.hashCode(result);
    }

    /**
     * Reads every tag as optional, so a stream missing some tags still yields a request;
     * iEditorVersion passes its current value in as the default.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSGameId(_is.readString(1, false));
        setSGameStageId(_is.readString(2, false));
        setIEditorVersion(_is.read(iEditorVersion, 3, false));
        if (cache_tControlConfig == null) {
            cache_tControlConfig = new CGClientControlsConfig();
        }
        setTControlConfig((CGClientControlsConfig) _is.read(cache_tControlConfig, 4, false));
    }

    /**
     * 客户端配置编辑器的版本号
     */
    public void setIEditorVersion(int iEditorVersion) {
        this.iEditorVersion = iEditorVersion;
    }

    /**
     * 游戏ID
     */
    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    /**
     * 游戏stageId
     */
    public void setSGameStageId(String sGameStageId) {
        this.sGameStageId = sGameStageId;
    }

    /**
     * 客户端布局
     */
    public void setTControlConfig(CGClientControlsConfig tControlConfig) {
        this.tControlConfig = tControlConfig;
    }

    /**
     * 用户ID
     */
    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * Object and string fields are written only when non-null, but iEditorVersion is always
     * written; for example, null tId with the rest set emits tags 1, 2, 3 and 4 only.
     */
    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tId;
        if (userId != null) {
            _os.write(userId, 0);
        }
        String gameId = this.sGameId;
        if (gameId != null) {
            _os.write(gameId, 1);
        }
        String gameStageId = this.sGameStageId;
        if (gameStageId != null) {
            _os.write(gameStageId, 2);
        }
        _os.write(this.iEditorVersion, 3);
        CGClientControlsConfig controlConfig = this.tControlConfig;
        if (controlConfig != null) {
            _os.write(controlConfig, 4);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The whole request becomes a single byte array in the parcel; flag is not used.
     */
    public void writeToParcel(Parcel out, int flag) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<ModifyCGUserClientControlConfigReq> CREATOR = new Parcelable.Creator<ModifyCGUserClientControlConfigReq>() {
        // Reverses writeToParcel: it reads the byte array, wraps it in a JceInputStream and fills
        // a fresh request through readFrom.
        public ModifyCGUserClientControlConfigReq createFromParcel(Parcel in) {
            byte[] _data = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            ModifyCGUserClientControlConfigReq _jceStruct = new ModifyCGUserClientControlConfigReq();
            _jceStruct.readFrom(_is);
            return _jceStruct;
        }

        public ModifyCGUserClientControlConfigReq[] newArray(int size) {
            return new ModifyCGUserClientControlConfigReq[size];
        }
    };
}
