/*
 * Holds a list row's content TextView and divider View, looked up once when the holder is built; a
 * missing ID throws.
 */
package com.duowan.kkk.loginui.impl.pages

import android.view.View
import android.widget.TextView
import com.duowan.ark.ui.widget.ViewHolder
import com.duowan.kkk.loginui.impl.R

class SimpleTextHolder(itemView: View) : ViewHolder(itemView) {

    val textView = itemView.findViewById<TextView>(R.id.mTvContent)!!
    val divider = itemView.findViewById<View>(R.id.mDivider)!!
}
