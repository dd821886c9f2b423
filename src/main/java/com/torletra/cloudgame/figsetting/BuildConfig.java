package com.torletra.cloudgame.figsetting;

public final class BuildConfig {
}
