/*
 * Holds one month of the bill screen as plain get/set pairs: year and month as ints, and the in
 * and out totals as strings exactly as given, so no arithmetic or formatting happens here. Unset
 * ints read 0 and unset totals read null.
 */
package com.talvira.personcenter.viewModel;

/**
 * The month shown on the bill screen with its income and payout totals.
 */
public class BillViewModel {
    private int year;
    private int month;
    private String in;
    private String out;

    public BillViewModel() {
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }
}
