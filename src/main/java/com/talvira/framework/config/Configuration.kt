/*
 * Holds global, replaceable network settings and an optional token-expiry callback.
 */
package com.talvira.framework.config

/**
 * 配置文件
 */
object Configuration {

    var networkConfig: NetworkConfig = DefaultNetworkConfig()
    var tokenListener: TokenExpiredListener? = null
}
