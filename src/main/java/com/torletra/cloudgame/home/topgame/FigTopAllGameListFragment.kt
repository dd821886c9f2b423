/*
 * List fragment for the category-0 tab, inheriting FigTopGameListFragment unchanged.
 */
package com.torletra.cloudgame.home.topgame

internal class FigTopAllGameListFragment : FigTopGameListFragment()
