package com.dornezo.protocol;

public final class BuildConfig {
}
