/*
 * Bundles a user id with six strings (game id, room id, user area, machine area, machine type and
 * extra info) as a JCE struct that is also Parcelable. writeTo and readFrom map these seven fields
 * to tags 0 through 6 in that order. The parcel path wraps the same JCE bytes in one byte array
 * and decodes them with readFrom, so a tag change affects both transports at once. The static
 * cache_tId, shared by every instance and created on the first decode, only tells the stream which
 * struct type to decode at tag 0.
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

public class OnStartCloudGameEvent extends JceStruct implements Cloneable, Parcelable {
    /**
     * Lazily created by readFrom and reused across all instances, so repeated decoding does not
     * allocate a new template each time.
     */
    static UserId cache_tId;
    public static final Creator<OnStartCloudGameEvent> CREATOR = new ParcelCreator();
    public String sExtraInfo = "";
    public String sGameId = "";
    public String sMachineArea = "";
    public String sMachineType = "";
    public String sRoomId = "";
    public String sUserArea = "";
    public UserId tId = null;

    static class ParcelCreator implements Creator<OnStartCloudGameEvent> {
        ParcelCreator() {
        }

        /**
         * Reverses writeToParcel: it reads back the single byte array, wraps it in a new stream
         * and fills a default-constructed event through readFrom.
         */
        public OnStartCloudGameEvent createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            OnStartCloudGameEvent onStartCloudGameEvent = new OnStartCloudGameEvent();
            onStartCloudGameEvent.readFrom(jceInputStream);
            return onStartCloudGameEvent;
        }

        public OnStartCloudGameEvent[] newArray(int size) {
            return new OnStartCloudGameEvent[size];
        }
    }

    /**
     * Because field initializers run first, each string setter receives its own empty default; the
     * constructed event has a null tId and six empty strings.
     */
    public OnStartCloudGameEvent() {
        setTId(null);
        setSGameId(this.sGameId);
        setSRoomId(this.sRoomId);
        setSUserArea(this.sUserArea);
        setSMachineArea(this.sMachineArea);
        setSMachineType(this.sMachineType);
        setSExtraInfo(this.sExtraInfo);
    }

    public String className() {
        return "YYT.OnStartCloudGameEvent";
    }

    /**
     * Callers receive null instead of an exception if super.clone raises
     * CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Appends all seven fields, each labelled with its name, in tag order at the given indentation
     * level.
     */
    public void display(StringBuilder stringBuilder, int level) {
        new JceDisplayer(stringBuilder, level).display(this.tId, "tId").display(this.sGameId, "sGameId").display(this.sRoomId, "sRoomId").display(this.sUserArea, "sUserArea").display(this.sMachineArea, "sMachineArea").display(this.sMachineType, "sMachineType").display(this.sExtraInfo, "sExtraInfo");
    }

    /**
     * Requires the exact same class, so subclasses never match, and then requires all seven fields
     * to be equal through JceUtil.equals, which also handles null fields.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        OnStartCloudGameEvent onStartCloudGameEvent = (OnStartCloudGameEvent) obj;
        if (JceUtil.equals(this.tId, onStartCloudGameEvent.tId) && JceUtil.equals(this.sGameId, onStartCloudGameEvent.sGameId) && JceUtil.equals(this.sRoomId, onStartCloudGameEvent.sRoomId) && JceUtil.equals(this.sUserArea, onStartCloudGameEvent.sUserArea) && JceUtil.equals(this.sMachineArea, onStartCloudGameEvent.sMachineArea) && JceUtil.equals(this.sMachineType, onStartCloudGameEvent.sMachineType) && JceUtil.equals(this.sExtraInfo, onStartCloudGameEvent.sExtraInfo)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.OnStartCloudGameEvent";
    }

    public String getSExtraInfo() {
        return this.sExtraInfo;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public String getSMachineArea() {
        return this.sMachineArea;
    }

    public String getSMachineType() {
        return this.sMachineType;
    }

    public String getSRoomId() {
        return this.sRoomId;
    }

    public String getSUserArea() {
        return this.sUserArea;
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * Folds the per-field hashes of the same seven fields that equals compares as 31 * running +
     * next, starting from 1; with two fields hashing to 2 and 3 the result would be 31 * (31 + 2)
     * + 3 = 1026, and the same rule is extended here across all seven.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.tId)), Integer.valueOf(JceUtil.hashCode(this.sGameId)), Integer.valueOf(JceUtil.hashCode(this.sRoomId)), Integer.valueOf(JceUtil.hashCode(this.sUserArea)), Integer.valueOf(JceUtil.hashCode(this.sMachineArea)), Integer.valueOf(JceUtil.hashCode(this.sMachineType)), Integer.valueOf(JceUtil.hashCode(this.sExtraInfo))});
    }

    /**
     * Reads tags 0 to 6 in ascending order, the order writeTo emits them; false makes each tag
     * optional so an event missing some fields still decodes without throwing.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSGameId(jceInputStream.readString(1, false));
        setSRoomId(jceInputStream.readString(2, false));
        setSUserArea(jceInputStream.readString(3, false));
        setSMachineArea(jceInputStream.readString(4, false));
        setSMachineType(jceInputStream.readString(5, false));
        setSExtraInfo(jceInputStream.readString(6, false));
    }

    public void setSExtraInfo(String sExtraInfo) {
        this.sExtraInfo = sExtraInfo;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public void setSMachineArea(String sMachineArea) {
        this.sMachineArea = sMachineArea;
    }

    public void setSMachineType(String sMachineType) {
        this.sMachineType = sMachineType;
    }

    public void setSRoomId(String sRoomId) {
        this.sRoomId = sRoomId;
    }

    public void setSUserArea(String sUserArea) {
        this.sUserArea = sUserArea;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    /**
     * Each null field is omitted from the output, so a decoder never sees its tag; the tag numbers
     * here must stay equal to those in readFrom or the fields would land in the wrong members.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sGameId != null) {
            jceOutputStream.write(this.sGameId, 1);
        }
        if (this.sRoomId != null) {
            jceOutputStream.write(this.sRoomId, 2);
        }
        if (this.sUserArea != null) {
            jceOutputStream.write(this.sUserArea, 3);
        }
        if (this.sMachineArea != null) {
            jceOutputStream.write(this.sMachineArea, 4);
        }
        if (this.sMachineType != null) {
            jceOutputStream.write(this.sMachineType, 5);
        }
        if (this.sExtraInfo != null) {
            jceOutputStream.write(this.sExtraInfo, 6);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and stores the full JCE encoding as one byte array, matching the single array
     * read by createFromParcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Assigns the arguments through the setters in tag order; null arguments are stored as given
     * and later skipped by writeTo.
     */
    public OnStartCloudGameEvent(UserId userId, String sGameId, String sRoomId, String sUserArea, String sMachineArea, String sMachineType, String sExtraInfo) {
        setTId(userId);
        setSGameId(sGameId);
        setSRoomId(sRoomId);
        setSUserArea(sUserArea);
        setSMachineArea(sMachineArea);
        setSMachineType(sMachineType);
        setSExtraInfo(sExtraInfo);
    }
}
