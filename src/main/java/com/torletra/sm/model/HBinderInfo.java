/*
 * Pairs a binder with the name of the process that owns it, so both can travel inside intents and
 * binder calls. writeToParcel writes the binder and then the name, and the Parcel constructor
 * reads them back in that order, so the two must change together. The single-argument constructor
 * leaves processName null, and a null name is written and read back as null.
 */
package com.torletra.sm.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 外部进程连接信息
 */
public class HBinderInfo implements Parcelable {
    /**
     * 远端binder
     */
    public IBinder binder;

    /**
     * 进程名
     */
    public String processName;

    public HBinderInfo(IBinder iBinder) {
        this.binder = iBinder;
    }

    public HBinderInfo(IBinder iBinder, String processName) {
        this.binder = iBinder;
        this.processName = processName;
    }

    public HBinderInfo(Parcel source) {
        this.binder = source.readStrongBinder();
        this.processName = source.readString();
    }

    public IBinder getBinder() {
        return this.binder;
    }

    public String getProcessName() {
        return this.processName;
    }

    @Override
    public String toString() {
        return "mProcessName:" + this.processName + "|mBinder:" + this.binder;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, for example when the intent
     * extras are unpacked.
     */
    public static final Creator<HBinderInfo> CREATOR = new Creator<HBinderInfo>() {
        @Override
        public HBinderInfo createFromParcel(Parcel source) {
            return new HBinderInfo(source);
        }

        @Override
        public HBinderInfo[] newArray(int size) {
            return new HBinderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(this.binder);
        dest.writeString(this.processName);
    }
}
