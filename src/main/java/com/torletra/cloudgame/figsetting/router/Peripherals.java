/*
 * Holds a single action string, defaulting to fig_peripherals, as a Serializable, Cloneable and
 * Parcelable value. Equality and hashing depend only on action. Parceling writes the whole object
 * with Java serialization, so createFromParcel yields a new, equal instance.
 */
package com.torletra.cloudgame.figsetting.router;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Peripheral
 */
public class Peripherals implements Serializable, Cloneable, Parcelable {
    public String action = "fig_peripherals";
    public Peripherals() {
        this.setAction("fig_peripherals");
    }
    public Peripherals(String action) {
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
        // Shallow copy through Object.clone; because the class implements Cloneable the catch is
        // not expected to run, and if it did null would be returned.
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
        Peripherals other = (Peripherals) o;
        return Objects.equals(action, other.action);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over a one-element array gives 31 + the action's hash, or 31 when action
        // is null.
        return Arrays.hashCode(new int[]{
                Objects.hashCode(action)
        });
    }

    public String className() {
        return "FIGAction.Peripherals";
    }

    public String fullClassName() {
        return "com.duowan.FIGAction.Peripherals";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(this);
    }

    public static final Creator<Peripherals> CREATOR = new Creator<Peripherals>() {

        @Override
        public Peripherals createFromParcel(Parcel source) {
            return (Peripherals) source.readSerializable();
        }

        @Override
        public Peripherals[] newArray(int size) {
            return new Peripherals[size];
        }
    };

    public byte[] toByteArray() {
        // Always returns an empty array; no field is encoded.
        return new byte[0];
    }
}
