/*
 * Empty interface with no members; it declares nothing to implement.
 */
package com.dornezo.kkk.listframe.feature;

public interface IRefreshFeature {
}
