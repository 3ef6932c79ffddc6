/*
 * Pairs the wallet presenter, which loads data for a given chart view model, with a view that
 * receives the monthly chart values, the recent bills and the wallet summary through three
 * callbacks.
 */
package com.talvira.personcenter.view.personInfo.wallet;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.personcenter.model.BillEntity;
import com.talvira.personcenter.model.WalletInfoEntity;

import java.util.List;

/**
 * 功能:钱包
 */
public interface WalletContract {
    interface IView extends IBaseView {
        void onInitBills(List<BillEntity> bills);

        void onInitMonthData(List<Float> monthData);

        void onInitWallet(WalletInfoEntity walletInfoEntity);

    }

    interface IPresenter extends IBasePresenter {
        void initBillData(WalletChartViewModel walletChartViewModel);
    }
}
