/*
 * Drives the medical record edit screen: depending on the mode it saves a blank local record,
 * remembers an existing local id, or downloads a record by guid, stores it and shows it. Later
 * calls share mAutoId, since reload, the change checks and template copying all reread the stored
 * record by that id. For a new record, an MD5 of its JSON is kept so that leaving it untouched can
 * offer deletion instead of going back.
 */
package com.talvira.health.medicalrecord.view.medicalEdit

import android.text.TextUtils

import com.talvira.common.storage.UserStorage
import com.talvira.framework.base.BasePresenter
import com.talvira.framework.rx.EHSubscriber
import com.talvira.framework.rx.RxSchedulersHelper
import com.talvira.framework.utils.MD5Util
import com.talvira.health.medicalrecord.common.fmt
import com.talvira.health.medicalrecord.common.MedicalCourseType
import com.talvira.health.medicalrecord.dao.MedicalRecordDao
import com.talvira.health.medicalrecord.mapper.MedicalRecordMapper
import com.talvira.health.medicalrecord.model.CheckOptionModel
import com.talvira.health.medicalrecord.model.FollowUpModel
import com.talvira.health.medicalrecord.model.MedicalCourseModel
import com.talvira.health.medicalrecord.model.MedicalRecordModel
import com.talvira.health.medicalrecord.network.Request
import com.google.gson.Gson
import com.orhanobut.logger.Logger

import java.util.ArrayList
import java.util.Date

import rx.Observable

class MedicalEditPresenter constructor(iView: MedicalEditContract.IView) : BasePresenter<MedicalEditContract.IView>(iView), MedicalEditContract.IPresenter {

    private lateinit var medicalRecordDao: MedicalRecordDao
    /**
     * Local database id of the record; -1 means none, and every method that reads by id skips its
     * work while it stays -1, as in the READ path, which never sets it.
     */
    private var mAutoId = -1L
    /**
     * Only the NEW path sets this baseline, so for edited or downloaded records the change checks
     * never report "unchanged".
     */
    private var oldHashCode: String? = null

    init {
        medicalRecordDao = MedicalRecordDao()
    }

    override fun onResume() {
    }

    override fun initMedicalRecord(model: MedicalEditInitModel) {
        // EDIT only stores the id and sends nothing to the view; reload is what reads and shows
        // that record.
        when (model.editType) {
            MedicalEditType.NEW -> {
                generateNewMedicalRecord(model)
            }
            MedicalEditType.EDIT -> {
                findMedicalRecordFromLocal(model.autoId)
            }
            MedicalEditType.READ -> {
                findMedicalRecordFromService(model.guid!!)
            }
            else -> {
            }
        }
    }

    private fun generateNewMedicalRecord(model: MedicalEditInitModel) {
        val medicalRecordEntity = MedicalRecordModel()
        medicalRecordEntity.doctorLoginName = UserStorage.defaultUser().loginName
        medicalRecordEntity.uploadTimes = 1
        medicalRecordEntity.uploaded = false
        medicalRecordEntity.createTime = Date().fmt("yyyy-MM-dd HH:mm")
        // A non-null age or sex that is not a whole number makes toInt or parseInt throw
        // NumberFormatException before anything is saved.
        medicalRecordEntity.patientAge = model.patientAge?.toInt()
        medicalRecordEntity.patientLoginName = model.patientLoginName

        model.patientId?.also {
            medicalRecordEntity.patientId = it.toLong()
        }
        model.patientName?.also {
            medicalRecordEntity.patientName = it
        }
        model.patientAge?.also {
            medicalRecordEntity.patientAge = Integer.parseInt(it)
        }
        model.patientSex?.also {
            medicalRecordEntity.patientSex = Integer.parseInt(it)
        }
        model.patientLoginName?.also {
            medicalRecordEntity.patientLoginName = it
        }
        model.owner?.also {
            medicalRecordEntity.owner = it
        }
        model.patientSex?.also {
            medicalRecordEntity.patientSex = Integer.parseInt(it)
        }

        // Every new record gets these six empty course sections in this order; copy2Medical fills
        // them by matching type, so template courses of other types are dropped.
        val course = ArrayList<MedicalCourseModel>()
        course.add(MedicalCourseModel(MedicalCourseType.Photo.displayName(), MedicalCourseType.Photo.type))
        course.add(MedicalCourseModel(MedicalCourseType.TopicComment.displayName(), MedicalCourseType.TopicComment.type))
        course.add(MedicalCourseModel(MedicalCourseType.Sign.displayName(), MedicalCourseType.Sign.type))
        course.add(MedicalCourseModel(MedicalCourseType.AuditReport.displayName(), MedicalCourseType.AuditReport.type))
        course.add(MedicalCourseModel(MedicalCourseType.Diagnose.displayName(), MedicalCourseType.Diagnose.type))
        course.add(MedicalCourseModel(MedicalCourseType.Prescription.displayName(), MedicalCourseType.Prescription.type))
        medicalRecordEntity.courses = course
        // The baseline hash comes from the record read back from the DAO, the same source the
        // later comparisons read from.
        mAutoId = medicalRecordDao.saveOrUpdate(medicalRecordEntity)
        val medicalRecord = medicalRecordDao.findByAutoId(mAutoId)
        oldHashCode = getMedicalRecordHashCode(medicalRecord)
        mView.onInitMedicalRecord(MedicalRecordMapper().transform(medicalRecordEntity))
    }

    private fun findMedicalRecordFromLocal(autoId: Long) {
        mAutoId = autoId
    }

    private fun findMedicalRecordFromService(guid: String) {
        mView.showProgress()
        mCompositeSubscription.add(Request.api.getMedicalRecordByGuid(guid)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe({ medicalRecord ->
                    medicalRecord.courses!!.forEach { it.uploaded = true }

                    // Rebuilds checkOption from checkProjectMap, each key becoming an option id
                    // and its value the name: {"12" to "Blood test"} gives one option "12" named
                    // "Blood test". If followUp exists but the map is null, checkOption becomes an
                    // empty list.
                    val checkOptions = ArrayList<CheckOptionModel>()
                    medicalRecord.followUp?.apply {
                        checkProjectMap?.keys?.forEach {
                            val checkOptionModel = CheckOptionModel()
                            checkOptionModel.id = it
                            checkOptionModel.name = medicalRecord.followUp!!.checkProjectMap!![it]
                            checkOptions.add(checkOptionModel)
                        }
                    }
                    medicalRecord.followUp?.apply {
                        checkOption = checkOptions
                    }

                    medicalRecord.uploaded = true
                    // mAutoId is not updated here, so reload and the change checks stay inactive
                    // for a downloaded record.
                    MedicalRecordDao().saveOrUpdate(medicalRecord)
                    mView.onInitMedicalRecord(MedicalRecordMapper().transform(medicalRecord))
                    mView.dismissProgress()
                }, { throwable ->
                    throwable.printStackTrace()
                    mView.showError(throwable.message)
                }, {}))
    }

    override fun reload() {
        // copy2Medical calls this after saving so the view shows the merged content.
        if (mAutoId != -1L) {
            medicalRecordDao.findByAutoId(mAutoId).also {
                mView.onInitMedicalRecord(MedicalRecordMapper().transform(it))
            }
        }
    }

    override fun checkIfNoChangeThenDelete() {
        var isCanBack = true
        if (mAutoId != -1L) {
            medicalRecordDao.findByAutoId(mAutoId).also {
                val newHashCode = getMedicalRecordHashCode(it)
                // Example: an untouched new record hashes equal to oldHashCode, so the view gets a
                // delete dialog with its id and goBack is not called; any edit sends it straight
                // back.
                if (oldHashCode != null && newHashCode == oldHashCode) {
                    isCanBack = false
                    mView.showDeleteDialog(mAutoId)
                }
            }
        }
        if (isCanBack) {
            mView.goBack()
        }
    }

    /**
     * Same comparison as checkIfNoChangeThenDelete, reported without any view calls.
     */
    override fun isNewAndHasNotChange(): Boolean {
        if (mAutoId != -1L) {
            medicalRecordDao.findByAutoId(mAutoId).also {
                val newHashCode = getMedicalRecordHashCode(it)
                if (oldHashCode != null && newHashCode == oldHashCode) {
                    return true
                }
            }
        }

        return false
    }

    private fun getMedicalRecordHashCode(model: MedicalRecordModel): String {
        // Any change to a field Gson serializes alters the JSON and so the MD5; both are also
        // written to the debug log.
        val json = Gson().toJson(model)
        val hashCode = MD5Util.md5Str(json)
        Logger.d("$json\n$hashCode")
        return hashCode
    }

    override fun getMedicalQRCode(guid: String) {
        mCompositeSubscription.add(Request.api.getCaseQrCode(guid).compose(RxSchedulersHelper.handleResult()).subscribe(object : EHSubscriber<String>(mView) {
            override fun onNextAction(t: String?) {
                // Null payloads are dropped, and onErrorAction is left empty here.
                t?.also {
                    mView.onGetMedicalQRCode(it)
                }
            }

            override fun onErrorAction(throwable: Throwable?) {
            }
        }))
    }


    override fun addCourseFromTemplate(model: MedicalRecordModel) {
        mView.showProgress()
        // flatMap copies the template into the local record inside the stream and emits an empty
        // string only to signal completion.
        mCompositeSubscription.add(Request.api.findMedicalTemplate(model.guid!!).compose(RxSchedulersHelper.handleResult()).flatMap {
            copy2Medical(it)
            return@flatMap Observable.just("")
        }.subscribe({

            // Shown even when copy2Medical found no local record and changed nothing.
            mView.showSuccess("模板添加成功")

        }, {

            mView.showError(it.message)

        }, {}))
    }

    private fun copy2Medical(model: MedicalRecordModel) {
        MedicalRecordDao().apply {
            // Works on the stored record for mAutoId, not the view's copy; with no match the whole
            // block is skipped.
            val medicalRecord = findByAutoId(mAutoId)
            medicalRecord?.apply {
                // Follow-up fields are copied only when the template has follow-up content,
                // creating a FollowUpModel if missing.
                if (!TextUtils.isEmpty(model.followUpContent)) {
                    if (medicalRecord.followUp == null) {
                        medicalRecord.followUp = FollowUpModel()
                    }
                    medicalRecord.followUp!!.content = model.followUpContent
                    medicalRecord.followUp!!.remindDate = model.followUpDate
                    medicalRecord.followUp!!.questionnaireId = model.questionnaireId
                    medicalRecord.followUp!!.questionnaireName = model.questionnaireName
                    if (!TextUtils.isEmpty(model.checkId)) {
                        val checkOptions = ArrayList<CheckOptionModel>()
                        // checkId and checkStr are comma lists paired by position: "3,5,9" with
                        // "Blood,Urine" gives (3, Blood), (5, Urine) and 9 unnamed. A non-empty
                        // checkId with null checkStr throws.
                        val names = model.checkStr!!.split(",")
                        var i = 0
                        model.checkId!!.split(",").forEach {
                            val checkOptionModel = CheckOptionModel()
                            checkOptionModel.id = it
                            if (i < names.size) {
                                checkOptionModel.name = names[i]
                            }
                            i++
                            checkOptions.add(checkOptionModel)
                        }
                        medicalRecord.followUp!!.checkOption = checkOptions
                    }
                }
                // Each local course takes five fields from every template course of the same type;
                // unmatched local courses keep their content.
                courses!!.forEach { originCourse ->
                    model.courses!!.forEach { templateCourse ->
                        if (originCourse.type == templateCourse.type) {
                            originCourse.details = templateCourse.details
                            originCourse.result = templateCourse.result
                            originCourse.reports = templateCourse.reports
                            originCourse.photo = templateCourse.photo
                            originCourse.prescriptions = templateCourse.prescriptions
                        }
                        // Runs for every template course, matched or not, once per local course.
                        templateCourse.prescriptions?.forEach {
                            it.id = 0
                        }
                    }
                }
                saveOrUpdate(this)
                reload()
            }
        }
    }

}
