/*
 * Holds the four amounts of one day's report that the activity draws as chart bars: all income,
 * cancelled income, real income and the amount awaiting settlement. The amounts are floats, so the
 * chart labels print them in float form, such as 12.5 or 100.0.
 */
package com.talvira.personcenter.view.personInfo.wallet.dailyReport;

public class DailyReportCountModel {
    private float allIncome;
    private float cancelIncome;
    private float realIncome;
    private float waitSettlement;

    public float getAllIncome() {
        return allIncome;
    }

    public void setAllIncome(float allIncome) {
        this.allIncome = allIncome;
    }

    public float getCancelIncome() {
        return cancelIncome;
    }

    public void setCancelIncome(float cancelIncome) {
        this.cancelIncome = cancelIncome;
    }

    public float getRealIncome() {
        return realIncome;
    }

    public void setRealIncome(float realIncome) {
        this.realIncome = realIncome;
    }

    public float getWaitSettlement() {
        return waitSettlement;
    }

    public void setWaitSettlement(float waitSettlement) {
        this.waitSettlement = waitSettlement;
    }
}
