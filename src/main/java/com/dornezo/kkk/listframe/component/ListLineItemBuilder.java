/*
 * Deprecated generic class with no members, bounded to Parcelable values and BaseLineEvent events.
 */
package com.dornezo.kkk.listframe.component;

import android.os.Parcelable;

@Deprecated
public class ListLineItemBuilder<VO extends Parcelable, E extends BaseLineEvent> {

}
