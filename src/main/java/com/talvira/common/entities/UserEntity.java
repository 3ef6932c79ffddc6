/*
 * A database model of the user record with one plain getter and setter per field; setters store
 * whatever they get, null included, and getters return the stored value or reference as is.
 * Numbers read 0, booleans false and objects null until set. Several facts are kept twice, as an
 * id or int and as a name string (department, hospital, post, work team, work institution). The
 * two halves are set independently, so nothing here keeps them matching.
 */
package com.talvira.common.entities;

import com.talvira.common.db.DatabaseConfig;
import com.talvira.db.annotation.Model;
import com.talvira.framework.model.BaseModel;

import java.util.List;

/**
 * The logged-in doctor, as doctor/doctor/myInfo returns it and the UserEntity table keeps it.
 */
@Model(database = DatabaseConfig.class)
public class UserEntity extends BaseModel {
    /**
     * id is a long; 0 is also what an entity shows before setId.
     */
    private long id;
    private String userName;
    /**
     * password is stored and returned exactly as set, with no transformation in this class.
     */
    private String password;
    /**
     * adept is a single String, separate from the labels list at the end; the two are set
     * independently.
     */
    private String adept;
    private String applyResult;
    /**
     * applyStatus is an int and applyResult above a String; each holds whatever was last set.
     */
    private int applyStatus;
    /**
     * birth, createTime and lastUpdateTime are Strings, so no date parsing or checks happen here.
     */
    private String birth;
    /**
     * bookable and prescribe are Strings, not booleans, and are stored without checks.
     */
    private String bookable;
    /**
     * browseTimes is an int, so it is limited to Integer.MAX_VALUE.
     */
    private int browseTimes;
    private String createTime;
    private String creator;
    /**
     * departmentId is a long and departmentName a String; setting one leaves the other as it was.
     */
    private long departmentId;
    private String departmentName;
    private String doctorPic;
    /**
     * doctorPost is an int paired with the doctorPostName text.
     */
    private int doctorPost;
    private String doctorPostName;
    private String education;
    private String email;
    /**
     * hospitalId pairs with hospitalName in the same way.
     */
    private long hospitalId;
    private String hospitalName;
    private String icon;
    private String idCard;
    private String intro;
    private String lastUpdateTime;
    private String lastUpdater;
    private String loginName;
    private String nickName;
    private String phone;
    private String prescribe;
    private String realName;
    /**
     * score is a String, so no numeric range applies to it here.
     */
    private String score;
    private String sex;
    /**
     * status and type are ints with no range checks.
     */
    private int status;
    private int type;
    /**
     * authentication is a boolean while authenticationStatus below is an int; they are separate
     * fields and setting one does not update the other.
     */
    private boolean authentication;
    /**
     * workTeamId and workInstitutionId below are longs paired with their name Strings.
     */
    private long workTeamId;
    private String workTeamName;
    private long workInstitutionId;
    private String workInstitutionName;
    private String signFile;
    private int authenticationStatus;
    private String rongToken;
    /**
     * setting holds a nested UserServiceSettingEntity by reference, null until setSetting.
     */
    private UserServiceSettingEntity setting;
    /**
     * labels is null until setLabels, not an empty list.
     */
    private List<DoctorAdeptEntity> labels;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAdept() {
        return adept;
    }

    public void setAdept(String adept) {
        this.adept = adept;
    }

    public String getApplyResult() {
        return applyResult;
    }

    public void setApplyResult(String applyResult) {
        this.applyResult = applyResult;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getBookable() {
        return bookable;
    }

    public void setBookable(String bookable) {
        this.bookable = bookable;
    }

    public int getBrowseTimes() {
        return browseTimes;
    }

    public void setBrowseTimes(int browseTimes) {
        this.browseTimes = browseTimes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDoctorPic() {
        return doctorPic;
    }

    public void setDoctorPic(String doctorPic) {
        this.doctorPic = doctorPic;
    }

    public int getDoctorPost() {
        return doctorPost;
    }

    public void setDoctorPost(int doctorPost) {
        this.doctorPost = doctorPost;
    }

    public String getDoctorPostName() {
        return doctorPostName;
    }

    public void setDoctorPostName(String doctorPostName) {
        this.doctorPostName = doctorPostName;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(long hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUpdater() {
        return lastUpdater;
    }

    public void setLastUpdater(String lastUpdater) {
        this.lastUpdater = lastUpdater;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrescribe() {
        return prescribe;
    }

    public void setPrescribe(String prescribe) {
        this.prescribe = prescribe;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAuthentication() {
        return authentication;
    }

    public void setAuthentication(boolean authentication) {
        this.authentication = authentication;
    }

    public long getWorkTeamId() {
        return workTeamId;
    }

    public void setWorkTeamId(long workTeamId) {
        this.workTeamId = workTeamId;
    }

    public String getWorkTeamName() {
        return workTeamName;
    }

    public void setWorkTeamName(String workTeamName) {
        this.workTeamName = workTeamName;
    }

    public long getWorkInstitutionId() {
        return workInstitutionId;
    }

    public void setWorkInstitutionId(long workInstitutionId) {
        this.workInstitutionId = workInstitutionId;
    }

    public String getWorkInstitutionName() {
        return workInstitutionName;
    }

    public void setWorkInstitutionName(String workInstitutionName) {
        this.workInstitutionName = workInstitutionName;
    }

    public String getSignFile() {
        return signFile;
    }

    public void setSignFile(String signFile) {
        this.signFile = signFile;
    }

    public int getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(int authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public UserServiceSettingEntity getSetting() {
        // Returns the same object that was set, so changes made through it show in this entity.
        return setting;
    }

    public void setSetting(UserServiceSettingEntity setting) {
        this.setting = setting;
    }

    public List<DoctorAdeptEntity> getLabels() {
        // Returns the stored list itself, which may be null; adding to it changes this entity's
        // labels.
        return labels;
    }

    public void setLabels(List<DoctorAdeptEntity> labels) {
        this.labels = labels;
    }
}
