/*
 * Class with no fields or methods.
 */
package com.dornezo.kkk.push;

public class PushCallback {
}
