/*
 * Empty constants interface that declares nothing.
 */
package com.dornezo.kkk.base.share.api2.constant;

public interface IShareConstants {
}
