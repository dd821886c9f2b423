/*
 * Parcelable pair of an IBinder and the name of the process that owns it, passed in Intent extras
 * and across binder calls. writeToParcel and the Parcel constructor must keep the same order,
 * binder first and then name. With the one-argument constructor processName stays null and
 * round-trips as null.
 */
package com.dallevex.sm.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class HBinderInfo implements Parcelable {
    /**
     * Used by Parcel and Intent to rebuild instances through the Parcel constructor.
     */
    public static final Creator<HBinderInfo> CREATOR = new Creator<HBinderInfo>() {
        public HBinderInfo createFromParcel(Parcel source) {
            return new HBinderInfo(source);
        }

        public HBinderInfo[] newArray(int size) {
            return new HBinderInfo[size];
        }
    };
    public IBinder binder;
    public String processName;

    public HBinderInfo() {
    }

    public HBinderInfo(IBinder binder, String processName) {
        this.binder = binder;
        this.processName = processName;
    }

    public HBinderInfo(IBinder binder) {
        this.binder = binder;
    }

    public HBinderInfo(Parcel in) {
        this.binder = in.readStrongBinder();
        this.processName = in.readString();
    }

    public IBinder getBinder() {
        return this.binder;
    }

    public String getProcessName() {
        return this.processName;
    }

    public String toString() {
        return "mProcessName:" + this.processName + "|mBinder:" + this.binder;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(this.binder);
        dest.writeString(this.processName);
    }
}
