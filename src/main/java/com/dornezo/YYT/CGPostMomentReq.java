/*
 * Holds the fields of a request that posts a moment (title, content, images, position, tags,
 * shared game info and user input) and converts them to and from the JCE tagged binary format.
 * writeTo emits each field under a fixed tag from 0 to 11, and readFrom reads the same tags back,
 * so the two must change together. Android parceling wraps that byte form: writeToParcel stores
 * the encoded bytes as one byte array, and CREATOR decodes them into a fresh instance through
 * readFrom. The static cache_ fields are shared by all instances and are used only as type
 * prototypes while reading.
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
import java.util.Collection;

public class CGPostMomentReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Created lazily in readFrom and handed to the stream as the expected type for tag 0; one
     * object is shared by every instance.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public String sTitle = "";
    public String sContent = "";
    public int iType = 0;
    public String sGameId = "";
    /**
     * Read prototype: readFrom fills it with one CGMomImageInfo so the reader knows the element
     * type, which type erasure hides from the ArrayList.
     */
    static ArrayList<CGMomImageInfo> cache_vImageUrl;
    public ArrayList<CGMomImageInfo> vImageUrl = null;
    static CGMomPosition cache_tPosition;
    public CGMomPosition tPosition = null;
    public int iStatus = 0;
    public int iUserType = 0;
    static ArrayList<String> cache_vTags;
    public ArrayList<String> vTags = null;
    static ArrayList<CGMomShareGameInfo> cache_vShareGameInfo;
    public ArrayList<CGMomShareGameInfo> vShareGameInfo = null;
    public String sUserInputContent = "";

    /**
     * Reassigns each field its own initializer, so a new instance holds empty strings, zero ints
     * and null struct and list references; CREATOR builds from this state before readFrom
     * overwrites the fields.
     */
    public CGPostMomentReq() {
        setTId(tId);
        setSTitle(sTitle);
        setSContent(sContent);
        setIType(iType);
        setSGameId(sGameId);
        setVImageUrl(vImageUrl);
        setTPosition(tPosition);
        setIStatus(iStatus);
        setIUserType(iUserType);
        setVTags(vTags);
        setVShareGameInfo(vShareGameInfo);
        setSUserInputContent(sUserInputContent);
    }

    /**
     * Assigns all twelve fields through their setters without copying, so the lists and structs
     * passed in stay shared with the caller.
     */
    public CGPostMomentReq(UserId tId, String sTitle, String sContent, int iType, String sGameId, ArrayList<CGMomImageInfo> vImageUrl, CGMomPosition tPosition, int iStatus, int iUserType, ArrayList<String> vTags, ArrayList<CGMomShareGameInfo> vShareGameInfo, String sUserInputContent) {
        setTId(tId);
        setSTitle(sTitle);
        setSContent(sContent);
        setIType(iType);
        setSGameId(sGameId);
        setVImageUrl(vImageUrl);
        setTPosition(tPosition);
        setIStatus(iStatus);
        setIUserType(iUserType);
        setVTags(vTags);
        setVShareGameInfo(vShareGameInfo);
        setSUserInputContent(sUserInputContent);
    }

    /**
     * Short name without the Java package; fullClassName adds the package.
     */
    public String className() {
        return "YYT.CGPostMomentReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGPostMomentReq";
    }

    /**
     * Null references are skipped, so their tags are absent from the output, while the three ints
     * (tags 3, 7 and 8) are always written. For example, a default instance emits only tags 1, 2,
     * 3, 4, 7, 8 and 11, since tId, tPosition and the three lists are null.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write((JceStruct) this.tId, 0);
        }
        if (null != this.sTitle) {
            _os.write(this.sTitle, 1);
        }
        if (null != this.sContent) {
            _os.write(this.sContent, 2);
        }
        _os.write(this.iType, 3);
        if (null != this.sGameId) {
            _os.write(this.sGameId, 4);
        }
        if (null != this.vImageUrl) {
            _os.write((Collection) this.vImageUrl, 5);
        }
        if (null != this.tPosition) {
            _os.write((JceStruct) this.tPosition, 6);
        }
        _os.write(this.iStatus, 7);
        _os.write(this.iUserType, 8);
        if (null != this.vTags) {
            _os.write((Collection) this.vTags, 9);
        }
        if (null != this.vShareGameInfo) {
            _os.write((Collection) this.vShareGameInfo, 10);
        }
        if (null != this.sUserInputContent) {
            _os.write(this.sUserInputContent, 11);
        }
    }

    /**
     * Appends a readable dump of every field, null or not, in tag order; _level is passed straight
     * to JceDisplayer.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tId, "tId");
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.sContent, "sContent");
        _ds.display(this.iType, "iType");
        _ds.display(this.sGameId, "sGameId");
        _ds.display((Collection) this.vImageUrl, "vImageUrl");
        _ds.display((JceStruct) this.tPosition, "tPosition");
        _ds.display(this.iStatus, "iStatus");
        _ds.display(this.iUserType, "iUserType");
        _ds.display((Collection) this.vTags, "vTags");
        _ds.display((Collection) this.vShareGameInfo, "vShareGameInfo");
        _ds.display(this.sUserInputContent, "sUserInputContent");
    }

    /**
     * Returns null instead of throwing if cloning is refused, so callers must check the result.
     */
    public Object clone() {
        try {
            return (CGPostMomentReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The parcel carries a single byte array of the JCE encoding, so fields are parceled exactly
     * as writeTo emits them, with null fields left out; flags is not used.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    /**
     * Every field is reassigned from its tag, each read as optional (false), so a missing tag does
     * not stop decoding. Each prototype is created on first use and kept for later calls.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read((JceStruct) cache_tId, 0, false));
        setSTitle(_is.readString(1, false));
        setSContent(_is.readString(2, false));
        // The current value is passed as the fallback for tag 3 when the stream does not contain
        // it.
        setIType(_is.read(this.iType, 3, false));
        setSGameId(_is.readString(4, false));
        // The single placeholder element exists only to show the element type of tag 5.
        if (cache_vImageUrl == null) {
            cache_vImageUrl = new ArrayList<>();
            cache_vImageUrl.add(new CGMomImageInfo());
        }
        setVImageUrl(_is.read(cache_vImageUrl, 5, false));
        if (cache_tPosition == null) {
            cache_tPosition = new CGMomPosition();
        }
        setTPosition((CGMomPosition) _is.read((JceStruct) cache_tPosition, 6, false));
        setIStatus(_is.read(this.iStatus, 7, false));
        setIUserType(_is.read(this.iUserType, 8, false));
        // A one-string list tells the reader that tag 9 holds strings.
        if (cache_vTags == null) {
            cache_vTags = new ArrayList<>();
            cache_vTags.add("");
        }
        setVTags(_is.read(cache_vTags, 9, false));
        if (cache_vShareGameInfo == null) {
            cache_vShareGameInfo = new ArrayList<>();
            cache_vShareGameInfo.add(new CGMomShareGameInfo());
        }
        setVShareGameInfo(_is.read(cache_vShareGameInfo, 10, false));
        setSUserInputContent(_is.readString(11, false));
    }

    /**
     * Decodes the byte array written by writeToParcel: a default instance is built and readFrom
     * fills it, so the writing side must use the same tag layout.
     */
    public static final Parcelable.Creator<CGPostMomentReq> CREATOR = new Parcelable.Creator<CGPostMomentReq>() {
        public CGPostMomentReq createFromParcel(Parcel in) {
            byte[] buf = in.createByteArray();
            JceInputStream jceStream = new JceInputStream();
            jceStream.warp(buf);
            CGPostMomentReq result = new CGPostMomentReq();
            result.readFrom(jceStream);
            return result;
        }

        public CGPostMomentReq[] newArray(int size) {
            return new CGPostMomentReq[size];
        }
    };

    /**
     * Compares all twelve fields in tag order through JceUtil.equals; because of the getClass
     * test, an instance of a subclass never equals this one.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CGPostMomentReq t = (CGPostMomentReq) o;
        if (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sTitle, t.sTitle) && JceUtil.equals(this.sContent, t.sContent) && JceUtil.equals(this.iType, t.iType) && JceUtil.equals(this.sGameId, t.sGameId) && JceUtil.equals(this.vImageUrl, t.vImageUrl) && JceUtil.equals(this.tPosition, t.tPosition) && JceUtil.equals(this.iStatus, t.iStatus) && JceUtil.equals(this.iUserType, t.iUserType) && JceUtil.equals(this.vTags, t.vTags) && JceUtil.equals(this.vShareGameInfo, t.vShareGameInfo) && JceUtil.equals(this.sUserInputContent, t.sUserInputContent)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the same twelve fields that equals compares, so equal instances get equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sContent), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.sGameId), JceUtil.hashCode(this.vImageUrl), JceUtil.hashCode(this.tPosition), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.iUserType), JceUtil.hashCode(this.vTags), JceUtil.hashCode(this.vShareGameInfo), JceUtil.hashCode(this.sUserInputContent)});
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId2) {
        this.tId = tId2;
    }

    public String getSTitle() {
        return this.sTitle;
    }

    public void setSTitle(String sTitle2) {
        this.sTitle = sTitle2;
    }

    public String getSContent() {
        return this.sContent;
    }

    public void setSContent(String sContent2) {
        this.sContent = sContent2;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType2) {
        this.iType = iType2;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public void setSGameId(String sGameId2) {
        this.sGameId = sGameId2;
    }

    public ArrayList<CGMomImageInfo> getVImageUrl() {
        return this.vImageUrl;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this request and
     * in the next writeTo.
     */
    public void setVImageUrl(ArrayList<CGMomImageInfo> vImageUrl2) {
        this.vImageUrl = vImageUrl2;
    }

    public CGMomPosition getTPosition() {
        return this.tPosition;
    }

    public void setTPosition(CGMomPosition tPosition2) {
        this.tPosition = tPosition2;
    }

    public int getIStatus() {
        return this.iStatus;
    }

    public void setIStatus(int iStatus2) {
        this.iStatus = iStatus2;
    }

    public int getIUserType() {
        return this.iUserType;
    }

    public void setIUserType(int iUserType2) {
        this.iUserType = iUserType2;
    }

    public ArrayList<String> getVTags() {
        return this.vTags;
    }

    public void setVTags(ArrayList<String> vTags2) {
        this.vTags = vTags2;
    }

    public ArrayList<CGMomShareGameInfo> getVShareGameInfo() {
        return this.vShareGameInfo;
    }

    public void setVShareGameInfo(ArrayList<CGMomShareGameInfo> vShareGameInfo2) {
        this.vShareGameInfo = vShareGameInfo2;
    }

    public String getSUserInputContent() {
        return this.sUserInputContent;
    }

    public void setSUserInputContent(String sUserInputContent2) {
        this.sUserInputContent = sUserInputContent2;
    }
}
