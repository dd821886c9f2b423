/*
 * An empty AbsPushDialogHandler subtype; everything it has comes from that base.
 */
package com.dornezo.kkk.push.handler;

public class NonePushDialogHandler extends AbsPushDialogHandler {

}
