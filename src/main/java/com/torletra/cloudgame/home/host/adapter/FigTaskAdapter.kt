/*
 * Declares an empty adapter class with no members or supertype.
 */
package com.torletra.cloudgame.home.host.adapter

class FigTaskAdapter
