/*
 * Handler subtype of AbsPushDialogHandler that adds no members of its own.
 */
package com.dornezo.kkk.push.handler;

public class ChangeToCloseHandler extends AbsPushDialogHandler {

}
