/*
 * Uploads locally stored medical records to the server as RxJava chains and reports progress as
 * display strings on one shared PublishSubject. Each upload first passes the record through
 * uploadImage, which compresses and posts every course's local photo files and rewrites that
 * course's photo list. generateParams then flattens the record into form parameters for a save
 * endpoint. Results go back through the DAO: a single record is overwritten with the server model,
 * a template is deleted locally, and a batch marks each record uploaded. Listeners must subscribe
 * to progressPublish before an upload starts, because a PublishSubject replays nothing.
 */
package com.talvira.health.medicalrecord.utils

import android.content.Context
import android.text.TextUtils
import com.talvira.framework.rx.RxSchedulersHelper
import com.talvira.framework.network.ProgressRequestBody
import com.talvira.health.medicalrecord.dao.MedicalRecordDao
import com.talvira.health.medicalrecord.model.MedicalRecordModel
import com.talvira.health.medicalrecord.network.Request
import java.io.File
import java.text.DecimalFormat
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Observable
import rx.subjects.PublishSubject
import top.zibin.luban.Luban

class MedicalUploadUtil {
    private val dao: MedicalRecordDao = MedicalRecordDao()
    /**
     * Shared by every method of this instance; once either single-record upload sends onError or
     * onCompleted, the subject is finished and later messages are dropped.
     */
    val progressPublish: PublishSubject<String> = PublishSubject.create<String>()

    /**
     * Returns without any event when no record has this autoId, so a listener on progressPublish
     * hears nothing at all.
     */
    fun upload(context: Context, medicalRecordAutoId: Long) {
        val medical = dao.findByAutoId(medicalRecordAutoId) ?: return
        uploadImage(context, medical)
                .flatMap {
                    progressPublish.onNext("整合数据")
                    // The default prefix gives keys such as medicalRecord.patientName.
                    val p = generateParams(it)
                    Request.api.saveMedicalRecord(p)
                }.compose(RxSchedulersHelper.handleResult<MedicalRecordModel>())
                .subscribe({
                    // The server's model is given the local autoIds of the record, its follow-up and
                    // its courses (matched by type) so that saveOrUpdate overwrites the existing
                    // rows rather than adding others.
                    it.autoId = medicalRecordAutoId
                    it.followUp?.autoId = medical.followUp?.autoId
                    it.uploaded = true
                    it.courses?.forEach {
                        val course = it
                        // A server course with no local course of the same type gets a null
                        // autoId.
                        it.autoId = medical.courses?.firstOrNull { local -> local.type == course.type }?.autoId
                        it.uploaded = true
                    }
                    dao.saveOrUpdate(it)
                    progressPublish.onNext("上传成功")
                }, {
                    progressPublish.onError(it)
                    it.printStackTrace()
                }, {
                    progressPublish.onCompleted()
                })
    }

    /**
     * Runs the same flow as upload but builds the keys under recordTpl. and calls
     * saveMedicalTemplate. The local row is removed instead of updated.
     */
    fun uploadTemplate(context: Context, medicalRecordAutoId: Long) {
        val medical = dao.findByAutoId(medicalRecordAutoId) ?: return
        uploadImage(context, medical)
                .flatMap {
                    progressPublish.onNext("整合数据")
                    val p = generateParams(it, "recordTpl.")
                    Request.api.saveMedicalTemplate(p)
                }.compose(RxSchedulersHelper.handleResult<String>())
                .subscribe({
                    // The delete runs only after a successful save, so a failed upload leaves the
                    // local record in place.
                    dao.delete(medicalRecordAutoId)
                    progressPublish.onNext("上传成功")
                }, {
                    progressPublish.onError(it)
                    it.printStackTrace()
                }, {
                    progressPublish.onCompleted()
                })
    }

    /**
     * Builds one lazy chain per id that has a record; ids with no record are skipped without
     * notice. Nothing runs until the caller subscribes, and concat runs the chains one after
     * another. Unlike the single upload, this never ends progressPublish: errors reach the
     * caller's subscriber, and concat stops at the first failure.
     */
    fun upload(context: Context, medicalRecordIds: List<Long>): Observable<MedicalRecordModel> {
        val list = ArrayList<Observable<MedicalRecordModel>>()
        // Shared by all chains and raised only after a record's save succeeds. Because concat runs
        // the chains in order, the third record's messages show 3.
        var count = 1
        for (id in medicalRecordIds) {
            val medical = dao.findByAutoId(id)
            if (medical != null) {
                val observable = uploadImage(context, medical)
                        .flatMap({
                            progressPublish.onNext("正在整合第${count}份数据")
                            val p = generateParams(it)
                            Request.api.saveMedicalRecord(p)
                        })
                        .compose(RxSchedulersHelper.handleResult<MedicalRecordModel>())
                        .flatMap {
                            // Re-reads the stored row rather than using medical, and changes only
                            // the uploaded flags; server ids are not copied back here.
                            var current = dao.findByAutoId(id)
                            if (current != null) {
                                current!!.uploaded = true
                                current!!.courses?.forEach {
                                    it.uploaded = true
                                }
                                dao.saveOrUpdate(current)
                            }
                            progressPublish.onNext("上传第${count}份病历成功")
                            count++
                            Observable.just(it)
                        }
                list.add(observable)
            }
        }

        // Each element is the server's model for one record, in the order of medicalRecordIds.
        return Observable.concat(list).compose(RxSchedulersHelper.io_main<MedicalRecordModel>())
    }

    /**
     * Builds one chain per course. It splits the photo on commas, keeps paths that exist as files,
     * compresses each one with Luban, collects the results as image/jpg bodies and sends them in
     * one multipart request. Every chain emits the whole record, so the final element carries all
     * rewritten photo lists.
     */
    private fun uploadImage(context: Context, medicalRecordModel: MedicalRecordModel): Observable<MedicalRecordModel> {
        val observables = ArrayList<Observable<MedicalRecordModel>>()
        // Set at 164 to the number of courses with photos before anything runs, because the chains
        // are lazy and only start when the result is subscribed.
        var maxProgress = 0f
        medicalRecordModel.courses?.forEach {
            val m = Observable.just(medicalRecordModel)
            val o = Observable.just(it)
                    .filter { it.photo != null && it.photo!!.length > 0 }
                    .flatMap { Observable.from(it.photo!!.split(",")) }
                    .filter { File(it).exists() }
                    .flatMap { path ->
                        progressPublish.onNext("压缩图片")
                        Luban.get(context)
                                .load(File(path))
                                .asObservable()
                    }
                    .flatMap { file ->
                        val body = RequestBody.create(MediaType.parse("image/jpg"), file.readBytes())
                        Observable.just(body)
                    }.collect<ArrayList<RequestBody>>({ArrayList<RequestBody>()}, {t1, t2 ->
                        t1.add(t2)
                    })
                    .filter { it.isNotEmpty() }
                    .map {
                        val mutliBody = MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                        // Every image uses the same form field, file, in collection order, with a
                        // timestamp file name.
                        it.forEach { mutliBody.addFormDataPart("file", "${System.currentTimeMillis()}.jpg", it) }
                        val body = ProgressRequestBody(mutliBody.build())
                        body.progressPublish.subscribe {
                            val decimalFormat = DecimalFormat(".00")
                            // Spreads one request's progress over all photo courses. With 2 such
                            // courses, a value of 50 shows 25.00. When a request reaches 100,
                            // maxProgress drops by one, so later courses divide by the smaller
                            // count.
                            val p = it / maxProgress
                            progressPublish.onNext("正在上传图片：" + decimalFormat.format(p) + "%")
                            if (it == 100.0f) {
                                maxProgress -= 1
                            }
                        }
                        body
                    }.flatMap {
                        // One upload request per course, sent only when at least one local file
                        // survived the filters.
                        Request.api.uploadCourseFile(it)
                    }
                    .flatMap {
                        // Only the response content goes on, and 151 appends it to the course's
                        // photo list.
                        Observable.just(it.content)
                    }
                    .withLatestFrom(Observable.just(it), { t1, t2 ->
                        // Paths that are not local files (already uploaded URLs) are kept in front
                        // of the newly uploaded ones.
                        t2.photo = (t2.photo!!.split(",").filter { !File(it).exists() } + t1).joinToString(",")
                        // The boolean only signals that the photo was rewritten; the next
                        // withLatestFrom swaps it for the record.
                        true
                    })
                    .withLatestFrom(m, { t1, t2 ->
                        t2
                    })
                    .switchIfEmpty(m)
            // A course with no photo, or with no local files, produces no element, so
            // switchIfEmpty emits the record unchanged.
            observables.add(o)
        }
        // This count is read from the in-memory course list, so maxProgress is set before the
        // caller subscribes to the returned chain.
        Observable.from(medicalRecordModel.courses)
                .filter { it.photo != null && it.photo!!.length > 0 }
                .count()
                .subscribe {
                    maxProgress = it.toFloat()
                    progressPublish.onNext("总共${it}个病程上传图片")
                }

        // Concat uploads the courses one after another, and lastOrDefault keeps only the final
        // record. With no courses, concat is empty and the record itself is emitted.
        return Observable.concat(observables)
                .lastOrDefault(medicalRecordModel)
    }

    /**
     * Keys are the prefix plus a property path, for example
     * medicalRecord.courses[0].prescriptions[1].drug. Values that are null add no key, and ids
     * equal to 0 are left out.
     */
    private fun generateParams(medicalRecordModel: MedicalRecordModel?, prefix: String = "medicalRecord."): Map<String, Any> {
        val params = mutableMapOf<String, Any>()
        // 是否结束状态
        params["finish"] = 1
        if (medicalRecordModel != null) {
            // 病历模板名称
            medicalRecordModel.templateName?.let { put(params, prefix, "templateName", it)}
            // 诊断模板所有者
            put(params, prefix, "owner", medicalRecordModel.owner)
            // 随访内容
            put(params, prefix, "followUpContent", medicalRecordModel.followUpContent)
            // 随访隔天数
            put(params, prefix, "followUpDay", medicalRecordModel.followUpDay)
            // 随访模板所有者
            put(params, prefix, "followUpId", medicalRecordModel.followUpId)
            // 患者昵称
            put(params, prefix, "patientLoginName", medicalRecordModel.patientLoginName)
            // 患者姓名
            put(params, prefix, "patientName", medicalRecordModel.patientName)
            // 患者性别
            put(params, prefix, "patientSex", medicalRecordModel.patientSex)
            // 患者年龄
            put(params, prefix, "patientAge", medicalRecordModel.patientAge)
            // 诊断
            put(params, prefix, "diagnosis", medicalRecordModel.diagnosis)
            // An id of 0 is treated as not yet assigned and is not sent.
            if (medicalRecordModel.patientId != 0L) {
                // 患者ID
                put(params, prefix, "patientId", medicalRecordModel.patientId)
            }
            // Sent whenever it is non-null, so the server can match the record by guid even when
            // patientId is absent.
            put(params, prefix, "guid", medicalRecordModel.guid)

            val followUp = medicalRecordModel.followUp
            if (followUp != null) {
                if (followUp.id != 0L) {
                    // 随访主键
                    put(params, prefix, "followUp.id", followUp.id)
                }
                // 随访时间
                put(params, prefix, "followUp.remindDate", followUp.remindDate)
                // 随访内容
                put(params, prefix, "followUp.content", followUp.content)
                if (followUp.questionnaireId != 0L) {
                    put(params, prefix, "followUp.questionnaireId", followUp.questionnaireId)
                }
                if (!TextUtils.isEmpty(followUp.templateDate)) {
                }

                // Joins the option ids with commas. With ids 3 and 7, this builds "3,7," and the
                // next step trims it to "3,7".
                var checkProjectIds = ""
                followUp.checkOption?.forEach {
                    checkProjectIds = checkProjectIds + it.id + ","
                }
                if (checkProjectIds.length > 0) {
                    checkProjectIds = checkProjectIds.substring(0, checkProjectIds.length - 1)
                }
                if (checkProjectIds.length > 0) {
                    //随访检查项目ID
                    put(params, prefix, "followUp.checkProjectIdStr", checkProjectIds)
                }
            }

            val courses = medicalRecordModel.courses
            if (courses != null) {
                // Indexes follow list order, so courses[0] is the first course in the list.
                courses.forEachIndexed { index, course ->
                    // 病程名称
                    put(params, prefix, "courses[$index].name", course.name)
                    // 病程检查
                    put(params, prefix, "courses[$index].result", course.result)
                    // 病程详细
                    put(params, prefix, "courses[$index].details", course.details)
                    // 病程影像
                    put(params, prefix, "courses[$index].photo", course.photo)
                    // 病程类型
                    put(params, prefix, "courses[$index].type", course.type)
                    if (course.id != 0L) {
                        // 病程ID
                        put(params, prefix, "courses[$index].id", course.id)
                    }
                    // Prescription indexes restart at 0 for each course.
                    course.prescriptions.forEachIndexed { i, p ->
                        if (p.id != 0L) {
                            put(params, prefix, "courses[$index].prescriptions[$i].id", p.id)
                        }
                        // 病程处方药，药品
                        put(params, prefix, "courses[$index].prescriptions[$i].drug", p.drug)
                        // 病程处方药，剂量
                        put(params, prefix, "courses[$index].prescriptions[$i].dosage", p.dosage)
                        // 病程处方药，剂量单位
                        put(params, prefix, "courses[$index].prescriptions[$i].dosageUnit", p.dosageUnit)
                        // 病程处方药，用药频率
                        put(params, prefix, "courses[$index].prescriptions[$i].useFrequency", p.useFrequency)
                        // 病程处方药，用药方式
                        put(params, prefix, "courses[$index].prescriptions[$i].useMethod", p.useMethod)
                        // 药品ID
                        put(params, prefix, "courses[$index].prescriptions[$i].drugId", p.drugId)
                        // 药品品牌名
                        put(params, prefix, "courses[$index].prescriptions[$i].brandName", p.brandName)
                        // 药品规格
                        put(params, prefix, "courses[$index].prescriptions[$i].norm", p.norm)
                        // 药品个数
                        put(params, prefix, "courses[$index].prescriptions[$i].number", p.number)
                        // 药品个数单位
                        put(params, prefix, "courses[$index].prescriptions[$i].unit", p.unit)
                    }
                }
            }
        }
        return params
    }

    /**
     * Shared by every key above; it adds an entry only when value is non-null, so missing fields
     * are absent from the request rather than sent empty.
     */
    private fun put(params: MutableMap<String, Any>, prefix: String, key: String, value: Any?) {
        value?.apply {
            params.put(prefix + key, this)
        }
    }
}
