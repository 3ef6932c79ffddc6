/*
 * Checks the add-bank-card fields and, when all are present, sends them through the person-center
 * API, then reports the outcome to the view.
 */
package com.talvira.personcenter.view.personInfo.wallet.BankCard.add;

import android.text.TextUtils;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.network.Request;

import rx.Subscriber;

public class AddBankCardPresenter extends BasePresenter<AddBankCardContract.IView> implements AddBankCardContract.IPresenter{
    public AddBankCardPresenter(AddBankCardContract.IView mView) {
        super(mView);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void addBankCard(String bankId,String cardNum,String name){
        // The checks run in the order bank, card number, name, so only the first empty field is
        // reported. TextUtils.isEmpty treats null and "" alike, so the null id sent when no bank
        // is selected is caught here.
        if (TextUtils.isEmpty(bankId))  {
            mView.showError("请选择银行");
        } else if (TextUtils.isEmpty(cardNum)) {
            mView.showError("请输入银行卡号");
        } else if (TextUtils.isEmpty(name)){
            mView.showError("请输入持卡人姓名");
        } else {
            // The request's subscription is added to mCompositeSubscription, which the base
            // presenter holds.
            mCompositeSubscription.add(
                    Request.getPersonCenterApi().addBankCard(bankId,cardNum,name).compose(RxSchedulersHelper.<String>handleResult()).subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            mView.showError("添加失败");

                        }

                        @Override
                        public void onNext(String result) {
                            mView.dismissProgress();
                            mView.showSuccess("添加成功");
                            // On success the view shows a message and closes the screen. A failure
                            // only shows an error, so the form stays filled for another try.
                            mView.goBack();
                        }
                    })
            );
        }
    }
}
