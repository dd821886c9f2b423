/*
 * Shows the view when the flag is true, otherwise sets it GONE.
 */
package com.torletra.cloudgame.kotlinext

import android.view.View

fun View.setVisibility(isShow: Boolean) {
  if (isShow) {
    this.visibility = View.VISIBLE
  } else {
    this.visibility = View.GONE
  }
}
