/*
 * Mutable row data for a daily report tab. fee and createTime are kept as strings, so any number
 * or date handling is left to the reader.
 */
package com.talvira.personcenter.view.personInfo.wallet.dailyReport;

/**
 * One entry of a daily report tab: type 0 is income.
 */
public class DailyReportListModel {
    private int contentType;
    private String title;
    /**
     * Both int fields default to 0 until set, so a row whose type was never set reads as income.
     */
    private int type;
    private String fee;
    private String createTime;

    public DailyReportListModel() {
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
