/*
 * Declares an empty class with no fields or methods.
 */
package com.torletra.cloudgame.gamedetail.bean;

public class DeletedFeedNotice {
}
