package com.dornezo.kkk.feedback.api;

public final class BuildConfig {
}
