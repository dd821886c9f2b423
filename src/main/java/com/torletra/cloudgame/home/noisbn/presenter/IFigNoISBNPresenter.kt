/*
 * Empty interface that only inherits IFigNoISBNFragment's members.
 */
package com.torletra.cloudgame.home.noisbn.presenter

import com.torletra.cloudgame.home.noisbn.view.IFigNoISBNFragment

interface IFigNoISBNPresenter : IFigNoISBNFragment {
}
