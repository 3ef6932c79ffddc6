/*
 * Holds the doctor's profile fields for the personal-info screen and fills them in the constructor
 * from UserStorage.defaultUser(); when no user is stored, every field stays null. The rest is
 * plain getters and setters with no checks. PersonInfoPresenter serializes an instance with Gson
 * and hashes the JSON to detect edits, so every field, including the public getAdept field, takes
 * part in that comparison.
 */
package com.talvira.personcenter.view.personInfo.personInfo;

import com.talvira.common.entities.DoctorAdeptEntity;
import com.talvira.common.entities.UserEntity;
import com.talvira.common.storage.UserStorage;
import com.talvira.personcenter.utils.ConvertUtil;

import java.util.List;

public class PersonInfoModel {
    private String doctorName; //医生姓名
    private String doctorId;   //身份证
    private String doctorPhone;  //电话
    private String doctorIntro;  //个人简介
    private String doctorPicId;  //头像
    private String doctorNick;  //昵称
    private String doctorSex;  //性别
    private String doctorBirth;  //生日
    private String adept;  //擅长
    /**
     * Tag list taken from the user entity as the same list reference; when saving, the presenter
     * sends each entry's id and name.
     */
    private List<DoctorAdeptEntity> labels;  //擅长标签
    public String getAdept() {
        return adept;
    }

    public void setAdept(String adept) {
        this.adept = adept;
    }

    public List<DoctorAdeptEntity> getLabels() {
        return labels;
    }

    public void setLabels(List<DoctorAdeptEntity> labels) {
        this.labels = labels;
    }


    /**
     * Reads the stored default user once; the model keeps these values and does not follow later
     * changes to the stored user.
     */
    public PersonInfoModel() {
        UserEntity user = UserStorage.defaultUser();
        if (user != null) {
            this.doctorName = user.getRealName();
            this.doctorId = user.getIdCard();
            this.doctorPhone = user.getPhone();
            this.doctorIntro = user.getIntro();
            this.doctorPicId = user.getDoctorPic();
            this.doctorNick = user.getNickName();
            // Concatenating with an empty string stores the String form of whatever toSexName
            // returns, so a null result would be kept as the text "null".
            this.doctorSex = ConvertUtil.toSexName(user.getSex()) + "";
            this.doctorBirth = user.getBirth();
            this.adept = user.getAdept();
            this.labels = user.getLabels();
        }
    }


    public String getDoctorPhone() {
        return doctorPhone;
    }

    public void setDoctorPhone(String doctorPhone) {
        this.doctorPhone = doctorPhone;
    }

    public String getDoctorIntro() {
        return doctorIntro;
    }

    public void setDoctorIntro(String doctorIntro) {
        this.doctorIntro = doctorIntro;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorPicId() {
        return doctorPicId;
    }

    public void setDoctorPicId(String doctorPicId) {
        this.doctorPicId = doctorPicId;
    }

    public String getDoctorNick() {
        return doctorNick;
    }

    public void setDoctorNick(String doctorNick) {
        this.doctorNick = doctorNick;
    }

    public String getDoctorSex() {
        return doctorSex;
    }

    public void setDoctorSex(String doctorSex) {
        this.doctorSex = doctorSex;
    }

    public String getDoctorBirth() {
        return doctorBirth;
    }

    public void setDoctorBirth(String doctorBirth) {
        this.doctorBirth = doctorBirth;
    }

    /**
     * Accessor pair for the public getAdept field, which is separate from adept; the constructor
     * never sets it, so it stays null until assigned.
     */
    public String getGetAdept() {
        return getAdept;
    }

    public void setGetAdept(String getAdept) {
        this.getAdept = getAdept;
    }

    public String getAdept;

}
