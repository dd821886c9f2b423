/*
 * Pairs a version string (tag 0) with a channel string (tag 1) as a JCE struct. Unlike its
 * neighbours it has no Parcel support. The two-argument constructor fills both fields, and
 * readFrom and writeTo must keep the same tag numbers.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class AdAppInfo extends JceStruct implements Cloneable {
    public String channel = "";
    public String version = "";

    /**
     * Sets version to empty and keeps the empty channel default.
     */
    public AdAppInfo() {
        setVersion("");
        setChannel(this.channel);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.version, "version");
        jceDisplayer.display(this.channel, "channel");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses an exact class check, so subclass instances are never equal.
        if (obj == null || AdAppInfo.class != obj.getClass()) {
            return false;
        }
        AdAppInfo adAppInfo = (AdAppInfo) obj;
        return JceUtil.equals(this.version, adAppInfo.version) && JceUtil.equals(this.channel, adAppInfo.channel);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.version), JceUtil.hashCode(this.channel)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags are read in ascending order, matching the order writeTo uses.
        setVersion(jceInputStream.readString(0, false));
        setChannel(jceInputStream.readString(1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String version = this.version;
        // Null strings are skipped, so their tag is absent from the encoding.
        if (version != null) {
            jceOutputStream.write(version, 0);
        }
        String channel = this.channel;
        if (channel != null) {
            jceOutputStream.write(channel, 1);
        }
    }

    /**
     * Takes version first and channel second, the same order as the tags. Passing the two values
     * swapped would store each under the other's tag.
     */
    public AdAppInfo(String version, String channel) {
        setVersion(version);
        setChannel(channel);
    }
}
