/*
 * Network configuration whose only override supplies a fixed HTTP base URL.
 */
package com.talvira.framework.config

open class DefaultNetworkConfig : NetworkConfig() {

    override fun httpBaseUrl(): String {
        return "http://api.dev.example/"
    }
}
