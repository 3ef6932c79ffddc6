/*
 * Four data-source choices; the comments mark the last two as single-source.
 */
package com.talvira.framework.repository;

public enum RequestType {

    Network_Local,
    Local_Network,
    Only_Network,   // 只从网络获取数据
    Only_Local      // 只从本地获取数据
}
