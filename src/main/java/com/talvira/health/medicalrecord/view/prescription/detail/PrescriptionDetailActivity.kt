/*
 * Shows one prescription, loaded by the id in the launching intent, and lets it be saved back.
 * setupData reads that id and asks the presenter to load it. The presenter answers through
 * onLoadPrescription, which hands the model to the prescription layout. The save click then sends
 * whatever model the layout holds back to the presenter.
 */
package com.talvira.health.medicalrecord.view.prescription.detail

import android.os.Bundle
import android.view.View

import com.talvira.common.base.BaseActivity
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.getAutoId
import com.talvira.health.medicalrecord.model.PrescriptionModel
import com.talvira.health.medicalrecord.widget.PrescriptionLayout

class PrescriptionDetailActivity : BaseActivity<PrescriptionDetailContract.IPresenter>(), PrescriptionDetailContract.IView {
    private val prescriptionLayout by lazy { findViewById<View>(R.id.mr_prescription_layout) as PrescriptionLayout }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_prescription_detail)
    }

    override fun setupView() {
        setupToolbar(true)
    }

    override fun setupEvent() {

    }

    override fun setupData() {
        val autoId = intent.getAutoId()
        mPresenter.loadPrescription(autoId)
    }

    override fun onLoadPrescription(model: PrescriptionModel) {
        // The layout keeps this model, and the save click later reads it back from here.
        prescriptionLayout.prescription = model
    }

    override fun setupPresenter(): PrescriptionDetailContract.IPresenter {
        return PrescriptionDetailPresenter(this)
    }

    //点击保存按钮
    fun onBtnSaveClick(view: View) {
        val model = prescriptionLayout.prescription
        // If no model ever reached the layout, the save click does nothing.
        if(model != null) {
            mPresenter.save(model)
        }
    }
}
