package com.lannovio;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
