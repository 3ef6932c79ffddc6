/*
 * Maps string paths to fully qualified class names and opens those classes by reflection.
 * register() stores each RouterModel both in a path-to-class map, which lookups use, and in a
 * list, which only printDes() reads. The start() overloads resolve the class with Class.forName,
 * copy params into Intent extras and launch it, and the Activity form launches for a result.
 * fragment() instantiates the class instead. Routes must be registered before any lookup, and an
 * unknown path leads to an alert dialog or a logged error instead of a launch.
 */
package com.talvira.common.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.util.Log
import com.orhanobut.logger.Logger
import java.io.Serializable
import java.util.HashMap

object Router {
    private val mRouterStorage = mutableMapOf<String, String>()
    private val mList = mutableListOf<RouterModel>()


    /**
     * A repeated path overwrites the class in the map, so the latest registration wins, while the
     * list keeps every entry and printDes() prints both.
     */
    fun register(router: RouterModel) {
        mRouterStorage.put(router.path, router.clazz)
        mList.add(router)

    }

    /**
     * With only two arguments this overload is chosen over the ones with defaults, and each of
     * them forwards to the five-argument form with request code 0.
     */
    fun start(ctx: Activity, path: String) {
        start(ctx, path, 0, null)
    }

    fun start(ctx: Activity, path: String, params: HashMap<String, Any>? = null) {
        start(ctx, path, 0, params)
    }

    fun start(ctx: Activity, path: String, requestCode: Int = 0) {
        start(ctx, path, requestCode, null)
    }

    /**
     * Launches through startActivityForResult, so the calling Activity later gets onActivityResult
     * with requestCode. jumpSuccess stays false when the path is unregistered or when resolving or
     * starting the class throws, and either case falls through to the dialog below.
     */
    fun start(ctx: Activity, path: String, requestCode: Int = 0, params: HashMap<String, Any>? = null, flags: IntArray? = null) {
        var jumpSuccess = false
        if (mRouterStorage.keys.contains(path)) {
            val clazzName = mRouterStorage[path]
            try {
                val clazz = Class.forName(clazzName)
                val intent = Intent(ctx, clazz)
                if (params != null)
                    for ((key, value) in params) {
                        // Branch order decides the putExtra overload. A String takes the String
                        // branch although it is also a CharSequence and Serializable, and boxed
                        // Boolean, Long and Float are caught before Serializable. A Double such as
                        // 1.5 lands in the Serializable branch. Values matching no branch are
                        // skipped without notice.
                        when (value) {
                            is Int ->
                                intent.putExtra(key, value)
                            is String ->
                                intent.putExtra(key, value)
                            is CharSequence ->
                                intent.putExtra(key, value)
                            is Parcelable ->
                                intent.putExtra(key, value)
                            is Boolean ->
                                intent.putExtra(key, value)
                            is Long ->
                                intent.putExtra(key, value)
                            is Float ->
                                intent.putExtra(key, value)
                            is Serializable ->
                                intent.putExtra(key, value)
                        }
                    }
                if (flags != null)
                    for (flag in flags)
                        intent.addFlags(flag)
                ctx.startActivityForResult(intent, requestCode)
                jumpSuccess = true
            } catch (e: Exception) {
                e.printStackTrace()
                jumpSuccess = false
            }
        }
        if (!jumpSuccess) {
            try {
                AlertDialog.Builder(ctx)
                        .setTitle("Router路由")
                        .setMessage("$path 没有注册，请查看是否gradle.properties文件isDebug没关。")
                        .setNegativeButton("关闭") { dialog, _ -> dialog.dismiss() }
                        .create().show()
                // This exception is caught just below and only printed, so the caller of start()
                // returns normally.
                throw RuntimeException("$path 没有注册")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Unlike the Activity form, this one takes no request code or flags. A launch failure is
     * rethrown as a RuntimeException naming the class. An unregistered path shows the dialog, and
     * any exception raised there is only printed.
     */
    fun start(ctx: Context, path: String, params: HashMap<String, Any>? = null) {
        if (mRouterStorage.keys.contains(path)) {
            val clazzName = mRouterStorage[path]
            try {
                val clazz = Class.forName(clazzName)
                val intent = Intent(ctx, clazz)
                if (params != null)
                    for ((key, value) in params) {
                        when (value) {
                            is Int ->
                                intent.putExtra(key, value)
                            is String ->
                                intent.putExtra(key, value)
                            is CharSequence ->
                                intent.putExtra(key, value)
                            is Parcelable ->
                                intent.putExtra(key, value)
                            is Boolean ->
                                intent.putExtra(key, value)
                            is Long ->
                                intent.putExtra(key, value)
                            is Float ->
                                intent.putExtra(key, value)
                            is Serializable ->
                                intent.putExtra(key, value)
                        }
                    }
                ctx.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                throw RuntimeException("$clazzName 没有注册")
            }
        } else {
            try {
                AlertDialog.Builder(ctx)
                        .setTitle("Router路由")
                        .setMessage("$path 没有注册，请查看是否gradle.properties文件isDebug没关。")
                        .setNegativeButton("关闭") { dialog, _ -> dialog.dismiss() }
                        .create().show()
                throw RuntimeException("$path 没有注册")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Creates the fragment through its no-argument constructor. Returns null after logging when
     * the path is unknown, or when the class is missing, cannot be instantiated or is not a
     * Fragment.
     */
    fun fragment(path: String): Fragment? {
        var fragment: Fragment? = null
        if (mRouterStorage.keys.contains(path)) {
            try {
                val clazz = Class.forName(mRouterStorage[path])
                fragment = clazz.newInstance() as Fragment
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.e("没有这个Path的Fragment")
            }
        } else {
            Logger.e("没有这个Path的Fragment")
        }
        return fragment
    }

    /**
     * Logs every registered route at error level in registration order, each framed by the two
     * banner strings.
     */
    fun printDes() {
        Log.e("Router", "--------路由注册开始--------")
        val enter = "\n\t\r\t\r"
        val down = "\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193"
        val up = "\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191"
        mList.forEach {
            // Newlines in des are replaced by the enter separator, so multi-line descriptions keep
            // the same layout as the other fields.
            Log.e("Router", "$down${enter}注册《${it.name}》--${it.clazz}${enter}路径：${it.path}${enter}描述：${it.des.replace("\n", enter)}\n$up")
        }
        Log.e("Router", "--------路由注册结束--------")
    }
}
