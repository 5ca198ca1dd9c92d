package com.dalroren.game.zombielanding;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
