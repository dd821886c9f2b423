/*
 * Interface that declares no methods.
 */
package com.dornezo.kkk.push;

public interface ILiveInfoMoudleHelper {
}
