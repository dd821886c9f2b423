/*
 * Declares the home page list adapter, adding nothing to the HeaderFooterListLineAdapter it
 * extends.
 */
package com.torletra.cloudgame.userinfo.ui

import android.app.Activity

import com.dornezo.kkk.listframe.adapter.HeaderFooterListLineAdapter

class FigPersonalHomePageAdapter(activity: Activity) : HeaderFooterListLineAdapter(activity) {
}
