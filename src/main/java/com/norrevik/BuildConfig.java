package com.norrevik;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
