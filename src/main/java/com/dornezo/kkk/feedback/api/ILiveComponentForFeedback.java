/*
 * Empty interface; it declares no methods or constants at all.
 */
package com.dornezo.kkk.feedback.api;

public interface ILiveComponentForFeedback {
}
