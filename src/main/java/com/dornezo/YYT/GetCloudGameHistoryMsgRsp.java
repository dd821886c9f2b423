/*
 * Holds a response made of a message session struct, a sync key string and an over flag, and
 * converts it to and from tagged JCE bytes at tags 0, 1 and 2. writeTo and readFrom must agree on
 * those tags, and the Parcelable methods wrap the same encoding in a single byte array. A lazily
 * created static prototype tells the stream which struct type to build for tag 0. equals and
 * hashCode cover all three fields.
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

public class GetCloudGameHistoryMsgRsp extends JceStruct implements Cloneable, Parcelable {
    public CloudGameMsgSession tMsgSession = null;
    public String sSyncKey = "";
    public int iOver = 0;

    /**
     * Routes the field initializers through the setters, so a default response holds a null
     * session, an empty sync key and an over flag of 0.
     */
    public GetCloudGameHistoryMsgRsp() {
        setTMsgSession(this.tMsgSession);
        setSSyncKey(this.sSyncKey);
        setIOver(this.iOver);
    }

    public GetCloudGameHistoryMsgRsp(CloudGameMsgSession tMsgSession, String sSyncKey, int iOver) {
        setTMsgSession(tMsgSession);
        setSSyncKey(sSyncKey);
        setIOver(iOver);
    }

    public void setTMsgSession(CloudGameMsgSession tMsgSession) {
        this.tMsgSession = tMsgSession;
    }

    public CloudGameMsgSession getTMsgSession() {
        return this.tMsgSession;
    }

    public void setSSyncKey(String sSyncKey) {
        this.sSyncKey = sSyncKey;
    }

    public String getSSyncKey() {
        return this.sSyncKey;
    }

    public void setIOver(int iOver) {
        this.iOver = iOver;
    }

    public int getIOver() {
        return this.iOver;
    }

    /**
     * Returns the superclass clone, or null when cloning is refused instead of an exception.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same runtime class, so a subclass instance is never equal to this
        // class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetCloudGameHistoryMsgRsp t = (GetCloudGameHistoryMsgRsp) o;
        if (JceUtil.equals(this.tMsgSession, t.tMsgSession) && JceUtil.equals(this.sSyncKey, t.sSyncKey) && JceUtil.equals(this.iOver, t.iOver)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the hashes of the same three fields that equals compares, which keeps equal
     * responses at equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tMsgSession), JceUtil.hashCode(this.sSyncKey), JceUtil.hashCode(this.iOver)});
    }

    public void writeTo(JceOutputStream _os) {
        // A null session or sync key is omitted from the stream entirely, while the over flag is
        // always written at tag 2.
        if (this.tMsgSession != null) {
            _os.write((JceStruct) this.tMsgSession, 0);
        }
        if (this.sSyncKey != null) {
            _os.write(this.sSyncKey, 1);
        }
        _os.write(this.iOver, 2);
    }

    /**
     * Shared by all instances and filled on the first readFrom. It acts only as a type template
     * for decoding tag 0.
     */
    static CloudGameMsgSession cache_tMsgSession;

    public void readFrom(JceInputStream _is) {
        if (cache_tMsgSession == null) {
            cache_tMsgSession = new CloudGameMsgSession();
        }
        // Each read passes false, so a missing tag is not an error. For the over flag, the current
        // value is the fallback.
        setTMsgSession((CloudGameMsgSession) _is.read((JceStruct) cache_tMsgSession, 0, false));
        setSSyncKey(_is.readString(1, false));
        setIOver(_is.read(this.iOver, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tMsgSession, "tMsgSession");
        _ds.display(this.sSyncKey, "sSyncKey");
        _ds.display(this.iOver, "iOver");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and stores the result as one byte array. The flags argument has no
     * effect.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Creator<GetCloudGameHistoryMsgRsp> CREATOR = new Creator<GetCloudGameHistoryMsgRsp>() {
        public GetCloudGameHistoryMsgRsp createFromParcel(Parcel in) {
            byte[] data = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            // Decodes the byte array written by writeToParcel into a new default response.
            _is.warp(data);
            GetCloudGameHistoryMsgRsp _jce_obj = new GetCloudGameHistoryMsgRsp();
            _jce_obj.readFrom(_is);
            return _jce_obj;
        }

        public GetCloudGameHistoryMsgRsp[] newArray(int size) {
            return new GetCloudGameHistoryMsgRsp[size];
        }
    };

    public String className() {
        return "YYT.GetCloudGameHistoryMsgRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameHistoryMsgRsp";
    }
}
