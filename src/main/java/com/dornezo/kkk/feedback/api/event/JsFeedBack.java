/*
 * Event type with no fields, so only its class carries meaning.
 */
package com.dornezo.kkk.feedback.api.event;

public class JsFeedBack {
}
