package com.torletra.cloudgame.utils;

public final class BuildConfig {
}
