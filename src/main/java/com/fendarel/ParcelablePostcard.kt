/*
 * Wraps an ARouter Postcard so it can travel in a Parcel. It writes the URI, extras, flags,
 * timeout, options bundle and transition animations, and rebuilds a new postcard from them on the
 * other side. The reads in the Parcel constructor must mirror writeToParcel value for value,
 * because Parcel contents are positional.
 */
package com.fendarel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 支持Parcelable的ARouter的路径信息类
 */
class ParcelablePostcard : Parcelable {
    val postcard: Postcard

    constructor(postcard: Postcard) : super() {
        this.postcard = postcard
    }

    companion object CREATOR : Parcelable.Creator<ParcelablePostcard> {
        override fun createFromParcel(parcel: Parcel): ParcelablePostcard {
            return ParcelablePostcard(parcel)
        }

        override fun newArray(size: Int): Array<ParcelablePostcard?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The postcard is rebuilt through ARouter.build from the URI, so only the values written in
     * writeToParcel are restored. Anything else the original postcard held starts fresh.
     */
    constructor(parcel: Parcel) : this(
            ARouter.getInstance()
                    .build(parcel.readParcelable<Parcelable>(Uri::class.java.classLoader) as? Uri)
                    .with(parcel.readBundle(ParcelablePostcard::class.java.classLoader)).withFlags(parcel.readInt())
                    .setTimeout(parcel.readInt())
                    .withOptionsCompatBundle(parcel.readBundle())
                    .withTransition(parcel.readInt(), parcel.readInt())
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(postcard.uri, flags)
        dest.writeBundle(postcard.extras)
        dest.writeInt(postcard.flags)
        dest.writeInt(postcard.timeout)
        dest.writeBundle(postcard.optionsBundle)
        dest.writeInt(postcard.enterAnim)
        dest.writeInt(postcard.exitAnim)
    }

    override fun describeContents(): Int {
        return 0
    }
}
