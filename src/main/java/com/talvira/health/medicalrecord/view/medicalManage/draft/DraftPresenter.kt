/*
 * Lists, uploads and deletes the current user's medical-record drafts for the draft screen. The
 * user's records are read from MedicalRecordDao, wrapped as MedicalManageViewModel items, sorted
 * newest first and handed to the view through onGetMedicalDraft. upload and delete act only on the
 * items the user has selected, and both reload the list when they finish. onResume also reloads
 * it, so the list is rebuilt each time the screen resumes.
 */
package com.talvira.health.medicalrecord.view.medicalManage.draft

import android.content.Context

import com.talvira.common.storage.UserStorage
import com.talvira.framework.base.BasePresenter
import com.talvira.health.medicalrecord.dao.MedicalRecordDao
import com.talvira.health.medicalrecord.utils.MedicalUploadUtil
import com.talvira.health.medicalrecord.viewModel.MedicalManageViewModel

class DraftPresenter(iView: DraftContract.IView) : BasePresenter<DraftContract.IView>(iView), DraftContract.IPresenter {
    override fun upload(context: Context, data: MutableList<MedicalManageViewModel>) {
        val ids = ArrayList<Long>()
        // A selected item with a null autoId throws a NullPointerException here.
        data.filter { it.isSelected }.forEach {
            ids.add(it.autoId!!)
        }

        val util = MedicalUploadUtil()
        // Progress is subscribed before upload is called, so progress from the start of the upload
        // reaches the view, and progress errors are ignored.
        util.progressPublish.subscribe({ mView.showProgress(it) }, {}, {})
        util.upload(context, ids)
                .subscribe({}, { mView.showError(it.message) }, {
                    mView.showSuccess("上传成功")
                    // The draft list is reloaded only in the completion callback; an error shows
                    // its message and leaves the list as it is.
                    getMedicalDraft()
                })
    }


    override fun onResume() {
        getMedicalDraft()
    }

    override fun getMedicalDraft() {
        val dao = MedicalRecordDao()
        val list = ArrayList<MedicalManageViewModel>()
        dao.findByLoginName(UserStorage.defaultUser().loginName).forEach {
            val vm = MedicalManageViewModel(it.autoId, it.patientName, it.diagnosis, it.createTime)
            list.add(vm)
        }
        // Sorted newest first, for example createTime values 5, 9 and 7 come out as 9, 7, 5.
        list.sortByDescending { it.createTime }
        mView.onGetMedicalDraft(list)
    }

    override fun delete(data: MutableList<MedicalManageViewModel>) {
        val dao = MedicalRecordDao()
        // Builds one comma-joined id string, for example selected autoIds 3 and 7 give "3,7," and
        // then "3,7" after the trailing comma is cut.
        var ids = ""
        data.filter { it.isSelected }.forEach {
            ids += "${it.autoId},"
        }
        if(ids.isNotEmpty()){
            ids = ids.substring(0,ids.length-1)
        }
        // With nothing selected, ids stays empty and that empty string is still passed to delete.
        dao.delete(ids)
        getMedicalDraft()
    }

}
