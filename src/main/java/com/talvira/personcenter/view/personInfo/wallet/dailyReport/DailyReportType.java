package com.talvira.personcenter.view.personInfo.wallet.dailyReport;

/**
 * @description 日报类型枚举
 */
public enum DailyReportType {
    /**
     * 总收益
     */
    AllIncome,
    /**
     * 实收金额
     */
    RealIncome,
    /**
     * 取消金额
     */
    CancelIncome,
    /**
     * 待结算收益
     */
    WaitSettlement;
}
