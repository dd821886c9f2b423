package com.welvolia.userinfo.impl;

public final class BuildConfig {
}
