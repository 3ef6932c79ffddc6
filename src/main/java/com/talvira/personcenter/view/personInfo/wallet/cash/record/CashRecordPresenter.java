/*
 * Loads one year's withdrawal records from the person-center API and turns them into the flat list
 * the adapter draws. For each month that list holds a header row with the month's fee total,
 * followed by that month's record rows. On success the result reaches the view through
 * onGetCashRecords; on failure the view gets a fixed message through showError. The request's
 * subscription is kept in mCompositeSubscription.
 */
package com.talvira.personcenter.view.personInfo.wallet.cash.record;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.model.CashRecordEntity;
import com.talvira.personcenter.network.Request;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class CashRecordPresenter extends BasePresenter<CashRecordContract.IView> implements CashRecordContract.IPresenter {

    public CashRecordPresenter(CashRecordContract.IView view){
        super(view);
    }
    @Override
    public void onResume() {

    }

    @Override
    public void getCashRecords(int year) {
        // Each call starts its own request, so if two years are requested back to back, the view
        // shows whichever result arrives last.
        mCompositeSubscription.add(Request.getPersonCenterApi()
                .getCashOrderList(year)
                .compose(RxSchedulersHelper.<List<CashRecordEntity>>handleResult())
                .flatMap(new Func1<List<CashRecordEntity>, Observable<List<CashRecordViewModel>>>() {
                    @Override
                    public Observable<List<CashRecordViewModel>> call(List<CashRecordEntity> entities) {
                        List<CashRecordViewModel> list = new ArrayList<>();
                        // Month groups come out in the order their first record arrives (newest
                        // first from the server). Within a group, records keep the server order.
                        HashMap<String, List<CashRecordViewModel>> hashMap = new LinkedHashMap<>();
                        for (CashRecordEntity cashRecordEntity : entities) {
                            // The month key is the first seven characters of the creation time, so
                            // "2017-03-15 10:20" falls under "2017-03". A time shorter than seven
                            // characters throws here, and RxJava passes that to onError.
                            String title = cashRecordEntity.getCreateTime().substring(0,7);
                            List<CashRecordViewModel> viewModels;
                            if(hashMap.containsKey(title)){
                                viewModels = hashMap.get(title);
                            } else {
                                viewModels = new ArrayList<>();
                                hashMap.put(title, viewModels);
                            }
                            CashRecordViewModel viewModel = new CashRecordViewModel();
                            viewModel.setItemViewType(CashRecordViewModel.ItemType);
                            viewModel.setEntity(cashRecordEntity);
                            viewModels.add(viewModel);
                        }
                        //分组加标题
                        for (String title : hashMap.keySet()) {
                            List<CashRecordViewModel> thisMonthBills = hashMap.get(title);
                            BigDecimal num = BigDecimal.ZERO;
                            for (CashRecordViewModel viewModel : thisMonthBills) {
                                // BigDecimal keeps the sum of the trimmed fee strings exact:
                                // "10.50" plus "3" gives 13.50. A fee that is not a number throws
                                // and ends in onError.
                                num = num.add(new BigDecimal(viewModel.getEntity().getFee().trim()));
                            }
                            CashRecordViewModel viewModel = new CashRecordViewModel();
                            viewModel.setItemViewType(CashRecordViewModel.HeaderType);
                            // With that total the header reads "2017-03提现:13.50". toPlainString
                            // keeps the number out of exponent notation.
                            viewModel.setTitle(title + "提现:"+ num.toPlainString());
                            list.add(viewModel);
                            //添加所有月份数据
                            list.addAll(thisMonthBills);
                        }
                        // An empty server list yields an empty list here, which clears the screen
                        // when it reaches the view.
                        return Observable.just(list);
                    }
                })
                .subscribe(new Subscriber<List<CashRecordViewModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is fixed; the cause in e is not shown.
                        mView.showError("数据加载失败");
                    }

                    @Override
                    public void onNext(List<CashRecordViewModel> viewModels) {
                        // Only a successful result reaches the view. onError shows an error, and the
                        // list keeps its previous content.
                        mView.onGetCashRecords(viewModels);
                    }
                })
        );
    }
}
