/*
 * Carries a cursor record whose twelve fields map to JCE tags 0 to 11: visable, x, y, width,
 * height, cursor_image_data, cloud_version, data_md5, cursor_image_type, sn, spot_x and spot_y.
 * readFrom and writeTo must agree on the tag for each field. writeToParcel runs writeTo and puts
 * the bytes into the Parcel as a single byte array. CREATOR reverses this by wrapping those bytes
 * in a JceInputStream and running readFrom on a new instance. equals and hashCode both use all
 * twelve fields.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CloudCursorData extends JceStruct implements Cloneable, Parcelable {
    public int visable = 0;
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
    public byte[] cursor_image_data = null;
    public long cloud_version = 0;
    public String data_md5 = "";
    public String cursor_image_type = "";
    public int sn = 0;
    public int spot_x = 0;
    public int spot_y = 0;

    /**
     * Routes each field's initializer value back through its setter; since the setters are plain
     * assignments, a new instance holds zeros, a null image array and two empty strings.
     */
    public CloudCursorData() {
        this.setVisable(this.visable);
        this.setX(this.x);
        this.setY(this.y);
        this.setWidth(this.width);
        this.setHeight(this.height);
        this.setCursor_image_data(this.cursor_image_data);
        this.setCloud_version(this.cloud_version);
        this.setData_md5(this.data_md5);
        this.setCursor_image_type(this.cursor_image_type);
        this.setSn(this.sn);
        this.setSpot_x(this.spot_x);
        this.setSpot_y(this.spot_y);
    }

    /**
     * Takes the twelve fields in tag order 0 to 11 and stores them as given, nulls included.
     */
    public CloudCursorData(int visable, int x, int y, int width, int height, byte[] cursor_image_data, long cloud_version, String data_md5, String cursor_image_type, int sn, int spot_x, int spot_y) {
        this.setVisable(visable);
        this.setX(x);
        this.setY(y);
        this.setWidth(width);
        this.setHeight(height);
        this.setCursor_image_data(cursor_image_data);
        this.setCloud_version(cloud_version);
        this.setData_md5(data_md5);
        this.setCursor_image_type(cursor_image_type);
        this.setSn(sn);
        this.setSpot_x(spot_x);
        this.setSpot_y(spot_y);
    }

    /**
     * A CloneNotSupportedException is caught and dropped, in which case the method returns null.
     */
    @Override
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    /**
     * Fixed type names that do not follow this class's Java package, one short and one qualified.
     */
    public String className() {
        return "YYT.CloudCursorData";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudCursorData";
    }

    /**
     * Reads the optional tags in the same order writeTo emits them, each through its setter.
     */
    @Override
    public void readFrom(JceInputStream stream) {
        this.setVisable(stream.read(this.visable, 0, false));
        this.setX(stream.read(this.x, 1, false));
        this.setY(stream.read(this.y, 2, false));
        this.setWidth(stream.read(this.width, 3, false));
        this.setHeight(stream.read(this.height, 4, false));
        // The byte-array read needs an array argument to select its overload, so a one-element
        // array is made on the first call and kept in the static cache for every later read by any
        // instance; the decoded result, not the cache, goes into cursor_image_data.
        if (null == cache_cursor_image_data) {
            cache_cursor_image_data = new byte[1];
            cache_cursor_image_data[0] = 0;
        }

        this.setCursor_image_data(stream.read(cache_cursor_image_data, 5, false));
        this.setCloud_version(stream.read(this.cloud_version, 6, false));
        this.setData_md5(stream.readString(7, false));
        this.setCursor_image_type(stream.readString(8, false));
        this.setSn(stream.read(this.sn, 9, false));
        this.setSpot_x(stream.read(this.spot_x, 10, false));
        this.setSpot_y(stream.read(this.spot_y, 11, false));
    }

    /**
     * The ints and the long are always written; the image array and the two strings are written
     * only when non-null, so a null there leaves its tag out of the output.
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.visable, 0);
        stream.write(this.x, 1);
        stream.write(this.y, 2);
        stream.write(this.width, 3);
        stream.write(this.height, 4);
        if (null != this.cursor_image_data) {
            stream.write(this.cursor_image_data, 5);
        }

        stream.write(this.cloud_version, 6);
        if (null != this.data_md5) {
            stream.write(this.data_md5, 7);
        }

        if (null != this.cursor_image_type) {
            stream.write(this.cursor_image_type, 8);
        }

        stream.write(this.sn, 9);
        stream.write(this.spot_x, 10);
        stream.write(this.spot_y, 11);
    }

    /**
     * Appends each field with its name to builder at the given nesting level, in tag order.
     */
    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.visable, "visable");
        displayer.display(this.x, "x");
        displayer.display(this.y, "y");
        displayer.display(this.width, "width");
        displayer.display(this.height, "height");
        displayer.display(this.cursor_image_data, "cursor_image_data");
        displayer.display(this.cloud_version, "cloud_version");
        displayer.display(this.data_md5, "data_md5");
        displayer.display(this.cursor_image_type, "cursor_image_type");
        displayer.display(this.sn, "sn");
        displayer.display(this.spot_x, "spot_x");
        displayer.display(this.spot_y, "spot_y");
    }

    /**
     * Requires the exact same runtime class, so a subclass instance is never equal to a plain
     * CloudCursorData; otherwise every field is compared through JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CloudCursorData other = (CloudCursorData) o;
            return JceUtil.equals(this.visable, other.visable) && JceUtil.equals(this.x, other.x) && JceUtil.equals(this.y, other.y) && JceUtil.equals(this.width, other.width) && JceUtil.equals(this.height, other.height) && JceUtil.equals(this.cursor_image_data, other.cursor_image_data) && JceUtil.equals(this.cloud_version, other.cloud_version) && JceUtil.equals(this.data_md5, other.data_md5) && JceUtil.equals(this.cursor_image_type, other.cursor_image_type) && JceUtil.equals(this.sn, other.sn) && JceUtil.equals(this.spot_x, other.spot_x) && JceUtil.equals(this.spot_y, other.spot_y);
        } else {
            return false;
        }
    }

    /**
     * Hashes the same twelve fields equals compares, each through JceUtil.hashCode, and combines
     * them with Arrays.hashCode, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        int[] hashCodes = new int[]{JceUtil.hashCode(visable),
                JceUtil.hashCode(x),
                JceUtil.hashCode(y),
                JceUtil.hashCode(width),
                JceUtil.hashCode(height),
                JceUtil.hashCode(cursor_image_data),
                JceUtil.hashCode(cloud_version),
                JceUtil.hashCode(data_md5),
                JceUtil.hashCode(cursor_image_type),
                JceUtil.hashCode(sn),
                JceUtil.hashCode(spot_x),
                JceUtil.hashCode(spot_y),
        };
        return Arrays.hashCode(hashCodes);
    }

    /**
     * The accessors below read and assign fields directly with no checks, and the fields are
     * public as well.
     */
    public int getVisable() {
        return this.visable;
    }

    public void setVisable(int visable) {
        this.visable = visable;
    }

    public int getX() {
        return this.x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return this.y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public byte[] getCursor_image_data() {
        return this.cursor_image_data;
    }

    public void setCursor_image_data(byte[] cursor_image_data) {
        this.cursor_image_data = cursor_image_data;
    }

    public long getCloud_version() {
        return this.cloud_version;
    }

    public void setCloud_version(long cloud_version) {
        this.cloud_version = cloud_version;
    }

    public String getData_md5() {
        return this.data_md5;
    }

    public void setData_md5(String data_md5) {
        this.data_md5 = data_md5;
    }

    public String getCursor_image_type() {
        return this.cursor_image_type;
    }

    public void setCursor_image_type(String cursor_image_type) {
        this.cursor_image_type = cursor_image_type;
    }

    public int getSn() {
        return this.sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public int getSpot_x() {
        return this.spot_x;
    }

    public void setSpot_x(int spot_x) {
        this.spot_x = spot_x;
    }

    public int getSpot_y() {
        return this.spot_y;
    }

    public void setSpot_y(int spot_y) {
        this.spot_y = spot_y;
    }

    /**
     * Expects exactly the single byte array that writeToParcel writes, decoded into a fresh
     * default instance.
     */
    public static final Creator<CloudCursorData> CREATOR = new Creator<CloudCursorData>() {
        @Override
        public CloudCursorData createFromParcel(Parcel in) {
            byte[] buf = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            CloudCursorData cloudCursorData = new CloudCursorData();
            cloudCursorData.readFrom(is);
            return cloudCursorData;
        }

        @Override
        public CloudCursorData[] newArray(int size) {
            return new CloudCursorData[size];
        }
    };

    /**
     * 0 declares that the parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the Parcel only ever sees one opaque JCE byte array, so its layout changes
     * only when writeTo's encoding does.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);

        dest.writeByteArray(os.toByteArray());
    }

    /**
     * Static, so one array is shared by all instances; readFrom creates it lazily and never
     * changes it afterwards.
     */
    static byte[] cache_cursor_image_data;
}
