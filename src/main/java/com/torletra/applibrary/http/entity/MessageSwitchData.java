/*
 * Holds a single nullable Integer enabled rather than a boolean.
 */
package com.torletra.applibrary.http.entity;

public class MessageSwitchData {
    public Integer enabled;
}
