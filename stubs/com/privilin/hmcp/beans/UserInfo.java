package com.privilin.hmcp.beans;

/** Stand-in for the HMCP SDK's user bean: who plays, as the app's backend vouches for them. */
public class UserInfo {
    public String userId;
    public String userToken;
}
