/*
 * Shows one medical record template, loaded either from the local database by auto id or from the
 * server by guid, and turns it into a view model with MedicalRecordMapper for onFindTemplate. A
 * template fetched from the server is reshaped into a local template record and saved through
 * MedicalRecordDao, and only its local auto id is kept. Reload, both saves, set-as-mine and delete
 * each re-read the record from the DAO by that id. One of the two find methods must run first;
 * until then those actions do nothing.
 */
package com.talvira.health.medicalrecord.view.medicalTemplate.detail

import android.content.Context
import android.text.TextUtils
import com.talvira.framework.base.BasePresenter
import com.talvira.framework.rx.EHSubscriber
import com.talvira.framework.rx.RxSchedulersHelper
import com.talvira.health.medicalrecord.dao.MedicalRecordDao
import com.talvira.health.medicalrecord.mapper.MedicalRecordMapper
import com.talvira.health.medicalrecord.model.CheckOptionModel
import com.talvira.health.medicalrecord.model.FollowUpModel
import com.talvira.health.medicalrecord.model.MedicalRecordModel
import com.talvira.health.medicalrecord.network.Request
import com.talvira.health.medicalrecord.utils.MedicalUploadUtil

class MedicalTemplateDetailPresenter(iView: MedicalTemplateDetailContract.IView) :
        BasePresenter<MedicalTemplateDetailContract.IView>(iView), MedicalTemplateDetailContract.IPresenter {

    /**
     * Local database key of the template on screen. It is null until a find call sets it, and each
     * action method returns without effect while it is null.
     */
    private var mAutoId: Long? = null

    override fun onResume() {}

    override fun findTemplateAuotiId(autoId: Long) {
        val dbModel = MedicalRecordDao().findByAutoId(autoId)
        // The id is stored even when findByAutoId finds nothing, and whatever the mapper makes of
        // that lookup still goes to the view.
        mAutoId = autoId
        mView.onFindTemplate(MedicalRecordMapper().transform(dbModel))
    }

    override fun findTemplate(guid: String) {
        mCompositeSubscription.add(Request.api.findMedicalTemplate(guid)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(object : EHSubscriber<MedicalRecordModel>(mView) {
                    override fun onErrorAction(throwable: Throwable?) {
                        throwable?.printStackTrace()
                        // Any request or result error closes the screen instead of leaving it
                        // empty.
                        mView.goBack()
                    }

                    override fun onNextAction(t: MedicalRecordModel?) {
                        if (t != null) {
                            // The server copy, and each of its courses, is flagged as a local
                            // template that has not been uploaded before it is stored.
                            t.template = true
                            t.uploaded = false
                            t.courses.forEach {
                                it.uploaded = false
                            }

                            // Follow-up data arrives as flat fields on the record and is copied
                            // into a fresh FollowUpModel, which replaces any existing follow-up.
                            // The id is parsed only when followUpId is non-empty, because toLong
                            // on an empty string throws NumberFormatException.
                            t.followUp = FollowUpModel()
                            t.followUp.content = t.followUpContent
                            if (!TextUtils.isEmpty(t.followUpId)) {
                                t.followUp.id = t.followUpId.toLong()
                            }
                            t.followUp.templateDate = t.followUpDay
                            t.followUp.questionnaireId = t.questionnaireId
                            t.followUp.questionnaireName = t.questionnaireName

                            // Pair the comma-separated check ids with their names by position
                            if (!TextUtils.isEmpty(t.checkId)) {
                                if (!TextUtils.isEmpty(t.checkStr)) {
                                    val checkId = t.checkId.split(",")
                                    val checkStr = t.checkStr.split(",")

                                    val list = mutableListOf<CheckOptionModel>()
                                    // For example, checkId "3,7,9" with checkStr "Blood,Urine"
                                    // gives the options (3, Blood), (7, Urine) and (9, no name).
                                    // Names beyond the number of ids are dropped, and no options
                                    // are built when checkStr is empty.
                                    for (i in checkId.indices) {
                                        val checkOptionModel = CheckOptionModel()
                                        checkOptionModel.id = checkId[i]
                                        if (i < checkStr.size) {
                                            checkOptionModel.name = checkStr[i]
                                        }
                                        list.add(checkOptionModel)
                                    }
                                    t.followUp.checkOption = list
                                }
                            }

                            MedicalRecordDao().saveOrUpdate(t)
                            // autoId is read after saveOrUpdate, so the key kept here is the value
                            // the record holds once the DAO has stored it.
                            mAutoId = t.autoId
                            mView.onFindTemplate(MedicalRecordMapper().transform(t))
                        }
                    }
                }))

    }

    override fun reload() {
        // Re-reads the stored record so local edits show again, for example after returning from
        // an editor.
        mAutoId?.let {
            val dbModel = MedicalRecordDao().findByAutoId(it)
            mView.onFindTemplate(MedicalRecordMapper().transform(dbModel))
        }
    }

    override fun saveTemplate(context: Context, templateName: String) {
        // The new name is written to the database before the upload starts, because uploadTemplate
        // is given only the auto id and not the model.
        mAutoId?.let {
            val dbModel = MedicalRecordDao().findByAutoId(it)
            if (dbModel != null) {
                dbModel.templateName = templateName
                MedicalRecordDao().saveOrUpdate(dbModel)
            }
            val uploadUtil = MedicalUploadUtil()
            uploadUtil.uploadTemplate(context, it)

            // Progress values go to showProgress, an error goes to showError with its message, and
            // completion shows the success text.
            uploadUtil.progressPublish.subscribe(
                    {
                        mView.showProgress(it)
                    },
                    {
                        mView.showError(it.message)
                    },
                    {
                        mView.showSuccess("保存成功")
                    }
            )
        }
    }

    override fun saveSystemTemplate(context: Context, templateName: String) {
        mAutoId?.let {
            val dbModel = MedicalRecordDao().findByAutoId(it)
            if (dbModel != null) {
                // Clearing the guid and zeroing the course and prescription ids detaches the saved
                // copy from the ids of the template it was loaded from.
                dbModel.guid = null
                dbModel.templateName = templateName

                dbModel.courses?.forEach { c ->
                    c.id = 0
                    c.prescriptions?.forEach { p ->
                        p.id = 0
                    }
                }
                MedicalRecordDao().saveOrUpdate(dbModel)
            }
            val uploadUtil = MedicalUploadUtil()
            uploadUtil.uploadTemplate(context, it)

            uploadUtil.progressPublish.subscribe(
                    {
                        mView.showProgress(it)
                    },
                    {
                        mView.showError(it.message)
                    },
                    {
                        mView.showSuccess("保存成功")
                    }
            )
        }
    }

    override fun setupMyTemplate() {
        mAutoId?.let {
            val dbModel = MedicalRecordDao().findByAutoId(it)
            if (dbModel != null) {
                // The request uses the record's server id, not the local auto id. On success the
                // view shows the success text and closes.
                Request.api.setMyPrescriptionTemplateById(dbModel.id)
                        .compose(RxSchedulersHelper.handleResult())
                        .subscribe(object : EHSubscriber<String>(mView) {
                            override fun onErrorAction(throwable: Throwable?) {
                                mView.showError(throwable?.message)
                            }

                            override fun onNextAction(t: String?) {
                                mView.showSuccess("保存成功")
                                mView.goBack()
                            }
                        })
            }
        }
    }

    override fun deleteMyTemplate() {
        mAutoId?.let {
            val dbModel = MedicalRecordDao().findByAutoId(it)
            if (dbModel != null) {
                // With a guid, the server delete runs, and only its success reports and closes;
                // the error handler is empty, so a failure leaves the screen open with no message.
                // Without a guid, success is reported at once.
                dbModel.guid?.let {
                    Request.api.deleteMedicalTemplate(it)
                            .compose(RxSchedulersHelper.handleResult())
                            .subscribe(object : EHSubscriber<String>(mView) {
                                override fun onErrorAction(throwable: Throwable?) {}

                                override fun onNextAction(t: String?) {
                                    mView.showSuccess("删除成功")
                                    mView.goBack()
                                }
                            })
                }

                if (dbModel.guid == null) {
                    mView.showSuccess("删除成功")
                    mView.goBack()
                }
            }
        }
    }
}
