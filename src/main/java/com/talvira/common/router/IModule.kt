/*
 * Contract for a module: create and destroy hooks, logout, and a login reply as
 * Observable<Boolean>.
 */
package com.talvira.common.router

import android.content.Context
import com.talvira.common.entities.UserEntity
import rx.Observable

interface IModule {
    fun logout()
    fun onLogin(userEntity: UserEntity): Observable<Boolean>
    fun onCreate(context: Context)
    fun onDestroy()
}
