/*
 * Links the add-bank-card screen to its presenter: the view handles the pick-bank and save taps,
 * and the presenter receives the bank id, card number and holder name.
 */
package com.talvira.personcenter.view.personInfo.wallet.BankCard.add;

import android.view.View;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

public interface AddBankCardContract {
    interface IView extends IBaseView{
        void onSelectBankClick(View view);
        void onSaveClick(View view);
    }
    interface IPresenter extends IBasePresenter{
        void addBankCard(String bankId,String cardNum,String name);
    }
}
