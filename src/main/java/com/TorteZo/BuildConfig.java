package com.TorteZo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
