package com.dornezo.kkk.ops;

public final class BuildConfig {
}
