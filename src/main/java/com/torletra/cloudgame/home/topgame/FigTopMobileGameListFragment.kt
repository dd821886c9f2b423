/*
 * List fragment for the mobile tab, inheriting FigTopGameListFragment unchanged.
 */
package com.torletra.cloudgame.home.topgame

internal class FigTopMobileGameListFragment : FigTopGameListFragment()
