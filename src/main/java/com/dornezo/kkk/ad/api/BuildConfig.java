package com.dornezo.kkk.ad.api;

public final class BuildConfig {
}
