/*
 * List fragment for the PC tab, inheriting FigTopGameListFragment unchanged.
 */
package com.torletra.cloudgame.home.topgame

internal class FigTopPCGameListFragment : FigTopGameListFragment()
