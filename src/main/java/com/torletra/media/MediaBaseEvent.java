/*
 * An empty class with no fields or methods of its own.
 */
package com.torletra.media;

public class MediaBaseEvent {
}
