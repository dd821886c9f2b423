package com.dornezo.kkk.ops.impl;

public final class BuildConfig {
}
