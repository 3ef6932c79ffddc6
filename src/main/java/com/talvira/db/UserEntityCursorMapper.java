/*
 * Converts between UserEntity objects and rows of the UserEntity table, naming each column through
 * UserEntityTable. model2ContentValues fills one value per column for an insert or update.
 * cursor2Model rebuilds an entity from the cursor's current row, and cursor2Models collects one
 * entity per row. The authentication flag is the only boolean: it is written through
 * ContentValues, which SQLite stores as 1 or 0, and read back by comparing the stored int with 1.
 * autoId is read but never written.
 */
package com.talvira.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talvira.common.entities.UserEntity;

import java.util.ArrayList;
import java.util.List;

final public class UserEntityCursorMapper {
    /**
     * Moves to the first row before reading, so a partly consumed cursor is still read from the
     * start. An empty cursor gives an empty list, and the cursor is not closed.
     */
    public static List<UserEntity> cursor2Models(Cursor cursor) {
        List<UserEntity> result = new ArrayList<UserEntity>();
        if (cursor.moveToFirst()) {
            do {
                result.add(cursor2Model(cursor));
            } while (cursor.moveToNext());
        }
        return result;
    }

    /**
     * Convert a UserEntity to a ContentValues instance.
     */
    public static ContentValues model2ContentValues(UserEntity model) {
        // Leaving out autoId lets SQLite assign the next key on insert; on update the existing key
        // stays.
        ContentValues cv = new ContentValues();
        // The entity's own id goes into a separate INTEGER column, apart from the autoId key.
        cv.put(UserEntityTable.id, model.getId());
        cv.put(UserEntityTable.userName, model.getUserName());
        cv.put(UserEntityTable.password, model.getPassword());
        cv.put(UserEntityTable.adept, model.getAdept());
        cv.put(UserEntityTable.applyResult, model.getApplyResult());
        cv.put(UserEntityTable.applyStatus, model.getApplyStatus());
        cv.put(UserEntityTable.birth, model.getBirth());
        cv.put(UserEntityTable.bookable, model.getBookable());
        cv.put(UserEntityTable.browseTimes, model.getBrowseTimes());
        cv.put(UserEntityTable.createTime, model.getCreateTime());
        cv.put(UserEntityTable.creator, model.getCreator());
        cv.put(UserEntityTable.departmentId, model.getDepartmentId());
        cv.put(UserEntityTable.departmentName, model.getDepartmentName());
        cv.put(UserEntityTable.doctorPic, model.getDoctorPic());
        cv.put(UserEntityTable.doctorPost, model.getDoctorPost());
        cv.put(UserEntityTable.doctorPostName, model.getDoctorPostName());
        cv.put(UserEntityTable.education, model.getEducation());
        cv.put(UserEntityTable.email, model.getEmail());
        cv.put(UserEntityTable.hospitalId, model.getHospitalId());
        cv.put(UserEntityTable.hospitalName, model.getHospitalName());
        cv.put(UserEntityTable.icon, model.getIcon());
        cv.put(UserEntityTable.idCard, model.getIdCard());
        cv.put(UserEntityTable.intro, model.getIntro());
        cv.put(UserEntityTable.lastUpdateTime, model.getLastUpdateTime());
        cv.put(UserEntityTable.lastUpdater, model.getLastUpdater());
        cv.put(UserEntityTable.loginName, model.getLoginName());
        cv.put(UserEntityTable.nickName, model.getNickName());
        cv.put(UserEntityTable.phone, model.getPhone());
        cv.put(UserEntityTable.prescribe, model.getPrescribe());
        cv.put(UserEntityTable.realName, model.getRealName());
        cv.put(UserEntityTable.score, model.getScore());
        cv.put(UserEntityTable.sex, model.getSex());
        cv.put(UserEntityTable.status, model.getStatus());
        cv.put(UserEntityTable.type, model.getType());
        // A Boolean value is stored as 1 for true and 0 for false, which cursor2Model relies on
        // when reading it back.
        cv.put(UserEntityTable.authentication, model.isAuthentication());
        cv.put(UserEntityTable.workTeamId, model.getWorkTeamId());
        cv.put(UserEntityTable.workTeamName, model.getWorkTeamName());
        cv.put(UserEntityTable.workInstitutionId, model.getWorkInstitutionId());
        cv.put(UserEntityTable.workInstitutionName, model.getWorkInstitutionName());
        cv.put(UserEntityTable.signFile, model.getSignFile());
        cv.put(UserEntityTable.authenticationStatus, model.getAuthenticationStatus());
        cv.put(UserEntityTable.rongToken, model.getRongToken());
        return cv;
    }

    /**
     * Convert a Cursor instance to a UserEntity instance
     */
    public static UserEntity cursor2Model(Cursor cursor) {
        // The cursor must sit on a row and hold every column read here plus autoId, since
        // getColumnIndex returns -1 for a column the query did not select.
        UserEntity model = new UserEntity();
        // id, departmentId, hospitalId, workTeamId and workInstitutionId are read as long.
        // applyStatus, browseTimes, doctorPost, status, type, authentication and
        // authenticationStatus are read as int. Every other field is read as a string, matching
        // its TEXT column.
        model.setId(cursor.getLong(cursor.getColumnIndex(UserEntityTable.id)));
        model.setUserName(cursor.getString(cursor.getColumnIndex(UserEntityTable.userName)));
        model.setPassword(cursor.getString(cursor.getColumnIndex(UserEntityTable.password)));
        model.setAdept(cursor.getString(cursor.getColumnIndex(UserEntityTable.adept)));
        model.setApplyResult(cursor.getString(cursor.getColumnIndex(UserEntityTable.applyResult)));
        model.setApplyStatus(cursor.getInt(cursor.getColumnIndex(UserEntityTable.applyStatus)));
        model.setBirth(cursor.getString(cursor.getColumnIndex(UserEntityTable.birth)));
        model.setBookable(cursor.getString(cursor.getColumnIndex(UserEntityTable.bookable)));
        model.setBrowseTimes(cursor.getInt(cursor.getColumnIndex(UserEntityTable.browseTimes)));
        model.setCreateTime(cursor.getString(cursor.getColumnIndex(UserEntityTable.createTime)));
        model.setCreator(cursor.getString(cursor.getColumnIndex(UserEntityTable.creator)));
        model.setDepartmentId(cursor.getLong(cursor.getColumnIndex(UserEntityTable.departmentId)));
        model.setDepartmentName(cursor.getString(cursor.getColumnIndex(UserEntityTable.departmentName)));
        model.setDoctorPic(cursor.getString(cursor.getColumnIndex(UserEntityTable.doctorPic)));
        model.setDoctorPost(cursor.getInt(cursor.getColumnIndex(UserEntityTable.doctorPost)));
        model.setDoctorPostName(cursor.getString(cursor.getColumnIndex(UserEntityTable.doctorPostName)));
        model.setEducation(cursor.getString(cursor.getColumnIndex(UserEntityTable.education)));
        model.setEmail(cursor.getString(cursor.getColumnIndex(UserEntityTable.email)));
        model.setHospitalId(cursor.getLong(cursor.getColumnIndex(UserEntityTable.hospitalId)));
        model.setHospitalName(cursor.getString(cursor.getColumnIndex(UserEntityTable.hospitalName)));
        model.setIcon(cursor.getString(cursor.getColumnIndex(UserEntityTable.icon)));
        model.setIdCard(cursor.getString(cursor.getColumnIndex(UserEntityTable.idCard)));
        model.setIntro(cursor.getString(cursor.getColumnIndex(UserEntityTable.intro)));
        model.setLastUpdateTime(cursor.getString(cursor.getColumnIndex(UserEntityTable.lastUpdateTime)));
        model.setLastUpdater(cursor.getString(cursor.getColumnIndex(UserEntityTable.lastUpdater)));
        model.setLoginName(cursor.getString(cursor.getColumnIndex(UserEntityTable.loginName)));
        model.setNickName(cursor.getString(cursor.getColumnIndex(UserEntityTable.nickName)));
        model.setPhone(cursor.getString(cursor.getColumnIndex(UserEntityTable.phone)));
        model.setPrescribe(cursor.getString(cursor.getColumnIndex(UserEntityTable.prescribe)));
        model.setRealName(cursor.getString(cursor.getColumnIndex(UserEntityTable.realName)));
        model.setScore(cursor.getString(cursor.getColumnIndex(UserEntityTable.score)));
        model.setSex(cursor.getString(cursor.getColumnIndex(UserEntityTable.sex)));
        model.setStatus(cursor.getInt(cursor.getColumnIndex(UserEntityTable.status)));
        model.setType(cursor.getInt(cursor.getColumnIndex(UserEntityTable.type)));
        // Only a stored 1 gives true; 0, which is what false is written as, or any other value
        // gives false.
        model.setAuthentication(cursor.getInt(cursor.getColumnIndex(UserEntityTable.authentication)) == 1);
        model.setWorkTeamId(cursor.getLong(cursor.getColumnIndex(UserEntityTable.workTeamId)));
        model.setWorkTeamName(cursor.getString(cursor.getColumnIndex(UserEntityTable.workTeamName)));
        model.setWorkInstitutionId(cursor.getLong(cursor.getColumnIndex(UserEntityTable.workInstitutionId)));
        model.setWorkInstitutionName(cursor.getString(cursor.getColumnIndex(UserEntityTable.workInstitutionName)));
        model.setSignFile(cursor.getString(cursor.getColumnIndex(UserEntityTable.signFile)));
        model.setAuthenticationStatus(cursor.getInt(cursor.getColumnIndex(UserEntityTable.authenticationStatus)));
        model.setRongToken(cursor.getString(cursor.getColumnIndex(UserEntityTable.rongToken)));
        // autoId has no UserEntityTable constant, so this literal must match the key column in
        // CREATE_SQL.
        model.setAutoId(cursor.getLong(cursor.getColumnIndex("autoId")));
        return model;
    }
}
