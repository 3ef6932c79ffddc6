/*
 * Carries a newly picked "yyyy-MM-dd" date over RxBus from the daily report activity to its list
 * pages.
 */
package com.talvira.personcenter.view.personInfo.wallet.dailyReport;

public class DailyReportEvent {
    public String date;

    public DailyReportEvent(String date) {
        this.date = date;
    }
}
