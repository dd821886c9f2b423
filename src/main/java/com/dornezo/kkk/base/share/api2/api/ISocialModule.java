/*
 * Marker interface with no members, implemented by the SocialModule service.
 */
package com.dornezo.kkk.base.share.api2.api;

public interface ISocialModule {

}
