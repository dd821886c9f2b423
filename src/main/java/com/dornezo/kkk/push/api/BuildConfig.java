package com.dornezo.kkk.push.api;

public final class BuildConfig {
}
