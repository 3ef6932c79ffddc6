/*
 * Application base class that stores itself as a static instance when created, initialises Token
 * with itself, and destroys Token on terminate; finish broadcasts an exit event over RxBus.
 */
package com.talvira.framework

import android.support.multidex.MultiDexApplication

import com.talvira.framework.model.EHExitEventModel
import com.talvira.framework.model.Token
import com.talvira.framework.rx.RxBus

open class BaseApp : MultiDexApplication() {

    companion object {
        lateinit var instance: BaseApp
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Token.init(this)
    }

    open fun buildType() = 2

    override fun onTerminate() {
        Token.destroy()
        super.onTerminate()
    }


    /**
     * 发送退出事件
     */
    open fun finish() {
        // A new EHExitEventModel is posted each call, and RxBus subscribers decide what exiting
        // means.
        RxBus.getDefault().post(EHExitEventModel())
    }

}
