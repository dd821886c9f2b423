package com.dornezo.kkk.login;

public final class BuildConfig {
}
