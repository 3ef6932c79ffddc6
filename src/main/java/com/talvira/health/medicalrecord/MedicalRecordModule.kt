/*
 * Registers this module's screens, storage entry and database when the module is created, and
 * clears Request state when it is destroyed. Each route pairs a display title and a path with an
 * activity class name and a text description of the extras that screen reads.
 */
package com.talvira.health.medicalrecord

import android.content.Context
import com.talvira.common.db.DatabaseManager
import com.talvira.common.router.AbstractModule
import com.talvira.common.router.Router
import com.talvira.common.router.RouterModel
import com.talvira.common.storage.Storage
import com.talvira.health.medicalrecord.config.MRDatabase
import com.talvira.health.medicalrecord.network.Request
import com.talvira.health.medicalrecord.storage.TodayHasTreatment
import com.talvira.health.medicalrecord.view.medicalEdit.MedicalEditActivity
import com.talvira.health.medicalrecord.view.medicalManage.MedicalManageActivity
import com.talvira.health.medicalrecord.view.medicalTemplate.MedicalTemplateActivity
import com.talvira.health.medicalrecord.view.question.QuestionActivity

class MedicalRecordModule : AbstractModule() {
    override fun onCreate(context: Context) {
        // Routes store the activity's class name as a string, so renaming or moving an activity
        // changes the registered value along with it.
        Router.register(RouterModel("病历管理", "/talvira/medical/manage", MedicalManageActivity::class.java.name, "无需传参"))
        // The description lists three modes: create with optional patient fields, edit by an int
        // autoId, or view by a String guid.
        Router.register(RouterModel("编辑病历", "/talvira/medical/edit", MedicalEditActivity::class.java.name,
                "分为三种类型:\n1.新建病历\n可选参数：\npatientAge\npatientName\npatientLoginName\npatientSex\nowner\n\n2.编辑病历\n参数：autoId 类型int\n3.查看病历\n参数：guid 类型String"))
        Router.register(RouterModel("病历模板", "/talvira/medical/template", MedicalTemplateActivity::class.java.name, "无需传参"))
        Router.register(RouterModel("问卷", "/talvira/question", QuestionActivity::class.java.name, "问卷id：id->Long,userQuestionId-Long"))
        // Other code looks this storage up by this exact key string.
        Storage.register("medicalRecord/TodayHasTreatment", TodayHasTreatment())
        DatabaseManager.register(MRDatabase::class.java)
    }

    override fun onDestroy() {
        // Request.clear() is the only cleanup this module performs on destroy.
        Request.clear()
    }
}
