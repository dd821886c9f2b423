/*
 * Wraps a picked media entity together with its local path so both can travel between Android
 * components as a Parcelable.
 */
package com.torletra.cloudgame.publisher

import android.os.Parcel
import android.os.Parcelable

import com.guoxiaoxing.phoenix.core.model.MediaEntity

class FigMediaInfo() : Parcelable {
    var mediaEntity: MediaEntity? = null
    var path: String? = null

    constructor(mediaEntity: MediaEntity) : this() {
        this.mediaEntity = mediaEntity
        // Path is copied from the entity once, so later edits to localPath are not seen here.
        this.path = mediaEntity.localPath
    }

    /**
     * Reads fields in the order writeToParcel writes them, path first and then entity. Changing
     * one order without the other misaligns the parcel.
     */
    constructor(parcel: Parcel) : this() {
        path = parcel.readString()
        mediaEntity = parcel.readParcelable(MediaEntity::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeParcelable(mediaEntity, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FigMediaInfo> {
        override fun createFromParcel(parcel: Parcel): FigMediaInfo {
            return FigMediaInfo(parcel)
        }

        override fun newArray(size: Int): Array<FigMediaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
