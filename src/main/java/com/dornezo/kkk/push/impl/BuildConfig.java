package com.dornezo.kkk.push.impl;

public final class BuildConfig {
}
