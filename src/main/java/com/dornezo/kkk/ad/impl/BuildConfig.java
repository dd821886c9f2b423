package com.dornezo.kkk.ad.impl;

public final class BuildConfig {
}
