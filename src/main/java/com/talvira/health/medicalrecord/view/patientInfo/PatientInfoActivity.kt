/*
 * Shows one medical record's patient details for editing and hands the edited text back to the
 * presenter for saving. setupData asks PatientInfoPresenter to load the record by the intent's
 * autoId, and the presenter answers through onInitMedicalRecord, which fills the time, name, sex
 * and age views. Sex is changed only through a picker dialog, so the sex view holds the name form
 * of a sex rather than its code. The save button sends the name, sex and age texts back with the
 * same autoId.
 */
package com.talvira.health.medicalrecord.view.patientInfo

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.talvira.common.base.BaseActivity
import com.talvira.framework.utils.fmt2SexName
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.getAutoId
import com.talvira.health.medicalrecord.viewModel.MedicalRecordViewModel

class PatientInfoActivity : BaseActivity<PatientInfoContract.IPresenter>(), PatientInfoContract.IView {


    private val nameTextView by lazy { findViewById<View>(R.id.mr_name_tv) as TextView }
    private val sexTextView by lazy { findViewById<View>(R.id.mr_sex_tv) as TextView }
    private val ageTextView by lazy { findViewById<View>(R.id.mr_age_tv) as TextView }

    private val onSexTextViewClickListener = View.OnClickListener {
        val view = it as TextView
        val sexDialog = AlertDialog.Builder(this@PatientInfoActivity)
                .setItems(R.array.sex_array) { _, which ->
                    // the dialog lists the sexes in code order, starting at 1
                    view.setText((which + 1).fmt2SexName())
                }.create()
        sexDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_patient_info)

    }

    override fun setupView() {
        setupToolbar(true)
    }

    override fun setupEvent() {
        findViewById<View>(R.id.mr_sex_tv).setOnClickListener(onSexTextViewClickListener)
    }

    override fun setupData() {
        mPresenter.initMedicalRecord(intent.getAutoId())
    }

    override fun onInitMedicalRecord(viewModel: MedicalRecordViewModel) {
        (findViewById<View>(R.id.mr_time_tv) as TextView).text = viewModel.createTime
        nameTextView.text = viewModel.patientName
        // A record with no sex code leaves the sex view empty instead of formatting a null.
        sexTextView.text = viewModel.patientSex?.let { it.fmt2SexName() }
        ageTextView.text = viewModel.patientAge
    }

    override fun setupPresenter(): PatientInfoContract.IPresenter {
        return PatientInfoPresenter(this);
    }

    fun onBtnSaveClick(view: View) {
        // The creation time view is display-only and is not sent; sex goes as its displayed name,
        // and the presenter turns it back into a code with fmt2SexCodeInt.
        mPresenter.save(intent.getAutoId(), nameTextView.text.toString(), sexTextView.text.toString(), ageTextView.text.toString())
    }
}
