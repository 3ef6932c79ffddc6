/*
 * Integer codes for the build types: release, beta and debug.
 */
package com.talvira.common.config.network;

public class BuildType {

    /**
     * 编译状态：
     */
    public static final int RELEASE = 0;
    public static final int BETA = 1;
    public static final int DEBUG = 2;

}
