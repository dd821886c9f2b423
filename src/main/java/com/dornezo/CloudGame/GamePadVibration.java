/*
 * Holds one gamepad vibration record: two motor values and an id. It converts that record to and
 * from Jce tagged binary through writeTo and readFrom, and renders it as text through display.
 * Android parcelling reuses the same Jce binary, carried as a single byte array. Because both
 * paths share one encoding, the tags in writeTo and readFrom must stay paired (0 left motor, 1
 * right motor, 2 id) for a parcelled object to come back intact.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

// 手柄震动对象
public class GamePadVibration extends JceStruct
        implements Cloneable, Parcelable {
    public int leftmotor = 0;
    public int rightmotor = 0;
    public int id = 0;

    /**
     * Field initializers run before this body, so each setter just reassigns its field's default
     * and a new object starts as left 0, right 0, id 0.
     */
    public GamePadVibration() {
        setLeftmotor(this.leftmotor);
        setRightmotor(this.rightmotor);
        setId(this.id);
    }

    public GamePadVibration(int leftmotor, int rightmotor, int id) {
        setLeftmotor(leftmotor);
        setRightmotor(rightmotor);
        setId(id);
    }

    public String className() {
        return "CloudGame.GamePadVibration";
    }

    /**
     * If the superclass clone throws CloneNotSupportedException, the exception is swallowed and
     * null is returned, so callers get either a copy or null.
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
        _ds.display(this.leftmotor, "leftmotor");
        _ds.display(this.rightmotor, "rightmotor");
        _ds.display(this.id, "id");
    }

    /**
     * Comparing getClass rather than using instanceof means an instance of a subclass is never
     * equal to this type, even when all three ints match.
     */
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
        GamePadVibration t = (GamePadVibration) o;
        return (JceUtil.equals(this.leftmotor, t.leftmotor)) && (JceUtil.equals(this.rightmotor, t.rightmotor)) && (JceUtil.equals(this.id, t.id));
    }

    public String fullClassName() {
        return "com.dornezo.CloudGame.GamePadVibration";
    }

    public int getId() {
        return this.id;
    }

    public int getLeftmotor() {
        return this.leftmotor;
    }

    public int getRightmotor() {
        return this.rightmotor;
    }

    /**
     * Hashes the same three fields that equals compares, in the same order, so two equal objects
     * always give equal hashes.
     */
    public int hashCode() {
        int[] a = new int[3];
        a[0] = JceUtil.hashCode(this.leftmotor);
        a[1] = JceUtil.hashCode(this.rightmotor);
        a[2] = JceUtil.hashCode(this.id);
        return Arrays.hashCode(a);
    }

    /**
     * Each read passes the field's current value as the default for that tag; on an object from
     * the no-arg constructor that default is 0.
     */
    public void readFrom(JceInputStream _is) {
        setLeftmotor(_is.read(this.leftmotor, 0, false));
        setRightmotor(_is.read(this.rightmotor, 1, false));
        setId(_is.read(this.id, 2, false));
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftmotor(int leftmotor) {
        this.leftmotor = leftmotor;
    }

    public void setRightmotor(int rightmotor) {
        this.rightmotor = rightmotor;
    }

    /**
     * The three ints are written with no null checks, so all three tags are always present in the
     * output.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.leftmotor, 0);
        _os.write(this.rightmotor, 1);
        _os.write(this.id, 2);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<GamePadVibration> CREATOR = new Parcelable.Creator<GamePadVibration>() {
        public GamePadVibration createFromParcel(Parcel in) {
            // Reverses writeToParcel: the byte array is wrapped in a stream, and a default object
            // is filled by readFrom.
            byte[] bytes = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            GamePadVibration temp = new GamePadVibration();
            temp.readFrom(is);
            return temp;
        }

        public GamePadVibration[] newArray(int size) {
            return new GamePadVibration[size];
        }
    };
}
