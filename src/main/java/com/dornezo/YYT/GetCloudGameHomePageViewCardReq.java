/*
 * Holds a request made of a user identity, a page number, a tab type and a list context struct,
 * and encodes it as tagged JCE data at tags 0 to 3. writeTo and readFrom share that tag layout,
 * and writeToParcel and CREATOR carry the same bytes through an Android Parcel. Two static
 * prototypes, one for tag 0 and one for tag 3, tell readFrom which struct types to build. equals
 * and hashCode cover all four fields.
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

public class GetCloudGameHomePageViewCardReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public int iPage = 0;
    public int iTabType = 0;
    public CloudGameViewCardListContext tContext = null;

    /**
     * Re-applies the initializers through the setters, so a default request has a null user, page
     * 0, tab type 0 and a null context.
     */
    public GetCloudGameHomePageViewCardReq() {
        setTId(this.tId);
        setIPage(this.iPage);
        setITabType(this.iTabType);
        setTContext(this.tContext);
    }

    public GetCloudGameHomePageViewCardReq(UserId tId, int iPage, int iTabType, CloudGameViewCardListContext tContext) {
        setTId(tId);
        setIPage(iPage);
        setITabType(iTabType);
        setTContext(tContext);
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setIPage(int iPage) {
        this.iPage = iPage;
    }

    public int getIPage() {
        return this.iPage;
    }

    public void setITabType(int iTabType) {
        this.iTabType = iTabType;
    }

    public int getITabType() {
        return this.iTabType;
    }

    public void setTContext(CloudGameViewCardListContext tContext) {
        this.tContext = tContext;
    }

    public CloudGameViewCardListContext getTContext() {
        return this.tContext;
    }

    /**
     * Returns the superclass clone, or null if cloning is refused. Callers must therefore handle a
     * null result.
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
        // Matches only the exact runtime class, so subclasses never compare equal to this type.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetCloudGameHomePageViewCardReq t = (GetCloudGameHomePageViewCardReq) o;
        if (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.iPage, t.iPage) && JceUtil.equals(this.iTabType, t.iTabType) && JceUtil.equals(this.tContext, t.tContext)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same four fields as equals, in the same order, so equal requests hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iPage), JceUtil.hashCode(this.iTabType), JceUtil.hashCode(this.tContext)});
    }

    public void writeTo(JceOutputStream _os) {
        // The two struct fields are written only when non-null, so a request without a user or
        // context sends only tags 1 and 2. The page and tab type are always written.
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
        _os.write(this.iPage, 1);
        _os.write(this.iTabType, 2);
        if (this.tContext != null) {
            _os.write((JceStruct) this.tContext, 3);
        }
    }

    /**
     * Type templates shared by every instance. Each is created once, the first time readFrom needs
     * it.
     */
    static UserId cache_tId;
    static CloudGameViewCardListContext cache_tContext;

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Reads tags in the same order writeTo writes them. Each read passes false, so an absent
        // tag does not fail, and the integers fall back to their current values.
        setTId((UserId) _is.read((JceStruct) cache_tId, 0, false));
        setIPage(_is.read(this.iPage, 1, false));
        setITabType(_is.read(this.iTabType, 2, false));
        // The context prototype is created lazily, just before tag 3 is read, after the numeric
        // fields.
        if (cache_tContext == null) {
            cache_tContext = new CloudGameViewCardListContext();
        }
        setTContext((CloudGameViewCardListContext) _is.read((JceStruct) cache_tContext, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tId, "tId");
        _ds.display(this.iPage, "iPage");
        _ds.display(this.iTabType, "iTabType");
        _ds.display((JceStruct) this.tContext, "tContext");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Flags are ignored. The full struct goes into the parcel as one JCE byte array.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Creator<GetCloudGameHomePageViewCardReq> CREATOR = new Creator<GetCloudGameHomePageViewCardReq>() {
        public GetCloudGameHomePageViewCardReq createFromParcel(Parcel in) {
            byte[] data = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            // Wraps the parcel bytes and fills a fresh default request, which reverses
            // writeToParcel.
            _is.warp(data);
            GetCloudGameHomePageViewCardReq _jce_obj = new GetCloudGameHomePageViewCardReq();
            _jce_obj.readFrom(_is);
            return _jce_obj;
        }

        public GetCloudGameHomePageViewCardReq[] newArray(int size) {
            return new GetCloudGameHomePageViewCardReq[size];
        }
    };

    public String className() {
        return "YYT.GetCloudGameHomePageViewCardReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameHomePageViewCardReq";
    }
}
