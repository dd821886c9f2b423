/*
 * Holds a request to store a user's edited control panel for one game stage: user identity, game
 * id, stage id, editor version and the control configuration. writeTo emits tags 0 to 4 in field
 * order and skips any null object field, but always writes the int at tag 3. readFrom reads the
 * same tags back and decodes the two nested structs against static template objects that are
 * created on first use and shared by all instances. Parcelling wraps this same Jce encoding in a
 * byte array, so writeTo and readFrom define both the wire format and the parcel format.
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

// 增加编辑过的控制面板
public class AddCGUserClientControlConfigReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;// 用户数据
    public String sGameId = "";// 游戏ID
    public String sGameStageId = "";// 具体的游戏关卡
    public int iEditorVersion = 0;// 编辑器的版本编号
    public CGClientControlsConfig tControlConfig = null;// 具体的配置

    /**
     * Leaves tId and tControlConfig null and both strings empty, so a default object encodes only
     * tags 1, 2 and 3.
     */
    public AddCGUserClientControlConfigReq() {
        setTId(this.tId);
        setSGameId(this.sGameId);
        setSGameStageId(this.sGameStageId);
        setIEditorVersion(this.iEditorVersion);
        setTControlConfig(this.tControlConfig);
    }

    public AddCGUserClientControlConfigReq(UserId tId, String sGameId, String sGameStageId, int iEditorVersion, CGClientControlsConfig tControlConfig) {
        setTId(tId);
        setSGameId(sGameId);
        setSGameStageId(sGameStageId);
        setIEditorVersion(iEditorVersion);
        setTControlConfig(tControlConfig);
    }

    public String className() {
        return "YYT.AddCGUserClientControlConfigReq";
    }

    /**
     * Returns null instead of throwing if the superclass clone throws CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sGameId, "sGameId");
        _ds.display(this.sGameStageId, "sGameStageId");
        _ds.display(this.iEditorVersion, "iEditorVersion");
        _ds.display(this.tControlConfig, "tControlConfig");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        // All five fields must match, and the nested UserId and config structs are compared
        // through JceUtil.equals.
        AddCGUserClientControlConfigReq t = (AddCGUserClientControlConfigReq) o;
        return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.sGameId, t.sGameId)) && (JceUtil.equals(this.sGameStageId, t.sGameStageId)) && (JceUtil.equals(this.iEditorVersion, t.iEditorVersion)) && (JceUtil.equals(this.tControlConfig, t.tControlConfig));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.AddCGUserClientControlConfigReq";
    }

    public int getIEditorVersion() {
        return this.iEditorVersion;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public String getSGameStageId() {
        return this.sGameStageId;
    }

    public CGClientControlsConfig getTControlConfig() {
        return this.tControlConfig;
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * Five per-field hashes, in the same order equals checks them, are combined by
     * Arrays.hashCode.
     */
    public int hashCode() {
        int[] a = new int[5];
        a[0] = JceUtil.hashCode(this.tId);
        a[1] = JceUtil.hashCode(this.sGameId);
        a[2] = JceUtil.hashCode(this.sGameStageId);
        a[3] = JceUtil.hashCode(this.iEditorVersion);
        a[4] = JceUtil.hashCode(this.tControlConfig);
        return Arrays.hashCode(a);
    }

    /**
     * Tags are read in ascending order 0 to 4, matching writeTo, and each nested struct uses its
     * own static template.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSGameId(_is.readString(1, false));
        setSGameStageId(_is.readString(2, false));
        // The current iEditorVersion is passed as the default for tag 3, so it stays 0 on a
        // default object.
        setIEditorVersion(_is.read(this.iEditorVersion, 3, false));
        // Created once for all instances, the first time any object decodes tag 4.
        if (cache_tControlConfig == null) {
            cache_tControlConfig = new CGClientControlsConfig();
        }
        setTControlConfig((CGClientControlsConfig) _is.read(cache_tControlConfig, 4, false));
    }

    public void setIEditorVersion(int iEditorVersion) {
        this.iEditorVersion = iEditorVersion;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public void setSGameStageId(String sGameStageId) {
        this.sGameStageId = sGameStageId;
    }

    public void setTControlConfig(CGClientControlsConfig tControlConfig) {
        this.tControlConfig = tControlConfig;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * Only object fields are null-checked; iEditorVersion is written at tag 3 even when it is 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.sGameId != null) {
            _os.write(this.sGameId, 1);
        }
        if (this.sGameStageId != null) {
            _os.write(this.sGameStageId, 2);
        }
        _os.write(this.iEditorVersion, 3);
        if (this.tControlConfig != null) {
            _os.write(this.tControlConfig, 4);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    /**
     * These two static templates are shared across instances and assigned only in readFrom.
     */
    static UserId cache_tId;

    static CGClientControlsConfig cache_tControlConfig;

    public static final Parcelable.Creator<AddCGUserClientControlConfigReq> CREATOR = new Parcelable.Creator<AddCGUserClientControlConfigReq>() {
        // Rebuilds the request from the bytes that writeToParcel produced: a default object is
        // filled through readFrom.
        public AddCGUserClientControlConfigReq createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            AddCGUserClientControlConfigReq temp = new AddCGUserClientControlConfigReq();
            temp.readFrom(is);
            return temp;
        }

        public AddCGUserClientControlConfigReq[] newArray(int size) {
            return new AddCGUserClientControlConfigReq[size];
        }
    };
}
