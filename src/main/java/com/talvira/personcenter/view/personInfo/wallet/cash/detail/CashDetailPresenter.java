/*
 * Presenter for the withdrawal detail screen. It passes the view to BasePresenter, does nothing on
 * resume and makes no requests.
 */
package com.talvira.personcenter.view.personInfo.wallet.cash.detail;

import com.talvira.framework.base.BasePresenter;

/*
* 文件名字：CashDetailPresenter
* 使用描述：提现详情业务层
*/
public class CashDetailPresenter extends BasePresenter<CashDetailContract.IView> implements CashDetailContract.IPresenter {
    public CashDetailPresenter(CashDetailContract.IView iView) {
        super(iView);
    }

    @Override
    public void onResume() {

    }
}
