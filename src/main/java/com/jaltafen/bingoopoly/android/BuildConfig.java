package com.jaltafen.bingoopoly.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
