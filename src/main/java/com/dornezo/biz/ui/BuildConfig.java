package com.dornezo.biz.ui;

public final class BuildConfig {
}
