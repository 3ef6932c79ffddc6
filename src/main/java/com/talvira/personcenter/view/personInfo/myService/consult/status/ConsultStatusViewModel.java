/*
 * Model of the consulting settings being edited, seeded once in the constructor from the stored
 * user's service setting. Without a stored user or setting, every field stays false or null.
 * Setters change only this object; nothing here writes back to storage.
 */
package com.talvira.personcenter.view.personInfo.myService.consult.status;

import com.talvira.common.entities.UserServiceSettingEntity;
import com.talvira.common.entities.UserEntity;
import com.talvira.common.storage.UserStorage;

/**
 * The consulting settings being edited: accepting, charging, fee, introduction and end time. A new
 * model starts from the stored user's service setting, so the screen opens with what was saved.
 */
public class ConsultStatusViewModel {
    private boolean status;
    private boolean feeStatus;
    private String fee;
    private String content;
    private String time;

    public ConsultStatusViewModel() {
        UserEntity user = UserStorage.defaultUser();
        UserServiceSettingEntity setting = user == null ? null : user.getSetting();
        if (setting != null) {
            this.status = setting.isConsultingOpen();
            // The fee is kept as text, exactly as stored in the setting.
            this.fee = setting.getConsultingFee();
            // Charging is on only when a fee exists and parses above zero, e.g. "0" or "0.00" give
            // false and "15" gives true. Non-numeric fee text makes Float.valueOf throw
            // NumberFormatException from the constructor.
            this.feeStatus = fee != null && Float.valueOf(fee) > 0;
            this.content = setting.getConsultingInfo();
            this.time = setting.getEndTime();
        }
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isFeeStatus() {
        return feeStatus;
    }

    public void setFeeStatus(boolean feeStatus) {
        this.feeStatus = feeStatus;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
