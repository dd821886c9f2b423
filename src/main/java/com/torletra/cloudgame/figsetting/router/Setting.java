/*
 * Holds one action string, defaulting to fig_setting, in the same Serializable, Cloneable and
 * Parcelable form as Peripherals. Equality and hashing use only action. A parcel carries the
 * object through Java serialization and is read back into a new instance by CREATOR.
 */
package com.torletra.cloudgame.figsetting.router;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * 设置
 */
public class Setting implements Serializable, Cloneable, Parcelable {
    public String action = "fig_setting";
    public Setting() {
        this.setAction("fig_setting");
    }
    public Setting(String action) {
        this.setAction(action);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public Object clone() {
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return result;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Setting other = (Setting) o;
        // Equal when both action strings match, including both null; a subclass instance is never
        // equal because the exact classes are compared first.
        return Objects.equals(action, other.action);
    }

    @Override
    public int hashCode() {
        // For action "x" this yields 31 + "x".hashCode(); for a null action, 31.
        return Arrays.hashCode(new int[]{
                Objects.hashCode(action)
        });
    }

    public String className() {
        return "FIGAction.Setting";
    }

    public String fullClassName() {
        return "com.duowan.FIGAction.Setting";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the whole object with Java serialization, so it must be read back with
        // readSerializable, as createFromParcel does.
        out.writeSerializable(this);
    }

    public static final Creator<Setting> CREATOR = new Creator<Setting>() {

        @Override
        public Setting createFromParcel(Parcel source) {
            return (Setting) source.readSerializable();
        }

        @Override
        public Setting[] newArray(int size) {
            return new Setting[size];
        }
    };

    public byte[] toByteArray() {
        // Returns an empty array whatever action holds.
        return new byte[0];
    }
}
