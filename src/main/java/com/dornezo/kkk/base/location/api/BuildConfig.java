package com.dornezo.kkk.base.location.api;

public final class BuildConfig {
}
