package com.dornezo.cloudgame_protocol;

public final class BuildConfig {
}
