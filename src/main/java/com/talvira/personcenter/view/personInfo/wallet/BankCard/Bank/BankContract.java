/*
 * Pairs the bank picker screen with its presenter: the presenter's getBanks fetches the list and
 * delivers it to the view's onGetBanks.
 */
package com.talvira.personcenter.view.personInfo.wallet.BankCard.Bank;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.personcenter.model.BankEntity;

import java.util.List;

/**
 * 银行列表接口
 */

public interface BankContract {
    interface  IView extends IBaseView {

        void onGetBanks(List<BankEntity> bankEntities);

    }

    interface IPresenter extends IBasePresenter{
        void getBanks();
    }
}
