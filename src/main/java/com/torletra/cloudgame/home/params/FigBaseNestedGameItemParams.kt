/*
 * Parcelable view parameters for a nested game row. They hold a LineItem list and a decoration
 * inset Rect. flushData stores both, and bindViewInner passes them to FigBaseNestedGameItemView
 * after the base class binds. Only the list crosses a Parcel, so a restored copy falls back to the
 * default inset.
 */
package com.torletra.cloudgame.home.params

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.item.FigBaseNestedGameItemView
import com.dornezo.kkk.listframe.component.BaseLineEvent
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listline.params.BaseViewParams

class FigBaseNestedGameItemParams : BaseViewParams<FigBaseNestedGameItemView> {
    /**
     * Stays null until flushData is called or a parcel with a list is read, and it is passed to
     * the view as is.
     */
    private var listData: List<LineItem<*, *>>? = null

    /**
     * Defaults to a dp10 dimension-resource inset on left and right and zero on top and bottom. It
     * reads resources from DSBaseApp.application at construction, so the application must already
     * be set.
     */
    private var decorationOutRect = Rect(
        DSBaseApp.application.getResources().getDimensionPixelSize(R.dimen.dp10), 0,
        DSBaseApp.application.getResources().getDimensionPixelSize(R.dimen.dp10), 0
    )

    constructor() : super()

    /**
     * Only the list is restored here; decorationOutRect is not written to the parcel and keeps its
     * dimension-based default.
     */
    constructor(parcel: Parcel) : super(parcel) {
        listData = parcel.createTypedArrayList(LineItem.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // Written after the base fields, which matches the read order in the parcel constructor.
        parcel.writeTypedList(listData)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun bindViewInner(
        activity: Activity?,
        view: FigBaseNestedGameItemView?,
        lineEvent: BaseLineEvent?,
        bundle: Bundle,
        componentPosition: Int
    ) {
        super.bindViewInner(activity, view, lineEvent, bundle, componentPosition)
        // The view gets the stored list, possibly null, together with the current inset.
        view?.flushData(listData, decorationOutRect)
    }

    /**
     * Replaces both the list and the inset; the new data takes effect on the next bindViewInner.
     */
    fun flushData(data: List<LineItem<*, *>>, decorationOutRect: Rect) {
        this.listData = data
        this.decorationOutRect = decorationOutRect
    }

    fun getData(): List<LineItem<*, *>>? {
        return listData
    }

    companion object CREATOR : Parcelable.Creator<FigBaseNestedGameItemParams> {
        override fun createFromParcel(parcel: Parcel): FigBaseNestedGameItemParams {
            return FigBaseNestedGameItemParams(parcel)
        }

        override fun newArray(size: Int): Array<FigBaseNestedGameItemParams?> {
            return arrayOfNulls(size)
        }
    }

}
