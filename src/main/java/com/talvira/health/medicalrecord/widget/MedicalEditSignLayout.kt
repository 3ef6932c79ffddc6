/*
 * Shows the signs stored as a JSON list in a course's result as a three-level list: a part header,
 * then a child-part subheader, then each sign with its optional level. setupChildData parses and
 * groups the signs into mList, the flat list the inner Adapter binds. The adapter lets editable
 * sign rows be swiped away or have their level changed through SignLevelDialog. After each change,
 * saveCourse turns the sign rows plus the rowless signs back into JSON and updates the stored
 * course record.
 */
package com.talvira.health.medicalrecord.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.talvira.common.base.BaseAdapter
import com.talvira.common.base.BaseViewHolder
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.dao.MedicalCourseDao
import com.talvira.health.medicalrecord.viewModel.NodeViewModel
import com.talvira.health.medicalrecord.viewModel.SignViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renrevo.widget.slidinglayout.SlidingLayout

/**
 * 类描述：编辑(体征)病历页面
 */

class MedicalEditSignLayout (context: Context) : MedicalEditBaseLayout(context) {

    /**
     * Rows in display order; setupChildData sets exactly one of part, childrenPart or sign on each
     * node, and the adapter picks the row style from whichever one is non-null.
     */
    val mList = mutableListOf<NodeViewModel>()

    // Signs with a null part or childPart get no row; saveCourse writes them back unchanged.
    private val mRowless = mutableListOf<SignViewModel>()

    /**
     * Resolved on first use inside init, so a view with this id must already exist then, or the
     * cast of null fails.
     */
    private val mRecyclerView by lazy {
        findViewById<View>(R.id.mr_recycler_view) as RecyclerView
    }

    private val mAdapter by lazy {
        Adapter()
    }

    init {
        mRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            isAutoMeasureEnabled = true
        }
        mRecyclerView.adapter = mAdapter
    }

    override fun setupChildData() {
        courseViewModel?.let {
            // Does nothing when the course or its result is null, so mList keeps its previous
            // rows.
            it.result?.let {
                val type = object : TypeToken<List<SignViewModel>>(){}.type
                val list = Gson().fromJson<List<SignViewModel>>(it, type)
                // 生成树状结构
                val map = HashMap<String, HashMap<String, MutableList<SignViewModel>>>()
                // A sign with a null part or null childPart gets no row and is kept in mRowless.
                mRowless.clear()
                // Example: A(P,C), B(P,C), D(Q,null) and E(null) give map {P:{C:[A,B]}, Q:{}} and
                // mRowless [D,E]; D still creates an empty Q entry, so Q's header is shown with no
                // rows under it.
                list?.forEach { sign ->
                    if (sign.part == null || sign.childPart == null) mRowless.add(sign)
                    sign.part?.let {
                        val map2 = if (map.containsKey(it)) {
                            map[it]!!
                        }else {
                            val map3 = HashMap<String, MutableList<SignViewModel>>()
                            map[it] = map3
                            map3
                        }
                        sign.childPart?.let {
                            val list3 = if(map2.containsKey(it)) {
                                map2[it]!!
                            }else {
                                val list4 = mutableListOf<SignViewModel>()
                                map2[it] = list4
                                list4
                            }
                            list3.add(sign)
                        }
                    }
                }
                // 转成展开树状
                mList.clear()
                // HashMap keys have no fixed order, so part and child-part groups may come out in
                // any order, while signs within a group keep their JSON order; the example above
                // yields P, C, A, B and Q.
                map.keys.forEach {
                    mList.add(NodeViewModel(part = it))
                    val map2 = map[it]
                    map2?.keys?.forEach {
                        mList.add(NodeViewModel(childrenPart = it))
                        val list3 = map2[it]
                        list3?.forEach {
                            mList.add(NodeViewModel(sign = it))
                        }
                    }
                }
                // 展示
                mRecyclerView.visibility = View.VISIBLE
                mAdapter.notifyDataSetChanged()
            }
        }

    }

    override fun setupChildLayout(): Int = R.layout.mr_medical_edit_recycler_view

    inner class Adapter : BaseAdapter<BaseViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            return BaseViewHolder(parent, R.layout.mr_item_medical_edit_recycler_view)
        }

        override fun getItemCount(): Int = mList.size

        /**
         * Rows are recycled, so all three text views are hidden first and only the one that
         * matches the node type is shown again.
         */
        override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
            // 初始化
            val data = mList[position]
            holder?.let {
                it.showOrHide(R.id.mr_child_text_view, false)
                it.showOrHide(R.id.mr_title_text_view, false)
                it.showOrHide(R.id.mr_child_child_text_view, false)
            }
            // Only sign rows can become swipeable, and only when the course allows editing; part
            // and child-part rows stay locked.
            var canEdit = false
            // 更新组
            data.part?.let {
                holder?.showOrHide(R.id.mr_title_text_view, true)
                holder?.setText(R.id.mr_title_text_view, it)
                canEdit = false
            }
            data.childrenPart?.let {
                holder?.showOrHide(R.id.mr_child_text_view, true)
                holder?.setText(R.id.mr_child_text_view, it)
                canEdit = false
            }
            data.sign?.let {
                holder?.showOrHide(R.id.mr_child_child_text_view, true)
                // A sign "fever" with level "2" shows as "fever(2)"; a sign without a level shows
                // its plain text.
                var showTxt = it.sign
                it.level?.let {
                    showTxt = "$showTxt($it)"
                }
                canEdit = courseViewModel!!.isCanEdit
                holder?.setText(R.id.mr_child_child_text_view, showTxt)
            }
            // 滑动删除和点击修改等级
            (holder?.findViewById<View>(R.id.mr_sliding_layout) as SlidingLayout?)?.isEnable = canEdit
            (holder?.findViewById<View>(R.id.mr_del_tv) as TextView?)?.setTag(R.id.mr_position, position)
            (holder?.findViewById<View>(R.id.mr_del_tv) as TextView?)?.setOnClickListener {clicked ->
                val index = clicked.getTag(R.id.mr_position) as Int
                // Removing a row shifts every later row up by one; the range change below rebinds
                // them so their position tags match again. For example, deleting index 3 of 6
                // rebinds rows 3 and 4.
                mList.removeAt(index)
                // 导致包括当前 it position 及后面位置 item 发生改变，所以在调用 notifyItemRemoved 之后后面也要调用 notifyItemRangeChanged
                notifyItemRemoved(index)
                // When the last row is removed, no later rows remain to rebind.
                if (index < mList.size) {
                    notifyItemRangeChanged(index, mList.size - index)
                }
                // 保存
                saveCourse()
            }
            (holder?.findViewById<View>(R.id.mr_child_child_text_view) as TextView?)?.setTag(R.id.mr_position, position)
            (holder?.findViewById<View>(R.id.mr_child_child_text_view) as TextView?)?.setOnClickListener {clicked ->
                if (courseViewModel?.isCanEdit != true) return@setOnClickListener
                // Permission is checked at click time, so the dialog never opens while the course
                // is not editable.
                val index = clicked.getTag(R.id.mr_position) as Int
                SignLevelDialog(context).apply {
                    onEditSignDialogListener = object : SignLevelDialog.OnEditSignDialogListener{
                        override fun onEditSignDialogSave(followSymptom: String) {
                            // A node without a sign is left unchanged, although the row is still
                            // refreshed and saved.
                            val data = mList[index]
                            data.sign?.level = followSymptom
                            notifyItemChanged(index)
                            // 保存
                            saveCourse()
                        }
                    }
                }.show()
            }
        }
    }

    /**
     * Persists the sign rows of mList in display order, followed by mRowless, so the stored order
     * can differ from the loaded JSON. A node counts as a sign row when its part and childrenPart
     * are both null or empty.
     */
    internal fun saveCourse() {
        val list2 = mutableListOf<SignViewModel>()
        val list3 = mutableListOf<NodeViewModel>()
        mList.forEach {
            // 过滤
            if ((it.part?.isEmpty() ?: true) && (it.childrenPart?.isEmpty() ?: true)) {
                list3.add(it)
            }
        }
        list3.forEach {
            list2.add(it.sign!!)
        }
        list2.addAll(mRowless)
        // 保存
        val dao = MedicalCourseDao()
        // If no record matches autoId, nothing is written and the edits live only in mList.
        dao.findByAutoId(courseViewModel?.autoId)?.let {
            it.result = Gson().toJson(list2)
            dao.saveOrUpdate(it)
        }
    }

}
