package com.torletra.cloudgame.gamingroom.impl;

public final class BuildConfig {
}
