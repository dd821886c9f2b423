package com.dornezo.biz.wup;

public final class BuildConfig {
}
