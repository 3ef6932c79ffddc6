/*
 * Fetches wallet data as one chained Rx request: first the yearly amounts for the chosen mode and
 * year, then the recent bills, then the wallet summary. Each result is handed to the view as soon
 * as its stage completes, before the next request starts. The whole chain is added to
 * mCompositeSubscription inherited from BasePresenter.
 */
package com.talvira.personcenter.view.personInfo.wallet;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.model.BillEntity;
import com.talvira.personcenter.model.WalletInfoEntity;
import com.talvira.personcenter.network.Request;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 功能:钱包
 */
public class WalletPersenter extends BasePresenter<WalletContract.IView> implements WalletContract.IPresenter {
    public WalletPersenter(WalletContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    /**
     * The mode is sent as 1 for payout and 0 for income, together with the view model's year
     * string.
     */
    @Override
    public void initBillData(WalletChartViewModel walletChartViewModel) {

        // Loads the yearly chart data, then the recent bills, then the wallet info, in sequence
        mCompositeSubscription.add(
                Request.getPersonCenterApi()
                        .getYearBill(walletChartViewModel.isPay() ? 1 : 0, walletChartViewModel.getYear())
                        .compose(RxSchedulersHelper.handleResult())
                        .flatMap(new Func1<List<Float>, Observable<List<BillEntity>>>() {
                            @Override
                            public Observable<List<BillEntity>> call(List<Float> data) {
                                // The chart is updated before the bills request begins, so a
                                // failure in a later stage still leaves the chart showing the new
                                // data.
                                mView.onInitMonthData(data);
                                return Request.getPersonCenterApi()
                                        .getNearbyBills().compose(RxSchedulersHelper.handleResult());
                            }
                        })
                        .flatMap(new Func1<List<BillEntity>, Observable<WalletInfoEntity>>() {
                            @Override
                            public Observable<WalletInfoEntity> call(List<BillEntity> billEntities) {
                                // The bills reach the view before the wallet info request starts;
                                // the summary arrives last, through the subscriber.
                                mView.onInitBills(billEntities);
                                return Request.getPersonCenterApi().getWalletInfo().compose
                                        (RxSchedulersHelper.handleResult());
                            }
                        }).subscribe(new EHSubscriber<WalletInfoEntity>(mView) {
                    @Override
                    public void onNextAction(WalletInfoEntity data) {
                        mView.onInitWallet(data);
                    }

                    // An error in any stage ends the chain and skips the later stages; this
                    // override itself leaves the view unchanged.
                    @Override
                    public void onErrorAction(Throwable e) {

                    }
                })


        );

    }
}
