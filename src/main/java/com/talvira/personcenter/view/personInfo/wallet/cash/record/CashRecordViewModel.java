/*
 * One row of the withdrawal list. itemViewType is HeaderType or ItemType, and the presenter fills
 * only the matching field: title for a header, entity for a record.
 */
package com.talvira.personcenter.view.personInfo.wallet.cash.record;

import com.talvira.personcenter.model.CashRecordEntity;

public class CashRecordViewModel {
    public static final int HeaderType = 1;
    public static final int ItemType = 2;
    /**
     * Stays 0 until set, which matches neither type constant.
     */
    private int itemViewType;
    private CashRecordEntity entity;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CashRecordEntity getEntity() {
        return entity;
    }

    public void setEntity(CashRecordEntity entity) {
        this.entity = entity;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }
}
