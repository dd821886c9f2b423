package com.torletra.cloudgame.gamedetail.api;

public final class BuildConfig {
}
