package com.torletra.cloudgame.userinfo.api;

public final class BuildConfig {
}
