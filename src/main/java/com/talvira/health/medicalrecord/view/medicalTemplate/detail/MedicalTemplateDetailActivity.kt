/*
 * Shows one medical record template, opened either as one of the user's own templates or as a
 * system template. The two companion starters open it and store a "type" extra. That type controls
 * whether the delete menu appears, what the action button says and which save call the button
 * makes. `setupData` asks the presenter to find the template by guid and/or autoId. The presenter
 * answers through `onFindTemplate`, which fills the adapter and the name field. The presenter also
 * reloads on every resume.
 */
package com.talvira.health.medicalrecord.view.medicalTemplate.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.talvira.common.base.BaseActivity
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.getMedicalGuid
import com.talvira.health.medicalrecord.common.initLinearManagerWithoutDivider
import com.talvira.health.medicalrecord.common.setAutoId
import com.talvira.health.medicalrecord.common.setMedicalGuid
import com.talvira.health.medicalrecord.viewModel.MedicalRecordViewModel

class MedicalTemplateDetailActivity : BaseActivity<MedicalTemplateDetailContract.IPresenter>(), MedicalTemplateDetailContract.IView {
    companion object {
        /**
         * Readable from outside but only assignable here; these values are matched against the
         * "type" extra.
         */
        var TYPE_MINE = 1
            private set
        var TYPE_SYSTEM = 2
            private set

        /**
         * Both identifiers are optional, and only the ones given are written to the intent;
         * `setupData` runs a lookup for each one present.
         */
        fun startMyTemplate(activity: Activity, guid: String? = null, autoId: Long? = null) {
            var intent = Intent(activity, MedicalTemplateDetailActivity::class.java)
            if (guid != null)intent.setMedicalGuid(guid)
            if (autoId != null)intent.setAutoId(autoId)
            intent.putExtra("type", TYPE_MINE)
            activity.startActivity(intent)
        }

        /**
         * System templates are always opened by guid.
         */
        fun startSystemTemplate(activity: Activity, guid: String) {
            var intent = Intent(activity, MedicalTemplateDetailActivity::class.java)
            intent.setMedicalGuid(guid)
            intent.putExtra("type", TYPE_SYSTEM)
            activity.startActivity(intent)
        }
    }

    /**
     * Defaults to 0 when the extra is missing. That matches neither type, so there is no menu, no
     * button label change, and button clicks do nothing.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }
    /**
     * -1 stands for "no autoId", and `setupData` skips that lookup.
     */
    private val autoId by lazy { intent.getLongExtra("autoId", -1) }
    private val isMineType by lazy { type == TYPE_MINE }
    private val isSystemType by lazy { type == TYPE_SYSTEM }
    private val mAdapter by lazy { MedicalTemplateDetailAdapter(this) }

    private val mRecyclerView by lazy { findViewById<View>(R.id.mr_recycler_view) as RecyclerView }
    private val mTemplateNameEditText by lazy { findViewById<View>(R.id.mr_template_name_et) as EditText }
    private val mActionButton by lazy { findViewById<View>(R.id.mr_action_btn) as Button }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_medical_template_detail)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after creation.
        mPresenter.reload()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Only the user's own templates get the menu holding the delete action handled below.
        if (isMineType)menuInflater.inflate(R.menu.mr_menu_medical_template_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_delete -> {
                mPresenter.deleteMyTemplate()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupView() {
        setupToolbar(true)
        mRecyclerView.initLinearManagerWithoutDivider(mAdapter)

        if(isMineType) { }

        if(isSystemType) {
            // Gives the button a label for adding a system template to the user's own templates.
            mActionButton.text = "加为我的模板"
        }
    }

    override fun setupEvent() {
    }

    override fun setupData() {
        val guid = intent.getMedicalGuid()
        // If the intent carries both a guid and an autoId, both lookups are requested.
        if (guid != null) {
            mPresenter.findTemplate(guid)
        }
        if(autoId != -1L) {
            mPresenter.findTemplateAuotiId(autoId)
        }

    }

    /**
     * Takes the current text of the name field as the template name; the type decides whether it
     * is saved as the user's own or copied from a system template.
     */
    fun onBtnActionClick(view: View) {
        when (type) {
            TYPE_MINE ->mPresenter.saveTemplate(this, mTemplateNameEditText.text.toString())
            TYPE_SYSTEM ->mPresenter.saveSystemTemplate(this, mTemplateNameEditText.text.toString())
        }
    }

    override fun onFindTemplate(medicalRecordModel: MedicalRecordViewModel) {
        // The adapter receives the whole view model to render the template's content.
        mAdapter.medicalRecordViewModel = medicalRecordModel
        mTemplateNameEditText.setText(medicalRecordModel.templateName)
    }

    override fun setupPresenter(): MedicalTemplateDetailContract.IPresenter {
        return MedicalTemplateDetailPresenter(this)
    }
}
