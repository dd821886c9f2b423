/*
 * Fluent builder that collects a view type, an event and a view object and then builds a LineItem.
 * build only logs a debug message when the view type is still -1 or the object is null, and builds
 * the item anyway.
 */
package com.dornezo.kkk.listframe.component;

import android.os.Parcelable;

import com.duowan.ark.ArkUtils;

/**
 * 构造一个 LineItem 对象。
 *
 * @param <VO> viewObject
 * @param <E>  lineEvent
 */
public class LineItemBuilder<VO, E> {
    public int viewType = -1;

    public BaseLineEvent lineEvent;

    public Parcelable viewObject;

    public LineItemBuilder() {

    }

    public LineItem build() {
        if (-1 == viewType) {
            ArkUtils.logDebug("line view type MUST be settled");
        }

        if (viewObject == null) {
            ArkUtils.logDebug("view object MUST be nonnull");
        }

        return new LineItem(viewType, viewObject, lineEvent);
    }

    public <T> LineItemBuilder setViewType(Class<T> featureClass) {
        // Looks up the type by class name; an unregistered class gets NoneComponent's view type
        // instead.
        viewType = LineLineHelper.getViewType(featureClass);
        return this;
    }

    public LineItemBuilder setLineEvent(BaseLineEvent lineEvent) {
        this.lineEvent = lineEvent;
        return this;
    }

    public LineItemBuilder setViewObject(Parcelable viewObject) {
        this.viewObject = viewObject;
        return this;
    }

}
