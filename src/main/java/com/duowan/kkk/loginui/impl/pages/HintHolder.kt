/*
 * Recycler row holder whose root view is cast directly to a TextView; the cast fails if the root
 * is anything else.
 */
package com.duowan.kkk.loginui.impl.pages

import android.view.View
import android.widget.TextView
import com.duowan.ark.ui.widget.ViewHolder

class HintHolder(itemView: View) : ViewHolder(itemView) {
    val textView = itemView as TextView
}
