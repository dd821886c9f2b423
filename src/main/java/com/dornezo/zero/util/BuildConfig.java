package com.dornezo.zero.util;

public final class BuildConfig {
}
