/*
 * Subclass of AbsBaseFeature that adds no members of its own.
 */
package com.dornezo.kkk.listframe.feature;

public class ListFeature extends AbsBaseFeature{
}
