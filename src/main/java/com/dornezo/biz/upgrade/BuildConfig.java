package com.dornezo.biz.upgrade;

public final class BuildConfig {
}
