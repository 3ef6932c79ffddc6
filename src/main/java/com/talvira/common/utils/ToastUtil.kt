/*
 * Shows one toast at a time with a custom EHNotice view and queues the rest. The show methods
 * either display at once and set isShow, or queue a colored NoticeModel while a toast is up. show
 * displays the toast, then after a delay based on message length shows the head of the queue
 * through itself, so the chain continues until the queue is empty and isShow is cleared. One Toast
 * is created lazily and reused, with its window params changed by reflection.
 */
package com.talvira.common.utils

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import com.talvira.common.R
import com.talvira.common.widget.EHNotice
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * description：吐司通知
 */
object ToastUtil {

    //同一时间只展示一个消息
    private var isShow: Boolean = false

    //消息列表
    private val mMessageList = mutableListOf<EHNotice.NoticeModel>()

    /**
     * 布局
     */
    private fun initLayout(context: Context) = EHNotice(context)

    /**
     * Created on the first call with the application context, then reused; its view stays the
     * EHNotice set there, which the else branch casts back.
     */
    private var mToast: Toast? = null
    fun show(context: Context, msg: String?): EHNotice? {
        val eHNotice: EHNotice
        if (null == mToast) {
            mToast = Toast(context.applicationContext)

            // Reflection reaches the toast's internal window params to set size, translucency,
            // animation and centering; if a field is missing the exception is printed and the
            // toast keeps its default layout.
            try {
                //获取 mTN 成员变量
                val mTNField = mToast!!.javaClass.getDeclaredField("mTN")
                mTNField.isAccessible = true
                val mTNObject = mTNField.get(mToast!!)
                //获取 mParams 成员变量
                val mParamsField = mTNObject.javaClass.getDeclaredField("mParams")
                mParamsField.isAccessible = true
                val mParamsObject = mParamsField.get(mTNObject)
                val params = mParamsObject as WindowManager.LayoutParams

                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.format = PixelFormat.TRANSLUCENT
                params.windowAnimations = R.style.ToastAnimation
                params.gravity = Gravity.CENTER
            } catch (e: Exception) {
                e.printStackTrace()
            }

            eHNotice = initLayout(context.applicationContext)

            mToast?.view = eHNotice

        } else {
            eHNotice = mToast!!.view as EHNotice
        }

        // A null message shows nothing and the queue moves on at once.
        var dural: Long = 0
        if (msg != null) {
            // A 25-character message waits 3400 ms before the next queued one; a 10-character
            // message waits 1900 ms.
            if (msg.length > 20) {
                mToast?.duration = Toast.LENGTH_LONG
                dural = 3400
            } else {
                mToast?.duration = Toast.LENGTH_SHORT
                dural = 1900
            }
            mToast?.show()
        }
            // On the main thread, the queue head is passed to show, which starts its own timer, so
            // queued messages chain one after another; an empty queue resets isShow so the next
            // call displays at once.
            Observable.timer(dural, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (mMessageList.isNotEmpty()) {
                    val get = mMessageList[0]
                    this.show(context,get.message)?.show(get)
                    // Removal comes after the nested show, but that call's timer fires later, so
                    // the entry is already gone when the queue is read again.
                    mMessageList.removeAt(0)
                } else {
                    isShow = false
                }
            }
        return eHNotice
    }

    fun showError(context: Context, msg: String?): Unit {
        // While a toast is up, the message is queued with red, and shown later through EHNotice's
        // show with that model.
        if (isShow) {
            //添加到消息队列中
            mMessageList.add(EHNotice.NoticeModel(R.color.red, msg))
        } else {
            isShow = true
            this.show(context, msg)?.showErrorMessage(msg)
        }
    }

    fun showSuccess(context: Context, msg: String?): Unit {
        // Same queue-or-show rule as showError, using the primary color.
        if (isShow) {
            mMessageList.add(EHNotice.NoticeModel(R.color.colorPrimary, msg))
        } else {
            isShow = true
            this.show(context, msg)?.showSuccessMessage(msg)
        }
    }

    fun showMessage(context: Context, msg: String?): Unit {
        // Same queue-or-show rule, using the accent color.
        if (isShow) {
            mMessageList.add(EHNotice.NoticeModel(R.color.colorAccent, msg))
        } else {
            isShow = true
            this.show(context, msg)?.showMessage(msg)
        }
    }
}
