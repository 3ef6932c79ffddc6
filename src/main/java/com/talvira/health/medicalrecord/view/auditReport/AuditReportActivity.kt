/*
 * Edits one medical course entry's text and photo grid. setupData asks the presenter to load the
 * entry named by the intent's auto id, and onLoadCourseComplete fills the text field and the
 * adapter's list. Picking photos replaces that list, and save hands the text and the list back to
 * the presenter with the same id. The adapter's data list is the single copy of the photos that
 * the picker, the grid and the save all share.
 */
package com.talvira.health.medicalrecord.view.auditReport

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText

import com.talvira.common.base.BaseActivity
import com.talvira.common.widget.photo.PhotoHandlerCallback
import com.talvira.common.widget.photo.PhotoPicker
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.getAutoId
import com.talvira.health.medicalrecord.model.InspectFormModel

class AuditReportActivity : BaseActivity<AuditReportContract.IPresenter>(), AuditReportContract.IView {

    private val mAuditReportAdapter by lazy {
        AuditReportAdapter(this)
    }

    private val mAuditReportRecyclerView by lazy {
        findViewById<View>(R.id.mr_audit_report_recycler_view) as RecyclerView
    }

    private val mInspectFormRecyclerView by lazy {
        findViewById<View>(R.id.mr_inspect_form_recycler_view) as RecyclerView
    }

    private val mDetailEditText by lazy {
        findViewById<View>(R.id.mr_detail_et) as EditText
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_audit_report)
    }

    override fun setupView() {
        setupToolbar(true)
        // Four columns per row; auto-measure lets the RecyclerView size itself from its rows.
        val gridLayoutManager = GridLayoutManager(this@AuditReportActivity, 4)
        gridLayoutManager.isAutoMeasureEnabled = true
        mAuditReportRecyclerView.layoutManager = gridLayoutManager
        mAuditReportRecyclerView.adapter = mAuditReportAdapter
    }

    override fun setupEvent() {
    }

    override fun setupData() {
        mPresenter.loadCourse(intent.getAutoId())
    }

    /**
     * inspects is not shown on this screen. The list is cleared before adding, so a null photos
     * leaves an empty grid rather than stale images.
     */
    override fun onLoadCourseComplete(detail: String?, photos: MutableList<String>?, inspects: MutableList<InspectFormModel>?) {
        mDetailEditText.setText(detail)
        mAuditReportAdapter.data.clear()
        photos?.apply {
            mAuditReportAdapter.data.addAll(this)
        }
        mAuditReportAdapter.notifyDataSetChanged()
    }

    override fun setupPresenter(): AuditReportContract.IPresenter = AuditReportPresenter(this)

    /**
     * The current list is handed to the picker with the callback. A successful pick replaces the
     * whole list, and a null result leaves it unchanged.
     */
    fun onAuditReportClick(view: View) {
        PhotoPicker(this).openMultiPicker(object : PhotoHandlerCallback() {
            override fun onSuccess(photoList: List<String>?) {
                photoList?.apply {
                    mAuditReportAdapter.data.clear()
                    mAuditReportAdapter.data.addAll(this)
                    mAuditReportAdapter.notifyDataSetChanged()
                }
            }
        }, mAuditReportAdapter.data, 9)
    }

    fun onInspectFormClick(view: View) {

    }

    /**
     * Passing null for inspections makes the presenter keep the course's stored reports. The
     * adapter's own list object is passed, not a copy.
     */
    fun onBtnSaveClick(view: View) {
        mPresenter.saveCourse(intent.getAutoId(), mDetailEditText.text.toString(), mAuditReportAdapter.data, null)
    }

}
