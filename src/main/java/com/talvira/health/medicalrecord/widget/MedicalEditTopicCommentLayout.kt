/*
 * Shows a course's stored symptom list as a scrollable list of title rows and symptom rows, and
 * writes edits back to storage. setupChildData parses the course's JSON result into mList, which
 * the inner Adapter reads directly by position. Deleting a row through the swipe action, or
 * editing one through a dialog, changes mList and then calls saveCourse. saveCourse reloads the
 * stored record by autoId, replaces its symptoms with the symptom rows and saves it.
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
import com.talvira.health.medicalrecord.view.topicComment.TopicCommentDialog
import com.talvira.health.medicalrecord.viewModel.TopicCommentViewModel
import com.google.gson.Gson
import com.renrevo.widget.slidinglayout.SlidingLayout

class MedicalEditTopicCommentLayout(context: Context) : MedicalEditBaseLayout(context) {

    private val courseDao = MedicalCourseDao()
    /**
     * init reads this lazy view, so the mr_recycler_view view must already exist when this
     * subclass's init runs.
     */
    private val mRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.mr_recycler_view) }
    private val mAdapter: Adapter by lazy { Adapter() }
    /**
     * Title rows carry only part; symptom rows have a null part and a non-null model. saveCourse
     * relies on that split to rebuild the symptom list.
     */
    val mList = mutableListOf<TopicCommentAdapterViewModel>()

    init {
        val linearLayoutManager = LinearLayoutManager(this.context)
        linearLayoutManager.isAutoMeasureEnabled = true
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mAdapter
    }

    override fun setupChildLayout(): Int {
        return R.layout.mr_medical_edit_recycler_view
    }


    override fun setupChildData() {
        val courseVM = courseViewModel
        if (courseVM != null) {
            // When the result is null, nothing runs and mList keeps its previous rows.
            courseVM.result?.let {
                val viewModel = Gson().fromJson(it, TopicCommentViewModel::class.java)
                val dayNum = viewModel?.dayNum
                if (viewModel != null) {
                    // Group symptoms under a "part symptom dayNum" title row
                    val hashMap = hashMapOf<String, ArrayList<TopicCommentAdapterViewModel>>()
                    viewModel.symptoms?.forEach {
                        // String concatenation turns null fields into the text "null"; part
                        // "head", symptom "ache" and dayNum 3 give the key "head ache 3".
                        val part = "" + it.part + " " + it.symptom + " " + dayNum
                        if (hashMap.containsKey(part)) {
                            hashMap[part]?.add(TopicCommentAdapterViewModel(null, it.followSymptom, it))
                        } else {
                            val m = arrayListOf<TopicCommentAdapterViewModel>()
                            m.add(TopicCommentAdapterViewModel(null, it.followSymptom, it))
                            hashMap[part] = m
                        }
                    }

                    // Clearing first keeps repeated calls from duplicating rows.
                    mList.clear()
                    // HashMap iteration order is unspecified, so groups may appear in a different
                    // order than stored, and saveCourse writes symptoms back in this display
                    // order.
                    for ((part, models) in hashMap.entries) {
                        mList.add(TopicCommentAdapterViewModel(part, null, null))
                        mList += models
                    }

                    mRecyclerView.visibility = View.VISIBLE
                    mAdapter.notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * childrenPart is the shown and editable text; model is the parsed symptom object that
     * saveCourse writes back.
     */
    data class TopicCommentAdapterViewModel(
            val part: String? = null
            , var childrenPart: String? = null
            , val model: TopicCommentViewModel.Symptom? = null)


    inner class Adapter : BaseAdapter<BaseViewHolder>() {

        override fun getItemCount(): Int {
            return mList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            return BaseViewHolder(parent, R.layout.mr_item_medical_edit_recycler_view)
        }

        override fun onBindViewHolderWrapper(holder: BaseViewHolder?, position: Int) {
            val item = mList[position]
            // Holders are recycled, so every text view is hidden before the row's own fields
            // reopen it; mr_child_child_text_view is never shown here.
            holder?.showOrHide(R.id.mr_child_text_view, false)
            holder?.showOrHide(R.id.mr_title_text_view, false)
            holder?.showOrHide(R.id.mr_child_child_text_view, false)

            var isChildHas = false
            if (item.part != null) {
                holder?.showOrHide(R.id.mr_title_text_view, true)
                holder?.setText(R.id.mr_title_text_view, item.part)
            }

            if (item.childrenPart != null) {
                isChildHas = true
                holder?.showOrHide(R.id.mr_child_text_view, true)
                holder?.setText(R.id.mr_child_text_view, item.childrenPart)
            }

            // Swiping is enabled only for rows with childrenPart, and only while the course can be
            // edited; rows with a null followSymptom cannot be swiped.
            var slidingEnable = isChildHas
            val courseVM = courseViewModel
            if (courseVM != null && !courseVM.isCanEdit) {
                slidingEnable = false
            }

            (holder?.findViewById<View>(R.id.mr_sliding_layout) as SlidingLayout?)?.isEnable = slidingEnable
            (holder?.findViewById<View>(R.id.mr_del_tv) as TextView?)?.setTag(R.id.mr_position, position)
            (holder?.findViewById<View>(R.id.mr_del_tv) as TextView?)?.setOnClickListener {
                // The position comes from the tag set at bind time. The range rebind below
                // refreshes the tags of the rows that moved up.
                val position = it.getTag(R.id.mr_position) as Int
                mList.removeAt(position)
                notifyItemRemoved(position)
                // Removing index 2 from five rows leaves four, so rows 2 and 3 are rebound;
                // removing the last row leaves no range to rebind.
                if (position < mList.size) {
                    notifyItemRangeChanged(position, mList.size - position)
                }

                saveCourse()
            }
        }

        /**
         * Only rows with childrenPart in an editable course open the dialog; title rows ignore
         * clicks.
         */
        override fun onItemClick(view: View?, position: Int) {
            super.onItemClick(view, position)
            val courseVM = courseViewModel
            if (courseVM != null && courseVM.isCanEdit) {
                val item = mList[position]
                val childrenPart = item.childrenPart
                if (childrenPart != null) {
                    val dialog = TopicCommentDialog(context)
                    dialog.title = "编辑症状"
                    dialog.hint = childrenPart
                    dialog.show()
                    dialog.onAddTopicCommentDialogListener = object : TopicCommentDialog.OnAddTopicCommentDialogListener {
                        override fun onAddTopicCommentDialogSave(text: String) {
                            item.childrenPart = text
                            // The model is also updated, so saveCourse stores the new text and not
                            // just the displayed one.
                            item.model?.followSymptom = text
                            notifyItemChanged(position)
                            saveCourse()
                        }
                    }
                }
            }
        }

    }

    internal fun saveCourse() {
        val symptoms = mutableListOf<TopicCommentViewModel.Symptom>()
        // Each symptom row built in setupChildData has a model, so the non-null assertion holds
        // for rows made there.
        mList.filter { it.part.isNullOrEmpty() }.forEach { symptoms += it.model!! }
        // The stored record is reloaded, and only its symptoms are replaced; its other fields stay
        // as stored. If no record matches, nothing is saved.
        val m = courseDao.findByAutoId(courseViewModel?.autoId)
        if (m != null) {
            val viewModel = Gson().fromJson(m.result, TopicCommentViewModel::class.java)
            viewModel.symptoms = symptoms
            m.result = Gson().toJson(viewModel)
            courseDao.saveOrUpdate(m)
        }
    }
}
