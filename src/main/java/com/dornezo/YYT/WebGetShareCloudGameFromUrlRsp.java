/*
 * Holds a reply made of an integer result code, a nickname string and a list of shared game
 * entries, and encodes it in the JCE tagged binary format. writeTo places the code, nickname and
 * list at tags 0, 1 and 2, and readFrom reads the same tags in the same order, so both need
 * changing together. Parcelable support wraps those same bytes in a parcel byte array and rebuilds
 * the object through readFrom.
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

public class WebGetShareCloudGameFromUrlRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared one-element prototype list that readFrom passes to the stream for tag 2; it is built
     * once on the first read and reused by every later decode.
     */
    static ArrayList<UserShareCloudGameInfo> cache_vGameInfo;
    public static final Creator<WebGetShareCloudGameFromUrlRsp> CREATOR = new Creator<WebGetShareCloudGameFromUrlRsp>() {
        public WebGetShareCloudGameFromUrlRsp createFromParcel(Parcel _aParcel) {
            // Pairs with writeByteArray in writeToParcel; the bytes are decoded on a new instance,
            // whose defaults stay in place for any tag missing from the data.
            byte[] _data = _aParcel.createByteArray();
            JceInputStream _inputStream = new JceInputStream();
            _inputStream.warp(_data);
            WebGetShareCloudGameFromUrlRsp _object = new WebGetShareCloudGameFromUrlRsp();
            _object.readFrom(_inputStream);
            return _object;
        }

        public WebGetShareCloudGameFromUrlRsp[] newArray(int _aLength) {
            return new WebGetShareCloudGameFromUrlRsp[_aLength];
        }
    };
    public int iCode = 0;
    public String sNickName = "";
    public ArrayList<UserShareCloudGameInfo> vGameInfo = null;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel _aParcel, int _aFlags) {
        JceOutputStream _outputStream = new JceOutputStream();
        writeTo(_outputStream);
        _aParcel.writeByteArray(_outputStream.toByteArray());
    }

    public WebGetShareCloudGameFromUrlRsp(int iCode, String sNickName, ArrayList<UserShareCloudGameInfo> vGameInfo) {
        setICode(iCode);
        setSNickName(sNickName);
        setVGameInfo(vGameInfo);
    }

    public WebGetShareCloudGameFromUrlRsp() {
        setICode(this.iCode);
        setSNickName(this.sNickName);
        // Keeps the initializer defaults: result code 0, an empty nickname and a null game list.
        setVGameInfo(this.vGameInfo);
    }

    public String className() {
        return "YYT.WebGetShareCloudGameFromUrlRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.WebGetShareCloudGameFromUrlRsp";
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public int getICode() {
        return this.iCode;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public void setVGameInfo(ArrayList<UserShareCloudGameInfo> vGameInfo) {
        this.vGameInfo = vGameInfo;
    }

    public ArrayList<UserShareCloudGameInfo> getVGameInfo() {
        return this.vGameInfo;
    }

    public void writeTo(JceOutputStream _os) {
        // The primitive result code is always written, while a null nickname or list is skipped,
        // so its tag is missing from the output.
        _os.write(this.iCode, 0);
        String nickName = this.sNickName;
        if (nickName != null) {
            _os.write(nickName, 1);
        }
        ArrayList<UserShareCloudGameInfo> gameInfo = this.vGameInfo;
        if (gameInfo != null) {
            _os.write(gameInfo, 2);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iCode, "iCode");
        _ds.display(this.sNickName, "sNickName");
        _ds.display(this.vGameInfo, "vGameInfo");
    }

    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        WebGetShareCloudGameFromUrlRsp _t = (WebGetShareCloudGameFromUrlRsp) _o;
        // Compares all three fields through JceUtil, including the whole game list, and hashCode
        // below combines the same three so the two stay consistent.
        return JceUtil.equals(this.iCode, _t.iCode) && JceUtil.equals(this.sNickName, _t.sNickName) && JceUtil.equals(this.vGameInfo, _t.vGameInfo);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iCode), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.vGameInfo)});
    }

    public void readFrom(JceInputStream _is) {
        // Passing the current iCode as the fallback means a stream that lacks tag 0 leaves the
        // code at its existing value.
        setICode(_is.read(this.iCode, 0, false));
        setSNickName(_is.readString(1, false));
        if (cache_vGameInfo == null) {
            // one prototype element tells the stream which element type to decode
            cache_vGameInfo = new ArrayList<>();
            cache_vGameInfo.add(new UserShareCloudGameInfo());
        }
        // Element types are not checked at runtime here, because the cast is to the raw list type;
        // the stream relies on the prototype element to produce UserShareCloudGameInfo entries.
        setVGameInfo((ArrayList) _is.read(cache_vGameInfo, 2, false));
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
