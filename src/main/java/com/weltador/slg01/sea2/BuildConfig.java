package com.weltador.slg01.sea2;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
