/*
 * Default IModule behaviour: logout() does nothing and onLogin() emits a single true, while
 * onCreate and onDestroy stay abstract.
 */
package com.talvira.common.router

import com.talvira.common.entities.UserEntity
import rx.Observable

abstract class AbstractModule : IModule {
    override fun logout() {
    }

    override fun onLogin(userEntity: UserEntity): Observable<Boolean> {
        val observable = Observable.just(true)
        return observable
    }
}
