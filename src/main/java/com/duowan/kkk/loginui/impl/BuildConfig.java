package com.duowan.kkk.loginui.impl;

public final class BuildConfig {
}
