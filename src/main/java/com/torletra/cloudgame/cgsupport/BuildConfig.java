package com.torletra.cloudgame.cgsupport;

public final class BuildConfig {
}
