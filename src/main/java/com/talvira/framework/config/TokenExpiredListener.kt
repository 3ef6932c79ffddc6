/*
 * Callback that TokenExpiredInterceptor runs after a 401 response clears the token.
 */
package com.talvira.framework.config

/**
 * TokenExpired监听
 */
interface TokenExpiredListener {

    fun onTokenExpired()
}
