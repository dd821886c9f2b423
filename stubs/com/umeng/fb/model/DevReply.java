package com.umeng.fb.model;

/**
 * Stand-in for the Umeng feedback SDK (com.umeng.fb, not served here): only the types the app uses.
 * A reply written by the developer.
 */
public class DevReply extends Reply {
}
