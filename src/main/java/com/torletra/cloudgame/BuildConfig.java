package com.torletra.cloudgame;

public final class BuildConfig {
}
