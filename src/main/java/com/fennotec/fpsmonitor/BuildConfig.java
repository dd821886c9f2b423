package com.fennotec.fpsmonitor;

public final class BuildConfig {
}
