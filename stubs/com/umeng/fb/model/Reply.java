package com.umeng.fb.model;

/**
 * Stand-in for the Umeng feedback SDK (com.umeng.fb, not served here): only the types the app uses.
 * One reply in a feedback conversation.
 */
public class Reply {
}
