package com.jr.pltj.ydjd;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
