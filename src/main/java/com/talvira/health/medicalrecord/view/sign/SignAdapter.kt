/*
 * Shows a list of CommonEntity items as rows with a text, a checkbox and a SignLevelLayout, using
 * a list that the owner fills and refreshes. Ticking a checkbox writes the state back into the
 * item and rebinds its row. A level change in the SignLevelLayout also rebinds the row. Tapping a
 * row shows or hides its level layout.
 */
package com.talvira.health.medicalrecord.view.sign

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.common.entities.CommonEntity
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.widget.SignLevelLayout

class SignAdapter : BaseAdapter<BaseViewHolder>() {
    public val data = mutableListOf<CommonEntity>()

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
        val model = data[position]

        // The label is the value, with the remark in parentheses when one is set; value "A" with
        // remark "2" gives "A(2)".
        var title = "${model.value}"
        model.remark?.let { title += "($it)" }

        holder?.setText(R.id.mr_text_view, title)
        // The old listener is removed before setChecked. Otherwise a recycled row's listener would
        // fire and write this state into the item it was bound to before.
        holder?.findViewById<CheckBox>(R.id.mr_check_box)?.setOnCheckedChangeListener(null)
        holder?.setChecked(R.id.mr_check_box, model.isChecked)
        // The adapter position is kept in the view's tag so the listeners can find the item
        holder?.findViewById<CheckBox>(R.id.mr_check_box)?.setTag(R.id.mr_position, position)
        // The position is read from the tag when the box is clicked, not captured here. The row is
        // then rebound so its label and level layout follow the new state.
        holder?.findViewById<CheckBox>(R.id.mr_check_box)?.setOnCheckedChangeListener { buttonView, isChecked ->
            (buttonView.getTag(R.id.mr_position) as Int).let {
                data[it].isChecked = isChecked
                notifyItemChanged(it)
            }
        }

        // The layout receives the item itself, so any change it makes lands in the adapter's list.
        // The listener below only rebinds the row.
        holder?.findViewById<SignLevelLayout>(R.id.mr_sign_level_layout)?.commonEntity = model
        holder?.findViewById<SignLevelLayout>(R.id.mr_sign_level_layout)?.setTag(R.id.mr_position, position)
        holder?.findViewById<SignLevelLayout>(R.id.mr_sign_level_layout)?.onSignLevelChangedListener = object : SignLevelLayout.OnSignLevelChangedListener {
            override fun onSignLevelChanged(signLevelLayout: SignLevelLayout) {
                (signLevelLayout.getTag(R.id.mr_position) as Int).let {
                    notifyItemChanged(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder =
            BaseViewHolder(parent, R.layout.mr_item_sign)

    /**
     * Switches the level layout between GONE and VISIBLE. A layout that is INVISIBLE is set to
     * GONE.
     */
    override fun onItemClick(view: View?, position: Int) {
        super.onItemClick(view, position)
        view?.findViewById<View>(R.id.mr_sign_level_layout)?.let {
            if (it.visibility == View.GONE) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }
}
