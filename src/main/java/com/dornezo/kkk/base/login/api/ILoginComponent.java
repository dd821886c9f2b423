/*
 * Exposes the cloud-game app check and access to the login module.
 */
package com.dornezo.kkk.base.login.api;

public interface ILoginComponent {

    boolean isCloudGameApp();

    ILoginModule getLoginModule();
}
