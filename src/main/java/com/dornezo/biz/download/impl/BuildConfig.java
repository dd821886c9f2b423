package com.dornezo.biz.download.impl;

public final class BuildConfig {
}
