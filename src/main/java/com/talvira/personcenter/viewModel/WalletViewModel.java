/*
 * Holds wallet screen state: a year string and a pay flag that starts false, each with a getter
 * and setter.
 */
package com.talvira.personcenter.viewModel;

public class WalletViewModel {
    private String year;
    private boolean isPay = false;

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
