/*
 * Holds one shared string constant, a key whose value equals its own name.
 */
package com.talvira.common.base;

public class Constant {
    /**
     * 网络Url的键
     */
    public static final String NetworkUrlKey = "NetworkUrlKey";
}
