package com.dornezo.kkk.listframe;

public final class BuildConfig {
}
