package com.torletra.cloudgame.gamedetail.impl;

public final class BuildConfig {
}
