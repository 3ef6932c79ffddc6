package com.talvira.health;

public final class BuildConfig {

    /**
     * This is the constant that specify this is the release or debug build of
     * the project.
     */
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.talvira.health";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 142;
    public static final String VERSION_NAME = "1.4.2";
    public static final int BuildType = 2;

    /**
     * The gradle build type this package is derived from.
     */
    public static final String BUILD_TYPE = "debug";
}
