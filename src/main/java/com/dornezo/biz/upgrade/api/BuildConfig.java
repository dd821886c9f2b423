package com.dornezo.biz.upgrade.api;

public final class BuildConfig {
}
