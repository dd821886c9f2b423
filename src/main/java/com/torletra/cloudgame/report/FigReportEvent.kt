/*
 * Builds report event records from a FigReportEntity and collects string properties on them
 * through chained calls that each return the same instance. The private constructor means events
 * come only from newEvent, which fills the location id by formatting the entity's tag with the
 * caller's position arguments.
 */
package com.torletra.cloudgame.report

import com.duowan.ark.util.KLog
import com.raldavex.collections.MapEx

class FigReportEvent private constructor( // 页面定义，填写页面唯一标识
    val mPageId: String,
    val mPageName: String,
    // 位置定义，填写位置标识
    val mLocationId: String,
    // 位置描述，填写位置描述
    val mLocationDesc: String,
    val mEventId: String,
    val mEventName: String
) {
    val mProperties = HashMap<String, String>()
    /**
     * A null key or value is logged and skipped rather than thrown, so the chain of add calls
     * still continues.
     */
    fun addProperty(key: String?, value: String?): FigReportEvent {
        if (key != null && value != null) {
            MapEx.put(mProperties, key, value)
        } else {
            KLog.error(TAG, "key: $key" + "value: $value must not be null")
        }
        return this
    }

    fun addProperties(values: HashMap<String, String>): FigReportEvent {
        MapEx.putAll(mProperties, values)
        return this
    }

    fun reportEventWithBasic() {
    }

    fun reportEvent() {
    }

    override fun toString(): String {
        return "FigReportEvent(mPageId='$mPageId', mPageName='$mPageName', mLocationId='$mLocationId', mLocationDesc='$mLocationDesc', mEventId='$mEventId', mEventName='$mEventName', mProperties=$mProperties)"
    }

    companion object {
        private const val TAG = "FigReportEvent"

        fun newEvent(event: FigReportEntity, vararg position: Any): FigReportEvent {
            // The fields map as module to page id, page to page name, formatted tag to location
            // id, area to location description, action to event id, and label to event name. For
            // example, a tag of "item_%d" with position 3 gives "item_3".
            return FigReportEvent(event.module, event.page, String.format(event.tag, *position),
                event.area, event.action, event.label)
        }
    }
}
