/*
 * Model class holding a user's consulting-service settings as plain fields with getters and
 * setters, tied through @Model to DatabaseConfig and through @Relation to a UserEntity. Two flags
 * say whether the service is offered and whether it is open. The fee, info text and end time are
 * all kept as strings, so any number or time parsing is left to callers.
 */
package com.talvira.common.entities;

import com.talvira.common.db.DatabaseConfig;
import com.talvira.db.annotation.Model;
import com.talvira.db.annotation.Relation;
import com.talvira.framework.model.BaseModel;

@Model(database = DatabaseConfig.class)
public class UserServiceSettingEntity extends BaseModel {
    private int id;
    private boolean consultingService;
    private boolean consultingOpen;
    private String consultingFee;
    private String consultingInfo;
    private String endTime;
    /**
     * Linked UserEntity; this class exposes no getter or setter for it.
     */
    @Relation private UserEntity mUserEntity;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isConsultingService() {
        return this.consultingService;
    }

    public void setConsultingService(boolean consultingService) {
        this.consultingService = consultingService;
    }

    public boolean isConsultingOpen() {
        return this.consultingOpen;
    }

    public void setConsultingOpen(boolean consultingOpen) {
        this.consultingOpen = consultingOpen;
    }

    public String getConsultingFee() {
        return this.consultingFee;
    }

    public void setConsultingFee(String consultingFee) {
        this.consultingFee = consultingFee;
    }

    public String getConsultingInfo() {
        return this.consultingInfo;
    }

    public void setConsultingInfo(String consultingInfo) {
        this.consultingInfo = consultingInfo;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
