/*
 * Contract for asking whether a given aid is a live room.
 */
package com.dornezo.kkk.ad.api;

public interface IHyAdLiveInfoModule {
    boolean isLiveRoom(String aid);

}
