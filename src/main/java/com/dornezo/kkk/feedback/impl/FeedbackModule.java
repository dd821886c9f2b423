/*
 * Feedback service built on AbsXService that adds no members itself.
 */
package com.dornezo.kkk.feedback.impl;

import com.teldevia.oak.componentkit.service.AbsXService;
import com.dornezo.kkk.feedback.api.IFeedbackModule;

public class FeedbackModule extends AbsXService implements IFeedbackModule {
}
