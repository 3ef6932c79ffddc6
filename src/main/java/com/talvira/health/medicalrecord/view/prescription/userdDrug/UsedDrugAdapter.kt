/*
 * Shows drugs grouped by brand name, with a header row per brand and a checkbox per drug, and
 * tracks which drugs are ticked. getItemCount rebuilds the flat row list from data on every call.
 * getItemViewType and binding read that list, so they rely on the count having been taken after
 * data last changed. Ticks are kept in selectList as drug entities, not positions, so they survive
 * a rebuild of the rows.
 */
package com.talvira.health.medicalrecord.view.prescription.userdDrug

import android.view.ViewGroup
import android.widget.CheckBox

import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.common.entities.DrugEntity
import com.talvira.common.storage.CommonStorage
import com.talvira.health.medicalrecord.R

class UsedDrugAdapter : BaseAdapter<BaseViewHolder>() {

    var data: List<DrugEntity> = ArrayList()
    private val mList = ArrayList<UsedDrugModel>()

    val selectList = mutableListOf<DrugEntity>()

    /**
     * A row with no drug is a brand header, and a row with a drug is a tickable drug.
     */
    data class UsedDrugModel(val title: String, val drug: DrugEntity? = null)

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        when(viewType) {
            0 -> return BaseViewHolder(parent, R.layout.mr_item_used_drug_header)
            else -> return BaseViewHolder(parent, R.layout.mr_item_used_drug)
        }
    }

    override fun getItemCount(): Int {
        mList.clear()
        // mutableMapOf keeps insertion order, so brands appear in the order of their first drug.
        // For example, drugs A(X), B(Y), C(X) give the rows X, A, C, Y, B and a count of 5.
        val map = mutableMapOf<String, MutableList<DrugEntity>>()
        for (item in data) {
            var list = mutableListOf<DrugEntity>()
            val key = item.brandName
            if (map.containsKey(key))
                list = map.get(key)!!
            else
                map.put(key, list)

            list.add(item)
        }
        for (key in map.keys) {
            mList.add(UsedDrugModel(key))
            map[key]?.forEach { item ->
                mList.add(UsedDrugModel("${item.name}(${item.brandName})${CommonStorage.getDrugUnit(item.unit)}/${CommonStorage.getDosageUnit(item.dosageUnit)}", item))
            }
        }
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is a header and type 1 is a drug row, matching the layouts chosen in
        // onCreateViewHolder.
        return if (mList[position].drug == null) 0 else 1
    }

    override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
        when(getItemViewType(position)) {
            0 -> {
                holder?.setText(R.id.mr_text_view, mList[position].title)
            }

            1 -> {
                holder?.setText(R.id.mr_check_box, mList[position].title)
                holder?.findViewById<CheckBox>(R.id.mr_check_box)?.setTag(R.id.mr_position, position)

                val drugEntity = mList[position].drug!!
                // detach the recycled listener so restoring the checked state doesn't toggle the selection
                holder?.findViewById<CheckBox>(R.id.mr_check_box)?.setOnCheckedChangeListener(null)
                holder?.findViewById<CheckBox>(R.id.mr_check_box)?.isChecked = selectList.contains(drugEntity)
                holder?.findViewById<CheckBox>(R.id.mr_check_box)?.setOnCheckedChangeListener { buttonView, isChecked ->
                    val i = buttonView?.getTag(R.id.mr_position) as Int
                    val drug = mList[i].drug!!
                    // Toggles by membership, using DrugEntity equality, rather than reading
                    // isChecked.
                    if (selectList.contains(drug))
                        selectList.remove(drug)
                    else
                        selectList.add(drug)
                }
            }
        }
    }
}
