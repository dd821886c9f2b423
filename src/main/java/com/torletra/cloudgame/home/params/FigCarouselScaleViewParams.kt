/*
 * Parcelable view parameters for a carousel row of LineItems. flushData stores a list and an inset
 * Rect, and bindViewInner passes them to FigCarouselScaleRecyclerView after the base bind. Only
 * the list is parceled, so a restored copy uses the empty default inset.
 */
package com.torletra.cloudgame.home.params

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.torletra.cloudgame.home.item.FigCarouselScaleRecyclerView
import com.dornezo.kkk.listframe.component.BaseLineEvent
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listline.params.BaseViewParams

class FigCarouselScaleViewParams : BaseViewParams<FigCarouselScaleRecyclerView> {
    private var list: List<LineItem<*, *>>? = null
    /**
     * Defaults to an empty Rect with all sides zero.
     */
    private var decorationOutRect = Rect()

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // Reads only the list; the inset is not in the parcel and stays at its zero default.
        list = parcel.createTypedArrayList(LineItem.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // The list goes after the base fields, matching the read order in the parcel constructor.
        parcel.writeTypedList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun bindViewInner(
        activity: Activity?,
        view: FigCarouselScaleRecyclerView?,
        lineEvent: BaseLineEvent?,
        bundle: Bundle,
        componentPosition: Int
    ) {
        super.bindViewInner(activity, view, lineEvent, bundle, componentPosition)
        // Passes the stored list, which may still be null, with the inset to the view.
        view?.flushData(list, decorationOutRect)
    }

    /**
     * Sets the data and resets the inset to a fresh zero Rect, discarding any inset set before.
     */
    fun flushData(data: List<LineItem<*, *>>) {
        flushData(data, Rect())
    }

    /**
     * Stores references to both arguments; the view gets them on the next bind.
     */
    fun flushData(data: List<LineItem<*, *>>, decorationOutRect: Rect) {
        this.list = data
        this.decorationOutRect = decorationOutRect
    }

    companion object CREATOR : Parcelable.Creator<FigCarouselScaleViewParams> {
        override fun createFromParcel(parcel: Parcel): FigCarouselScaleViewParams {
            return FigCarouselScaleViewParams(parcel)
        }

        override fun newArray(size: Int): Array<FigCarouselScaleViewParams?> {
            return arrayOfNulls(size)
        }
    }

}
