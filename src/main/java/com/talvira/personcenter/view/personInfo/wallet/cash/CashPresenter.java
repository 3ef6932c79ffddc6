package com.talvira.personcenter.view.personInfo.wallet.cash;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.network.Request;

import java.math.BigDecimal;

import rx.Subscriber;

/*
* 文件名字：CashPresenter
* 使用描述：提现业务层
*/
public class CashPresenter extends BasePresenter<CashContract.IView> implements CashContract.IPresenter {
    public CashPresenter(CashContract.IView iView) {
        super(iView);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void addCashOrder(long id, String fee) {
        // Going through BigDecimal normalises the text: "100" becomes "100.0" and "100.50" becomes
        // "100.5". All significant digits are kept and the text stays in plain notation.
        BigDecimal f = new BigDecimal(fee.trim()).stripTrailingZeros();
        if (f.scale() < 1) f = f.setScale(1);
        String str = f.toPlainString();
        mCompositeSubscription.add(
                Request.getPersonCenterApi().addCashOrder(id, str)
                        .compose(RxSchedulersHelper.handleResult())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure is shown as an error. The screen is left as it is.
                                e.printStackTrace();
                                mView.showError("申请提现失败");
                            }

                            @Override
                            public void onNext(String result) {
                                // On success the progress indicator is closed, a message is shown
                                // and the screen is left.
                                mView.dismissProgress();
                                mView.showSuccess("申请提现成功");
                                mView.goBack();
                            }
                        })
        );
    }
}
