/*
 * Turns one CourseEntity into a row model for a medical record list, holding a date label, name,
 * upload flag, type, optional remark and whether a date header is shown. modelFromCourse holds the
 * only logic. It compares the course with the one before it, so callers pass courses in list order
 * with null for the first. The other members are plain accessors.
 */
package com.talvira.health.circle.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class MedicalRecordHeaderModel {
    private CourseEntity mCourseEntity;
    private String date;
    private String name;
    private boolean uploaded;
    private String details;
    private boolean showDate;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public CourseEntity getCourseEntity() {
        return mCourseEntity;
    }

    public void setCourseEntity(CourseEntity courseEntity) {
        mCourseEntity = courseEntity;
    }

    /**
     * showDate is true for the first row (last is null) or when the previous course has a lower
     * upload tag, and false when the tags are equal or the previous one is higher; for example
     * tags 1 then 2 show a header, and 2 then 2 do not. The date label reads "初诊" (first visit)
     * only when the tag is 1 and "复诊" (follow-up visit) otherwise, followed by createTime in
     * full-width brackets, so tag 3 with time T gives "复诊（T）".
     */
    @NonNull
    public static MedicalRecordHeaderModel modelFromCourse(@NonNull CourseEntity current,
                                                           @Nullable CourseEntity last) {
        MedicalRecordHeaderModel medicalRecordHeaderModel = new MedicalRecordHeaderModel();
        if (last == null) {
            medicalRecordHeaderModel.setShowDate(true);
        } else {
            // 上传次数不同
            if ((last.getUploadTag() < current.getUploadTag())) {
                medicalRecordHeaderModel.setShowDate(true);
            } else {
                medicalRecordHeaderModel.setShowDate(false);
            }
        }
        medicalRecordHeaderModel.setCourseEntity(current);
        medicalRecordHeaderModel.setType(current.getType());
        // Details stays null when the course's details are null or empty; otherwise they get the
        // "备注:" remark prefix.
        if (!TextUtils.isEmpty(current.getDetails())) {
            medicalRecordHeaderModel.setDetails("备注:" + current.getDetails());
        }
        String visitRevist = current.getUploadTag() == 1 ? "初诊" : "复诊";
        medicalRecordHeaderModel.setDate(visitRevist + "（" + current.getCreateTime() + "）");
        medicalRecordHeaderModel.setName(current.getName());
        medicalRecordHeaderModel.setUploaded(current.getUploaded());
        return medicalRecordHeaderModel;
    }


}
