/*
 * Holds the wallet summary amounts as BigDecimal, so decimal values stay exact.
 */
package com.talvira.personcenter.model;

import java.math.BigDecimal;

/**
 * The wallet summary: balance, total income and total payout.
 */
public class WalletInfoEntity {
    /**
     * All three amounts are null until set, so callers need a null check before arithmetic or
     * formatting.
     */
    private BigDecimal money;
    private BigDecimal totalIncome;
    private BigDecimal totalPayout;

    public WalletInfoEntity() {
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public BigDecimal getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(BigDecimal totalIncome) {
        this.totalIncome = totalIncome;
    }

    public BigDecimal getTotalPayout() {
        return totalPayout;
    }

    public void setTotalPayout(BigDecimal totalPayout) {
        this.totalPayout = totalPayout;
    }
}
