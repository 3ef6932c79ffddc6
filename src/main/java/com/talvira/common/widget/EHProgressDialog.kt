/*
 * A borderless, non-cancelable progress dialog whose message comes from ProgressDialogEventModel
 * events on RxBus. The subscription starts at construction, is renewed in show() if it has ended,
 * and ends in onDestroy(). Each event is stored in model and written to the view if one exists.
 * onViewCreated applies the stored message to each new view.
 */
package com.talvira.common.widget

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talvira.common.R
import com.talvira.common.model.ProgressDialogEventModel
import com.talvira.framework.rx.RxBus
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class EHProgressDialog : DialogFragment() {
    /**
     * This must stay above init, so that its null initializer runs before subscribeEvents()
     * assigns it.
     */
    private var subscription: Subscription? = null

    init {
        setStyle(STYLE_NO_FRAME, R.style.EHProgressDialog)
        subscribeEvents()
    }

    private fun subscribeEvents() {
        subscription = RxBus.getDefault().toObservable(ProgressDialogEventModel::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { t ->
                    model = t
                    // Before onCreateView the view is null, so the message waits in model.
                    if (view != null && view!!.findViewById<TextView>(R.id.message_text_view) != null) {
                        view!!.findViewById<TextView>(R.id.message_text_view).text = model?.message
                    }
                }
    }

    private var model: ProgressDialogEventModel? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.progress_dialog, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        if (getView()!!.findViewById<TextView>(R.id.message_text_view) != null) {
            getView()!!.findViewById<TextView>(R.id.message_text_view).text = model?.message
            // Back presses and outside taps cannot cancel the dialog, so tapping the message is
            // the only touch that closes it.
            getView()!!.findViewById<TextView>(R.id.message_text_view).setOnClickListener { dismiss() }
        }
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        // BaseActivity shows the same instance again after a dismiss, whose onDestroy ended the
        // subscription, so it is made again before the event that follows the show.
        if (subscription?.isUnsubscribed != false) subscribeEvents()
        super.show(manager, tag)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        // After this call, bus events no longer reach the destroyed fragment.
        subscription?.unsubscribe()
        super.onDestroy()
    }
}
