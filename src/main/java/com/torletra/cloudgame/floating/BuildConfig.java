package com.torletra.cloudgame.floating;

public final class BuildConfig {
}
