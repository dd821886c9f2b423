/*
 * Lets a tab name the Fragment class it shows.
 */
package com.torletra.cloudgame.home.tab

import androidx.fragment.app.Fragment

interface ITabId {
    fun getFragment(): Class<out Fragment>
}
