package com.torletra.cloudgame.figbusiness.api;

public final class BuildConfig {
}
