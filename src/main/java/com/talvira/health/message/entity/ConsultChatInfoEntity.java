/*
 * Gson target for the JSON nested in a message extra's content.
 * MessageExtraEntity.getApplicationId reads applicationId from it, and Gson skips any keys it does
 * not know.
 */
package com.talvira.health.message.entity;

public class ConsultChatInfoEntity {
    private String applicationId;
    private String patientLoginName;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getPatientLoginName() {
        return patientLoginName;
    }

    public void setPatientLoginName(String patientLoginName) {
        this.patientLoginName = patientLoginName;
    }
}
