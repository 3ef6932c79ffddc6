/*
 * Shows, edits or creates one medical record and lets the user upload it, share it, show its QR
 * code or open the patient's detail page. setupData picks a read, edit or new mode from the intent
 * and passes a MedicalEditInitModel to the presenter. The presenter answers through
 * onInitMedicalRecord, which stores the record view model in the adapter, writes its autoId back
 * into the intent, and refreshes the list, the action button and the menu. onResume reloads
 * through the presenter on every resume. The template picker's result returns through
 * onActivityResult, and the back key is handed to the presenter, which may call showDeleteDialog.
 */
package com.talvira.health.medicalrecord.view.medicalEdit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button

import com.talvira.common.base.BaseActivity
import com.talvira.common.router.Router
import com.talvira.framework.rx.RxSchedulersHelper
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.getAutoId
import com.talvira.health.medicalrecord.common.getMedicalGuid
import com.talvira.health.medicalrecord.common.initLinearManagerWithoutDivider
import com.talvira.health.medicalrecord.common.setAutoId
import com.talvira.health.medicalrecord.dao.MedicalRecordDao
import com.talvira.health.medicalrecord.model.MedicalRecordModel
import com.talvira.health.medicalrecord.utils.MedicalUploadUtil
import com.talvira.health.medicalrecord.view.medicalTemplate.MedicalTemplateActivity
import com.talvira.health.medicalrecord.viewModel.MedicalRecordViewModel
import com.talvira.health.medicalrecord.widget.QRCodeDialog

import java.util.HashMap

class MedicalEditActivity : BaseActivity<MedicalEditContract.IPresenter>(), MedicalEditContract.IView {
    /**
     * Both views are lazy so findViewById runs only after setContentView in onCreate; touching
     * them earlier finds no view and the cast throws.
     */
    private val mBtnAction: Button by lazy { findViewById<View>(R.id.mr_action_btn) as Button }
    private val recyclerView: RecyclerView by lazy { findViewById<View>(R.id.mr_recycler_view) as RecyclerView }

    /**
     * Holds medicalRecordViewModel, which stays null until onInitMedicalRecord runs; every menu
     * and button handler reads the record from here.
     */
    private val mAdapter = MedicalEditAdapter(this)
    /**
     * Makes the template picker open at most once, so returning from the picker or any other
     * screen does not open it again.
     */
    private var isFirstEnter = true
    /**
     * The recycler view is bound to this wrapper rather than to mAdapter, so change notifications
     * go through the wrapper.
     */
    private val mWapperAdapter: MedicalEditAdapterFooterWapper = MedicalEditAdapterFooterWapper(mAdapter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_medical_edit)
    }

    override fun onResume() {
        super.onResume()
        mPresenter.reload()
        if (isFirstEnter) {
            isFirstEnter = false
            // Relies on setupData having set needToTemplate before the first onResume; only new
            // records open the picker.
            if (needToTemplate) {
                val intent = Intent(this, MedicalTemplateActivity::class.java)
                intent.putExtra("actionType", MedicalTemplateActivity.TYPE_SELECT_TEMPLATE)
                startActivityForResult(intent, REQUEST_CODE_SELECT_TEMPLATE)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // No menu is inflated until the record is loaded; onInitMedicalRecord calls
        // invalidateOptionsMenu so this runs again once isUpload is known.
        mAdapter.medicalRecordViewModel?.let {
            if (it.isUpload)
                menuInflater.inflate(R.menu.mr_menu_medical_complete, menu)
            else
                menuInflater.inflate(R.menu.mr_menu_medical_edit, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_template -> {
                val intent = Intent(this, MedicalTemplateActivity::class.java)
                intent.putExtra("actionType", MedicalTemplateActivity.TYPE_SELECT_TEMPLATE)
                startActivityForResult(intent, REQUEST_CODE_SELECT_TEMPLATE)
            }
            R.id.action_qr_code -> {
                //生成二维码
                val guid = mAdapter.medicalRecordViewModel?.guid
                // Does nothing if the record has not loaded or has no guid.
                if (guid != null) {
                    mPresenter.getMedicalQRCode(guid)
                }
            }
            R.id.action_patient_detail -> {
                //患者详情
                val medicalRecordViewModel = mAdapter.medicalRecordViewModel
                if (medicalRecordViewModel != null) {
                    // Both a null and an empty owner count as missing patient information.
                    if (TextUtils.isEmpty(medicalRecordViewModel.owner)) {
                        showError("没有患者信息")
                    } else {
                        val params = HashMap<String, Any?>()
                        params.put("loginName", medicalRecordViewModel.owner)
                        Router.start(this, "/talvira/patient/ordinary", params as HashMap<String, Any>)
                    }
                }
            }
            R.id.action_share -> {
                //分享病历
                val medicalRecordViewModel = mAdapter.medicalRecordViewModel
                if (medicalRecordViewModel != null) {
                    // Empty parts are dropped. For example, name A, age 30 and diagnosis X give
                    // "A\t30岁\n诊断：X", while age alone gives "30岁\n".
                    val info = (
                            (if (!TextUtils.isEmpty(medicalRecordViewModel.patientName))
                                medicalRecordViewModel.patientName + "\t"
                            else
                                "") +
                                    (if (medicalRecordViewModel.patientAge != null)
                                        medicalRecordViewModel.patientAge.toString() + "岁\n"
                                    else
                                        "")
                                    + (if (!TextUtils.isEmpty(medicalRecordViewModel.diagnose))
                                StringBuilder().append("诊断：").append(medicalRecordViewModel.diagnose).toString()
                            else
                                ""))
                    val params = HashMap<String, Any?>()
                    // The guid is put into the map even when it is null.
                    params.put("medicalGuid", mAdapter.medicalRecordViewModel?.guid)
                    params.put("info", info)
                    Router.start(this@MedicalEditActivity, "/talvira/circle/addCaseSharing", params as HashMap<String, Any>)
                }
            }
        }
        // The superclass result is returned for handled items too.
        return super.onOptionsItemSelected(item)
    }

    override fun setupView() {
        setupToolbar(true)
        recyclerView.initLinearManagerWithoutDivider(mWapperAdapter)
    }

    override fun setupEvent() {
    }

    override fun setupData() {
        val autoId = intent.getAutoId()
        val guid = intent.getMedicalGuid()
        // guid wins over autoId: a guid opens the record for reading, otherwise an autoId other
        // than -1 opens it for editing, and with neither a new record is created.
        if (guid != null && guid.isNotEmpty()) {
            //根据guid展示病历
            val model = MedicalEditInitModel(MedicalEditType.READ)
            model.guid = guid
            mPresenter.initMedicalRecord(model)
        } else if (autoId != -1L) {
            //根据autoId编辑病历
            val model = MedicalEditInitModel(MedicalEditType.EDIT)
            model.autoId = autoId
            mPresenter.initMedicalRecord(model)
        } else {
            //新建一个病历
            needToTemplate = true
            val model = MedicalEditInitModel(MedicalEditType.NEW)
            // These extras use the same keys that onBtnActionClick sends when it starts a
            // follow-up record for the same patient.
            model.patientAge = intent.getStringExtra("patientAge")
            model.patientName = intent.getStringExtra("patientName")
            model.patientLoginName = intent.getStringExtra("patientLoginName")
            model.patientSex = intent.getStringExtra("patientSex")
            model.owner = intent.getStringExtra("owner")
            mPresenter.initMedicalRecord(model)
        }
    }

    private var needToTemplate = false

    fun onBtnActionClick(view: View) {
        // Requires a loaded record, because the !! throws while the view model is still null. An
        // uploaded record starts a new record for the same patient, and any other record is
        // uploaded.
        if (mAdapter.medicalRecordViewModel!!.isUpload) {
            //复诊
            val record = mAdapter.medicalRecordViewModel
            if (record != null) {
                val params = HashMap<String, Any?>()
                params.put("patientAge", record.patientAge)
                params.put("patientName", record.patientName)
                params.put("patientLoginName", record.patientLoginName)
                params.put("patientSex", record.patientSex)
                params.put("owner", record.owner)
                Router.start(this, "/talvira/medical/edit", params as HashMap<String, Any>)
            }
        } else {//完善
            // A confirmation is asked only when the presenter reports a new record with no
            // changes; otherwise the upload starts at once.
            if (mPresenter.isNewAndHasNotChange()) {
                AlertDialog.Builder(this)
                        .setTitle("提醒")
                        .setMessage(Html.fromHtml("您新建了一份病历，但是添加没有任何内容，是否仍然要<font color=\"#ff0000\">上传</font>？"))
                        .setNegativeButton("取消", { dialog, which -> dialog?.dismiss() })
                        .setPositiveButton("确定", { dialog, which -> upload() })
                        .create()
                        .show()
            } else {
                upload()
            }
        }
    }

    private fun upload() {
        showProgress()
        val medicalUploadUtil = MedicalUploadUtil()
        // Progress, error and completion are delivered on the main thread through io_main, and
        // completion reloads the record through the presenter.
        medicalUploadUtil
                .progressPublish
                .compose(RxSchedulersHelper.io_main())
                .subscribe(
                        {
                            showProgress(it)
                        },
                        {
                            it.printStackTrace()
                            showError(it.localizedMessage)
                        },
                        {
                            mPresenter.reload()
                            showSuccess("上传成功")
                        }
                )
        // Uses the autoId that onInitMedicalRecord wrote into the intent, so records opened by
        // guid or newly created upload under their stored key.
        medicalUploadUtil.upload(this, intent.getAutoId())
    }

    override fun setupPresenter(): MedicalEditContract.IPresenter {
        return MedicalEditPresenter(this)
    }

    override fun onInitMedicalRecord(medicalEditBaseViewModel: MedicalRecordViewModel) {
        // Writing the key back lets later getAutoId calls, such as the one in upload, find this
        // record whatever mode opened it.
        intent.setAutoId(medicalEditBaseViewModel.autoId)//确保设置了主键
        mAdapter.medicalRecordViewModel = medicalEditBaseViewModel
        mWapperAdapter.notifyDataSetChanged()
        // The button label is changed only for uploaded records and is never set back.
        if (medicalEditBaseViewModel.isUpload) {
            mBtnAction.text = "复诊"
        }
        // Rebuilds the menu so onCreateOptionsMenu picks the menu that matches isUpload.
        invalidateOptionsMenu()
    }

    override fun onGetMedicalQRCode(imageUrl: String) {
        val qrCodeDialog = QRCodeDialog(this)
        qrCodeDialog.imageUrl = imageUrl
        qrCodeDialog.show()
    }

    companion object {
        /**
         * Request code for the template picker, matched in onActivityResult; it can be read from
         * outside but only set inside this class.
         */
        var REQUEST_CODE_SELECT_TEMPLATE = 0x01
            private set
    }

    /**
     * Both buttons close the screen; only the delete button first removes the record with this
     * autoId through MedicalRecordDao.
     */
    override fun showDeleteDialog(autoId: Long) {
        AlertDialog.Builder(this)
                .setTitle("提醒")
                .setMessage(Html.fromHtml("您新建了一份病历，但是没有添加任何内容，是否要<font color=\"#ff0000\">删除</font>这份空白病历？"))
                .setNegativeButton("取消", { dialog, which ->
                    dialog?.dismiss()
                    finish()
                })
                .setPositiveButton("删除", { dialog, which ->
                    dialog?.dismiss()
                    val medicalRecordDao = MedicalRecordDao()
                    medicalRecordDao.delete(autoId)
                    finish()
                })
                .create()
                .show()
    }

    override fun onBackPressed() {
        // super is not called, so the back key does not close the screen here; whether it closes
        // depends on the presenter, for example through showDeleteDialog.
        mPresenter.checkIfNoChangeThenDelete()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful template selection that carries data is handled; a cancelled picker
        // leaves the record as it is.
        if (requestCode == REQUEST_CODE_SELECT_TEMPLATE
                && resultCode == Activity.RESULT_OK
                && data != null) {
            val medicalRecordModel: MedicalRecordModel = data.getParcelableExtra<MedicalRecordModel>("data")
            // The chosen template record is handed to the presenter to be added to this record.
            mPresenter.addCourseFromTemplate(medicalRecordModel)
        }
    }
}
