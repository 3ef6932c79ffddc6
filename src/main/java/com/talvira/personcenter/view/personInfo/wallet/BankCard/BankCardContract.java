/*
 * Pairs the bank card screen with its presenter. The presenter loads cards and deletes one by id.
 * The view receives the list, or null when loading fails, and the position of a deleted card.
 */
package com.talvira.personcenter.view.personInfo.wallet.BankCard;

import android.view.View;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.personcenter.model.BankCardEntity;

import java.util.List;

/**
 * <p>
 * 银行卡接口
 */

public interface BankCardContract {
    interface IView extends IBaseView {

        void addBankCardButtonClick(View v);

        void onGetMyBankCards(List<BankCardEntity> bankCardEntities);

        void onDeleteBankCardComplete(int position);

    }

    interface IPresenter extends IBasePresenter {

        void getMyBankCards();

        void deleteBankCard(String cardId, int position);

    }
}
