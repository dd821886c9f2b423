/*
 * Another empty AbsPushDialogHandler subtype that declares nothing beyond the base class.
 */
package com.dornezo.kkk.push.handler;

public class SubscribeHandler extends AbsPushDialogHandler {

}
