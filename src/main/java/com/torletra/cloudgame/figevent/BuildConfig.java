package com.torletra.cloudgame.figevent;

public final class BuildConfig {
}
