/*
 * Runs the bank card requests for BankCardActivity against the person-center API, each passed
 * through RxSchedulersHelper.handleResult. getMyBankCards hands the loaded list to the view, or
 * null on failure so the screen empties the list and stops refreshing. deleteBankCard removes a
 * card by id and, on success, tells the view which position to drop.
 */
package com.talvira.personcenter.view.personInfo.wallet.BankCard;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.model.BankCardEntity;
import com.talvira.personcenter.network.Request;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class BankCardPresenter extends BasePresenter<BankCardContract.IView> implements BankCardContract.IPresenter {

    public BankCardPresenter(BankCardContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void getMyBankCards() {


        Subscription subscription = Request.getPersonCenterApi()
                .getMyBankCards()
                .compose(RxSchedulersHelper.<List<BankCardEntity>>handleResult())
                .subscribe(new Subscriber<List<BankCardEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        // Passing null lets the view end its refresh through the same path as a
                        // success; the adapter counts a null list as zero rows.
                        mView.onGetMyBankCards(null);

                    }

                    @Override
                    public void onNext(List<BankCardEntity> bankCardEntities) {
                        // dismissProgress is called only on success; the error path does not call
                        // it.
                        mView.dismissProgress();
                        mView.onGetMyBankCards(bankCardEntities);
                    }

                });

        mCompositeSubscription.add(subscription);
    }

    @Override
    public void deleteBankCard(String id, final int position) {

        Subscription subscription = Request.getPersonCenterApi()
                .deleBankCard(id)
                .compose(RxSchedulersHelper.<String>handleResult())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed delete shows an error. The row stays.
                        e.printStackTrace();
                        mView.showError("删除失败");
                    }

                    @Override
                    public void onNext(String s) {
                        mView.showSuccess("删除成功");
                        mView.onDeleteBankCardComplete(position);
                    }
                });

        mCompositeSubscription.add(subscription);

    }


}
