/*
 * Edits one course record made of a text detail and a set of photos. setupData reads the record's
 * autoId from the intent and asks the presenter to load it. onLoadCourseComplete fills the text
 * field and the adapter's url list and then redraws the grid. The save button sends the same
 * autoId, the edited text and the adapter's urls joined into one string by separateByComma back to
 * the presenter. The photo string is saved as one joined value and split on commas when loaded, so
 * both sides must use the same separator.
 */
package com.talvira.health.medicalrecord.view.medicalPhoto

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText

import com.talvira.common.base.BaseActivity
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.getAutoId
import com.talvira.health.medicalrecord.common.separateByComma
import com.talvira.health.medicalrecord.viewModel.MedicalEditCourseViewModel

class MedicalPhotoActivity : BaseActivity<MedicalPhotoContract.IPresenter>(), MedicalPhotoContract.IView {
    private val mAdapter by lazy { MedicalPhotoAdapter(this) }
    /**
     * The views are looked up lazily, so findViewById runs on first use, which must come after
     * setContentView in onCreate.
     */
    private val mRecyclerView by lazy { findViewById<View>(R.id.mr_recycler_view) as RecyclerView }
    private val mEditText by lazy { findViewById<View>(R.id.mr_detail_et) as EditText }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_medical_photo)
    }

    override fun setupView() {
        setupToolbar(true)
        // Four columns, with the first cell always the add button supplied by the adapter.
        val layoutManager = GridLayoutManager(this, 4)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = mAdapter
    }

    override fun setupEvent() {
    }

    override fun setupData() {
        val autoId = intent.getAutoId()
        mPresenter.loadCourse(autoId)
    }

    fun onBtnSaveClick(view: View) {
        // The urls are read from the adapter at click time, so they include photos added or
        // removed in the grid since loading.
        mPresenter.saveCourse(intent.getAutoId(), mEditText.text.toString(), mAdapter.urls.separateByComma())
    }

    override fun onLoadCourseComplete(viewModel: MedicalEditCourseViewModel) {
        mEditText.setText(viewModel.content)
        // The url list is cleared before it is refilled, so a repeated load does not add the same
        // photos twice.
        mAdapter.urls.clear()
        // Photos are stored as one comma-separated string and split back into separate urls here.
        // A null or empty photo leaves the list empty.
        viewModel.photo?.let { if (it.isNotEmpty()) mAdapter.urls.addAll(it.split(",")) }
        mAdapter.notifyDataSetChanged()
    }

    override fun setupPresenter(): MedicalPhotoContract.IPresenter {
        return MedicalPhotoPresenter(this)
    }
}
