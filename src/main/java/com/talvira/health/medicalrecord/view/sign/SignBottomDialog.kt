/*
 * A bottom sheet that shows a title above a list of CommonEntity items drawn by a SignAdapter. The
 * caller sets data and title, and the items are copied into the adapter each time the sheet is
 * shown.
 */
package com.talvira.health.medicalrecord.view.sign

import android.content.Context
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.talvira.common.entities.CommonEntity
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.initLinearManagerWithoutDivider

public class SignBottomDialog(context: Context) : BottomSheetDialog(context) {
    var data: MutableList<CommonEntity>? = null

    private val mSignTextView by lazy {
        findViewById<View>(R.id.mr_sign_text_view) as TextView
    }
    private val mSignRecyclerView by lazy {
        findViewById<View>(R.id.mr_sign_recycler_view) as RecyclerView
    }
    /**
     * The setter goes through the lazy view, so it works only after init has set the content view.
     */
    var title: String = ""
        set(value) {
            field = value

            mSignTextView.text = value
        }
    private val mSignAdapter by lazy {
        SignAdapter()
    }

    /**
     * setContentView must run first, because the lazy fields look up their views in this layout.
     * Without it the cast of a missing view would throw.
     */
    init {
        setContentView(R.layout.mr_layout_sign_bottom_dialog)
        mSignRecyclerView.initLinearManagerWithoutDivider(mSignAdapter)
    }

    /**
     * The adapter's list is refilled on every show. The entities are the same objects, so checkbox
     * changes mutate the caller's items. A null data shows an empty list.
     */
    override fun show() {
        super.show()

        mSignAdapter.data.clear()
        data?.let {
            mSignAdapter.data.addAll(it)
        }
        mSignAdapter.notifyDataSetChanged()
    }
}
