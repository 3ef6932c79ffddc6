/*
 * Keeps a registry of IStorage providers by string key and sends each lookup to the provider
 * registered under that key. Providers must be registered before find is called for their key, and
 * registering an existing key replaces the earlier provider. print logs every current registration
 * with its description, framed by arrow lines.
 */
package com.talvira.common.storage

import android.util.Log
import rx.Observable

/**
 * 本地存储
 */
object Storage {

    /**
     * Holds one provider per key; a later register with the same key overwrites the earlier entry.
     */
    private val mMap = mutableMapOf<String, IStorage>()

    /**
     * 注册本地存储
     */
    fun register(key: String, iStorage: IStorage) {
        mMap[key] = iStorage
    }

    /**
     * An unregistered key gives an Observable that completes without emitting, so subscribers get
     * no value and no error.
     */
    fun find(key: String, vararg params: String): Observable<String> = if (mMap.keys.contains(key)) mMap[key]!!.find(*params) else Observable.empty<String>()

    fun print() {
        Log.e("storage", "--------数据注册开始--------")
        val enter = "\n\t\r\t\r"
        val down = "\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193"
        val up = "\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191"
        mMap.forEach {
            // Newlines in the description are swapped for the enter sequence, so multi-line text
            // stays indented inside the arrow block.
            Log.e("storage", "$down${enter}注册《${it.key}》${enter}描述：${it.value.des().replace("\n",enter)}\n$up")
        }
        Log.e("storage", "--------数据注册结束--------")
    }

    /**
     * Implementations receive params exactly as passed to Storage.find.
     */
    interface IStorage {
        fun find(vararg params: String): Observable<String>
        fun des() : String
    }
}
