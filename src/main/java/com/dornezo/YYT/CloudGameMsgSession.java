/*
 * Holds one message session (a list of CloudGameMsgItem, an int count and a long id) and converts
 * it to and from the JCE tagged binary format. writeTo and readFrom use tags 0, 1 and 2 in the
 * same order. The Parcelable methods reuse that encoding by carrying the whole struct as one byte
 * array. readFrom decodes the list against a static sample list that every instance shares and
 * that is built on the first read. equals, hashCode and display cover the same three fields.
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

//会话
public class CloudGameMsgSession extends JceStruct implements Cloneable, Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The parcel carries only the JCE bytes, so the parcel layout always matches writeTo; the
        // flags argument is not used.
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }
    public static final Creator<CloudGameMsgSession> CREATOR = new Creator<CloudGameMsgSession>() {

        @Override
        public CloudGameMsgSession createFromParcel(android.os.Parcel source) {
            // Reads back the single byte array that writeToParcel wrote and decodes it with
            // readFrom into a fresh instance.
            byte[] bytes = source.createByteArray();
            final JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            CloudGameMsgSession equip = new CloudGameMsgSession();
            equip.readFrom(jis);
            return equip;
        }

        @Override
        public CloudGameMsgSession[] newArray(int size) {
            return new CloudGameMsgSession[size];
        }
    };
    /**
     * Null until set or read; while it is null, writeTo leaves tag 0 out of the output.
     */
    public ArrayList<CloudGameMsgItem> vMsgItem = null;
    public int iNewMsgCount = 0;
    public long lId = 0L;

    public CloudGameMsgSession() {
        // Passes each field's initial value back through its setter, so a new session starts with
        // a null list, a count of 0 and an id of 0.
        this.setVMsgItem(this.vMsgItem);
        this.setINewMsgCount(this.iNewMsgCount);
        this.setLId(this.lId);
    }

    public String className() {
        return "YYT.CloudGameMsgSession";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException cnse) {
            // impossible
        }
        // If super.clone ever threw, o would still be null here and null would be returned.
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(vMsgItem, "vMsgItem");
        jd.display(iNewMsgCount, "iNewMsgCount");
        jd.display(lId, "lId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Because this compares getClass rather than using instanceof, a subclass instance never
        // equals a CloudGameMsgSession.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        CloudGameMsgSession other = (CloudGameMsgSession) obj;
        return JceUtil.equals(vMsgItem, other.vMsgItem) &&
                JceUtil.equals(iNewMsgCount, other.iNewMsgCount) &&
                JceUtil.equals(lId, other.lId);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameMsgSession";
    }

    public int getINewMsgCount() {
        return this.iNewMsgCount;
    }

    public long getLId() {
        return this.lId;
    }

    public ArrayList<CloudGameMsgItem> getVMsgItem() {
        return this.vMsgItem;
    }

    @Override
    public int hashCode() {
        int[] iArr = {JceUtil.hashCode(vMsgItem), JceUtil.hashCode(iNewMsgCount), JceUtil.hashCode(lId)};
        return Arrays.hashCode(iArr);
    }

    @Override
    public void readFrom(JceInputStream jceStream) {
        // The sample list holds one CloudGameMsgItem so the stream knows which element type to
        // build for tag 0; it is static, made once, and reused by every later read on any
        // instance.
        if (cache_vMsgItem == null) {
            cache_vMsgItem = new ArrayList<>();
            CloudGameMsgItem cache_vMsgItem_item = new CloudGameMsgItem();
            cache_vMsgItem.add(cache_vMsgItem_item);
        }
        setVMsgItem((ArrayList<CloudGameMsgItem>) jceStream.read(cache_vMsgItem, 0, false));
        // These optional reads pass the current value as the default, so a missing tag 1 or 2
        // leaves the count or id as it was.
        setINewMsgCount(jceStream.read(this.iNewMsgCount, 1, false));
        this.setLId(jceStream.read(this.lId, 2, false));
    }

    public void setINewMsgCount(int iNewMsgCount) {
        this.iNewMsgCount = iNewMsgCount;
    }

    public void setLId(long lId) {
        this.lId = lId;
    }

    public void setVMsgItem(ArrayList<CloudGameMsgItem> vMsgItem) {
        this.vMsgItem = vMsgItem;
    }

    @Override
    public void writeTo(JceOutputStream jceStream) {
        // A null list is omitted rather than written, so a reader finds tag 0 absent; the int and
        // long are always written.
        if (this.vMsgItem != null) {
            jceStream.write(vMsgItem, 0);
        }
        jceStream.write(this.iNewMsgCount, 1);
        jceStream.write(this.lId, 2);
    }

    static ArrayList<CloudGameMsgItem> cache_vMsgItem;

    public CloudGameMsgSession(ArrayList<CloudGameMsgItem> vMsgItem, int iNewMsgCount, long lId) {
        this.setVMsgItem(vMsgItem);
        this.setINewMsgCount(iNewMsgCount);
        this.setLId(lId);
    }
}
