/*
 * Pairs the withdrawal-record screen with its presenter: the view asks getCashRecords for a year
 * and receives the grouped rows, headers included, through onGetCashRecords.
 */
package com.talvira.personcenter.view.personInfo.wallet.cash.record;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

import java.util.List;

public interface CashRecordContract {
    interface IPresenter extends IBasePresenter{

        /**
         * 根据指定时间获得提现记录
         * @param year
         */
        void getCashRecords(int year);
    }
    interface IView extends IBaseView{

        /**
         * 获得提现记录
         * @param entities
         */
        void onGetCashRecords(List<CashRecordViewModel> entities);
    }
}
