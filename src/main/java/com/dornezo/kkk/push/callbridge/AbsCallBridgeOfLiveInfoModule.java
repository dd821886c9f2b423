/*
 * Abstract class with no members, so subclasses inherit no state or behaviour from it.
 */
package com.dornezo.kkk.push.callbridge;

public abstract class AbsCallBridgeOfLiveInfoModule {
}
