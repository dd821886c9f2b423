/*
 * Feedback service interface; it declares no methods for implementers.
 */
package com.dornezo.kkk.feedback.api;

public interface IFeedbackModule {
}
