/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.torletra.cloudgame.home.widget;

public class FigVideoConstraintLayout {
}
