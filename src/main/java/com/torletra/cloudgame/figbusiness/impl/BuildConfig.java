package com.torletra.cloudgame.figbusiness.impl;

public final class BuildConfig {
}
