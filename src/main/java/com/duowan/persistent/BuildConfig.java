package com.duowan.persistent;

public final class BuildConfig {
}
