package com.dallevex.android.support.widget;

public final class BuildConfig {}
