package com.privilin.hmcp.beans;

/** Stand-in for the HMCP SDK's message bean: a message the cloud host sends to the player. */
public class Message {
    public final String payload;

    public Message(String payload) {
        this.payload = payload;
    }
}
