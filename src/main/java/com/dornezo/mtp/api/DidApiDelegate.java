/*
 * Declares a public class with no members; it does not implement DidApi.
 */
package com.dornezo.mtp.api;

public class DidApiDelegate {
}
