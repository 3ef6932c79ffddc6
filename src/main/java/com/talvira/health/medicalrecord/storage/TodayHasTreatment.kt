/*
 * Serves a Storage.IStorage lookup: on subscribe it queries the local MedicalRecordDao for the
 * logged-in user's records from today, filtered by params[0] when given. It emits that list as one
 * Gson JSON string and then completes.
 */
package com.talvira.health.medicalrecord.storage

import com.talvira.common.storage.Storage
import com.talvira.common.storage.UserStorage
import com.talvira.health.medicalrecord.dao.MedicalRecordDao
import com.google.gson.Gson

import rx.Observable

class TodayHasTreatment : Storage.IStorage {

    override fun find(vararg params: String): Observable<String> {
        return Observable.create<String> { subscriber ->
            subscriber.onStart()
            //在本地库获取今日已就诊病患
            val list = MedicalRecordDao().findTodayHasTreatment(UserStorage.defaultUser().loginName, if (params.isEmpty()) null else params[0])
            subscriber.onNext(Gson().toJson(list))
            subscriber.onCompleted()
        }
    }

    override fun des() = "移动门诊首页本地已就诊病历, 传入params会查询诊断或者姓名"

}
