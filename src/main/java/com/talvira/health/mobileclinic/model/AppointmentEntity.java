/*
 * Holds one schedule entry as three plain strings with getters and setters, and does no parsing or
 * checking.
 */
package com.talvira.health.mobileclinic.model;

/**
 * One outpatient schedule entry: the day and its start and end time.
 */
public class AppointmentEntity {
    /**
     * Values are kept exactly as given; no date or time format is enforced, so readers parse them
     * as they need.
     */
    private String date;
    private String startTime;
    private String endTime;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
