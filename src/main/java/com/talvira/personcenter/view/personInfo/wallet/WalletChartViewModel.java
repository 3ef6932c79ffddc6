/*
 * Holds the wallet chart's display mode, payout when isPay is true and income otherwise, together
 * with the year string the header shows.
 */
package com.talvira.personcenter.view.personInfo.wallet;

public class WalletChartViewModel {

    /**
     * isPay : true 显示支出  false : 显示收入
     */
    private boolean isPay = false;
    private String year;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }


}
