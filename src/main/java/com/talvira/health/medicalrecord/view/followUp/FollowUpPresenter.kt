/*
 * Loads and saves a follow-up reminder for a medical record, moving data between a
 * FollowUpViewModel and either the record itself or a separate follow-up entry. In template mode
 * the reminder fields live directly on the record from MedicalRecordDao. Otherwise they live in a
 * FollowUpModel attached to the record and are read back through FollowUpDao. Saving an existing
 * entry that is not yet uploaded writes locally, while new entries and uploaded ones go to the
 * server through Request.api. Check options travel in the view model as two parallel comma-joined
 * strings, one of ids and one of names, which are split on save and joined on load.
 */
package com.talvira.health.medicalrecord.view.followUp

import android.text.TextUtils
import com.talvira.framework.base.BasePresenter
import com.talvira.framework.rx.EHSubscriber
import com.talvira.framework.rx.RxSchedulersHelper
import com.talvira.health.medicalrecord.dao.FollowUpDao
import com.talvira.health.medicalrecord.dao.MedicalRecordDao
import com.talvira.health.medicalrecord.model.CheckOptionModel
import com.talvira.health.medicalrecord.model.FollowUpModel
import com.talvira.health.medicalrecord.network.Request
import com.talvira.health.medicalrecord.viewModel.FollowUpViewModel
import java.util.ArrayList

/**
 * 复查提醒
 */
class FollowUpPresenter(iView: FollowUpContract.IView) : BasePresenter<FollowUpContract.IView>(iView), FollowUpContract.IPresenter {

    override fun onResume() {}

    /**
     * A null or empty alert stops the save with an error, and nothing is written. Past that check,
     * isTemplate picks the record-level fields. Otherwise isNew and the record's upload flag
     * choose between a remote add, a remote update and a local write.
     */
    override fun save(viewModel: FollowUpViewModel, isNew: Boolean, isTemplate: Boolean) {
        if (viewModel.alert == null || viewModel.alert!!.isEmpty()) {
            mView.showError("提醒内容必须填写")
        } else if (isTemplate) {
            // A null medicalRecordAutoId, or no record found for it, ends the method without any
            // view callback.
            viewModel.medicalRecordAutoId?.let {
                val dao = MedicalRecordDao()
                val medical = dao.findByAutoId(it)

                medical?.let {
                    it.followUpDay = viewModel.time
                    it.followUpContent = viewModel.alert
                    viewModel.questionName?.let {
                        it1 -> it.questionnaireName = it1
                    }

                    viewModel.questionId?.let {
                        it1 ->
                        it.questionnaireId = it1
                    }

                    // Check option ids and names are copied only as a pair. If either string is
                    // null, both stored fields keep their old values.
                    viewModel.checkOptionIds?.let {
                        it1 -> viewModel.checkOption?.let { it2 ->
                        it.checkId = it1
                        it.checkStr = it2
                    } }

                    MedicalRecordDao().saveOrUpdate(it)
                    mView.showSuccess("保存成功")
                    mView.goBack()
                }
            }
        } else {
            viewModel.medicalRecordAutoId?.let {
                val dao = MedicalRecordDao()
                val medical = dao.findByAutoId(it)

                // isNew is checked before the upload flag, so a new entry goes through the remote
                // add even when the record is already uploaded.
                if (isNew) {
                    addFollowUp(viewModel)
                } else if (medical.isUploaded) {
                    updateFollowUp(viewModel)
                } else {
                    if (medical.followUp == null) {
                        medical.followUp = FollowUpModel()
                    }

                    medical.followUp.remindDate = viewModel.time
                    medical.followUp.templateDate = viewModel.time
                    medical.followUp.content = viewModel.alert
                    viewModel.questionName?.let {
                        it -> medical.followUp.questionnaireName = it
                    }
                    viewModel.questionId?.let { it -> medical.followUp.questionnaireId = it }
                    // Ids and names are split on commas and paired by index, so "3,7" with "A,B"
                    // yields the options (3,A) and (7,B). The list is assigned only when at least
                    // one option was built; otherwise the previous checkOption stays.
                    viewModel.checkOptionIds?.let {
                        id ->
                        viewModel.checkOption?.let {
                            name ->
                            val names = name.split(",")
                            val ids = id.split(",")
                            val options: MutableList<CheckOptionModel> = ArrayList()
                            for (i in ids.indices) {
                                val op = CheckOptionModel()
                                op.id = ids[i]
                                op.name = names[i]
                                options.add(op)
                            }

                            if (options.isNotEmpty()) medical.followUp.checkOption = options
                        }
                    }

                    dao.saveOrUpdate(medical)
                    mView.showSuccess("保存成功")
                    mView.goBack()
                }
            }
        }
    }

    /**
     * Sends the edited reminder under the view model's id. On success it reports and navigates
     * back, while onErrorAction leaves the screen open and does nothing more here.
     */
    private fun updateFollowUp(followUp: FollowUpViewModel) {
        Request.api.updateFollowUp(followUp.alert, followUp.id, followUp.time, followUp.questionId,
                followUp.checkOptionIds)
                .compose(RxSchedulersHelper.handleResult<String>())
                .subscribe(object : EHSubscriber<String>(mView) {
                    override fun onNextAction(t: String?) {
                        mView.showSuccess("保存成功")
                        mView.goBack()
                    }

                    override fun onErrorAction(throwable: Throwable?) {}
                })
    }

    /**
     * Looks up the record again so it can send the record's guid rather than the local autoId.
     */
    private fun addFollowUp(followUp: FollowUpViewModel) {
        val dao = MedicalRecordDao()
        val model = dao.findByAutoId(followUp.medicalRecordAutoId)
        Request.api.addFollowUp(followUp.alert, model.guid, followUp.time, followUp.questionId,
                followUp.checkOptionIds)
                .compose(RxSchedulersHelper.handleResult<String>())
                .subscribe(object : EHSubscriber<String>(mView) {
                    override fun onNextAction(t: String?) {
                        mView.showSuccess("保存成功")
                        mView.goBack()
                    }

                    override fun onErrorAction(throwable: Throwable?) {}
                })
    }

    /**
     * Builds a view model from stored data and hands it to mView.onFindFollowUp. When nothing is
     * found for autoId, the view gets no callback.
     */
    override fun findFollowUpByMedicalAutoId(autoId: Long?, isTemplate: Boolean) {
        if (isTemplate) {
            val dao = MedicalRecordDao()
            val medical = dao.findByAutoId(autoId)
            medical?.let {
                val viewModel = FollowUpViewModel()
                viewModel.medicalRecordAutoId = autoId
                viewModel.alert = it.followUpContent
                // An empty stored followUpDay falls back to the time value "2".
                if (!TextUtils.isEmpty(it.followUpDay))
                    viewModel.time = it.followUpDay
                else
                    viewModel.time = "2"

                // Both check strings are copied only when the names are non-null and the ids
                // non-empty, so a half-filled pair is not shown.
                if (it.checkStr != null && !it.checkId.isNullOrEmpty()) {
                    viewModel.checkOptionIds = it.checkId
                    viewModel.checkOption = it.checkStr
                }

                if (it.followUpId != null)
                    viewModel.id = it.followUpId.toLong()

                viewModel.questionId = it.questionnaireId
                viewModel.questionName = it.questionnaireName

                mView.onFindFollowUp(viewModel)
            }
        } else {
            val dao = FollowUpDao()
            val followUp = dao.findByMedicalRecordId(autoId)
            followUp?.let {
                val viewModel = FollowUpViewModel()
                viewModel.medicalRecordAutoId = autoId
                viewModel.alert = it.content
                // When both dates are set, templateDate is assigned last and wins. When neither is
                // set, time keeps the view model's own default.
                if (!TextUtils.isEmpty(it.remindDate))
                    viewModel.time = it.remindDate

                if (!TextUtils.isEmpty(it.templateDate))
                    viewModel.time = it.templateDate

                if (it.checkOption != null && it.checkOption.isNotEmpty()) {
                    var ids = ""
                    var names = ""
                    // Each option appends its id plus a comma, so ids 3 and 7 give "3,7,". Names
                    // are built the same way over the same list.
                    it.checkOption.forEach { option -> ids += "${option.id}," }



                    it.checkOption.forEach { option -> names += "${option.name}," }
                    // Both strings come from the same non-empty list, so each ends with a comma
                    // and one check trims both, turning "3,7," into "3,7".
                    if (ids.isNotEmpty()) {
                        ids = ids.substring(0, ids.length - 1)
                        names = names.substring(0, names.length - 1)
                    }
                    viewModel.checkOptionIds = ids
                    viewModel.checkOption = names
                }

                viewModel.id = it.id
                viewModel.questionId = it.questionnaireId
                viewModel.questionName = it.questionnaireName
                mView.onFindFollowUp(viewModel)
            }
        }
    }
}
