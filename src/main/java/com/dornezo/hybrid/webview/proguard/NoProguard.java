/*
 * Empty marker interface with no members, for classes to implement as a type tag.
 */
package com.dornezo.hybrid.webview.proguard;

public interface NoProguard {
}
