package com.dornezo.kkk.base.login;

public final class BuildConfig {
}
