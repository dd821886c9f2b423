package com.privilin.hmcp.enums;

/** Stand-in for the HMCP SDK's enum of the same name (a type the player's callbacks carry). */
public enum ErrorType {
}
