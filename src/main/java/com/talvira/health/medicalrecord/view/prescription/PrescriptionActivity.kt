/*
 * Builds a prescription from drugs picked in a search box and a comma-separated detail text, then
 * saves both into a course record. The presenter answers through callbacks: onLoadDrug and
 * onLoadPrescriptionConfig feed the two suggestion lists, and onLoadPrescriptions and onLoadDetail
 * fill the rows and the detail of the course requested in onResume. The drug rows live in
 * mAdapter.data. Both the picker and the loader change that list, and the save button hands it to
 * the presenter as is.
 */
package com.talvira.health.medicalrecord.view.prescription

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.MultiAutoCompleteTextView
import com.talvira.common.base.BaseActivity
import com.talvira.common.entities.DrugEntity
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.getAutoId
import com.talvira.health.medicalrecord.common.initLinearManagerWithoutDivider
import com.talvira.health.medicalrecord.common.setAutoId
import com.talvira.health.medicalrecord.model.PrescriptionModel
import com.talvira.health.medicalrecord.view.prescription.userdDrug.UsedDrugActivity

/**
 * Edits a record's prescription, which is a list of drug rows plus a free-text detail. The
 * course's autoId comes from the intent.
 */
class PrescriptionActivity : BaseActivity<PrescriptionContract.IPresenter>(), PrescriptionContract.IView {


    private val mSearchDrugTextView by lazy { findViewById<View>(R.id.mr_search_drug_et) as AutoCompleteTextView }
    private val mDetailTextView by lazy { findViewById<View>(R.id.mr_detail_et) as MultiAutoCompleteTextView }
    private val mRecyclerView by lazy { findViewById<View>(R.id.mr_recycler_view) as RecyclerView }

    private val mPrescriptionDrugAdapter by lazy { PrescriptionDrugAdapter() }
    private val mAdapter by lazy { PrescriptionAdapter() }

    /**
     * Set before the load is requested, and cleared only when leaving for UsedDrugActivity.
     */
    private var mCourseLoaded = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_prescription)
    }

    /**
     * Loads the course on the first resume only, so rows and detail not yet saved are kept on later
     * resumes. Opening UsedDrugActivity loads it again on return, as that screen saves its drugs
     * into the stored course.
     */
    override fun onResume() {
        super.onResume()
        if (!mCourseLoaded) {
            mCourseLoaded = true
            mPresenter.loadCourse(intent.getAutoId())
        }
    }

    override fun setupView() {
        setupToolbar(true)

        // Suggestions appear after one typed character instead of the default two.
        mSearchDrugTextView.threshold = 1
        mSearchDrugTextView.setAdapter(mPrescriptionDrugAdapter)

        mRecyclerView.initLinearManagerWithoutDivider(mAdapter)
    }

    override fun setupEvent() {
        // Each pick appends a new row copied from the chosen drug, so picking the same drug twice
        // gives two rows.
        mSearchDrugTextView.setOnItemClickListener { adapterView, _, position, _ ->
            val drug = mPrescriptionDrugAdapter.getItem(position) as DrugEntity
            mAdapter.data.add(PrescriptionModel().also {
                it.drug = drug.name
                it.drugId = drug.id.toString()
                it.brandName = drug.brandName
                it.dosage = drug.dosage
                it.norm = drug.norm
                it.unit = drug.unit
                it.useFrequency = drug.useFrequency
                it.useMethod = drug.useMethod
            })
            // The new row is the last one, so its index is size - 1; with one row already shown,
            // the insert lands at index 1.
            mAdapter.notifyItemInserted(mAdapter.data.size - 1)
        }
    }

    override fun setupData() {
        mPresenter.loadCommonData()
    }

    override fun onLoadDetail(detail: String?) {
        mDetailTextView.setText(detail)
    }

    override fun onLoadPrescriptions(data: MutableList<PrescriptionModel>) {
        // Replaces rather than merges, so rows picked but not yet saved are dropped.
        mAdapter.data.clear()
        mAdapter.data.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    override fun onLoadDrug(data: MutableList<DrugEntity>) {
        mPrescriptionDrugAdapter.drugs.clear()
        mPrescriptionDrugAdapter.drugs.addAll(data)
    }

    override fun onLoadPrescriptionConfig(data: MutableList<String>) {
        // CommaTokenizer lets each comma-separated entry get its own completion, and a chosen
        // entry is ended with a comma and a space.
        mDetailTextView.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())

        // A fresh adapter is built on each call, so a repeated load replaces the old suggestions.
        val adapter = PrescriptionConfigAdapter().also {
            it.data.clear()
            it.data.addAll(data)
        }

        mDetailTextView.setAdapter(adapter)
    }

    override fun setupPresenter(): PrescriptionContract.IPresenter {
        return PrescriptionPresenter(this)
    }

    fun onBtnSaveClick(view: View) {
        // The adapter's own list is passed rather than a copy, so the rows reach the presenter
        // exactly as displayed and in display order.
        mPresenter.saveCourse(intent.getAutoId(), mDetailTextView.text.toString(), mAdapter.data)
    }

    fun onBtnUsedDrugClick(view: View) {
        // Read before the local named intent below shadows the activity's intent, whose autoId is
        // forwarded to the new screen.
        val courseAutoId = intent.getAutoId()
        mCourseLoaded = false
        val intent = Intent(this, UsedDrugActivity::class.java)
        intent.setAutoId(courseAutoId)
        startActivity(intent)
    }
}
