package com.dornezo.kkk.base.location.impl;

public final class BuildConfig {
}
