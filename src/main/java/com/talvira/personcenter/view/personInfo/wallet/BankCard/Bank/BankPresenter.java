/*
 * Loads the bank list from the person-center API for the bank picker. getBanks subscribes to the
 * request after RxSchedulersHelper.handleResult is applied. It passes each emitted list to the
 * view's onGetBanks and shows an error message on failure.
 */
package com.talvira.personcenter.view.personInfo.wallet.BankCard.Bank;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.model.BankEntity;
import com.talvira.personcenter.network.Request;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class BankPresenter extends BasePresenter<BankContract.IView> implements BankContract.IPresenter {

    public BankPresenter(BankContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void getBanks() {
        Subscription subscription = Request.getPersonCenterApi()
                .getBanks()
                .compose(RxSchedulersHelper.<List<BankEntity>>handleResult())
                .subscribe(new Subscriber<List<BankEntity>>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure onGetBanks is never called, so the list keeps its previous
                        // contents.
                        mView.showError("数据加载失败");

                    }

                    @Override
                    public void onNext(List<BankEntity> bankEntities) {
                        mView.onGetBanks(bankEntities);
                    }
                });

        // Kept in the composite subscription that BasePresenter holds alongside the presenter's
        // other requests.
        mCompositeSubscription.add(subscription);
    }
}
