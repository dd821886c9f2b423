package com.dornezo.kkk.base.share.impl2;

public final class BuildConfig {
}
