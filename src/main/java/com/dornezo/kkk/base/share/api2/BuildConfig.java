package com.dornezo.kkk.base.share.api2;

public final class BuildConfig {
}
