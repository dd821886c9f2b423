package com.dornezo.kkk.feedback.impl;

public final class BuildConfig {
}
