/*
 * Pairs the withdrawal screen with its presenter. The view adds nothing to IBaseView, and the
 * presenter adds a single call that submits a withdrawal.
 */
package com.talvira.personcenter.view.personInfo.wallet.cash;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

/*
* 文件名字：CashContract
* 使用描述：提现契约
*/
public interface CashContract {
    interface IView extends IBaseView {
    }

    interface IPresenter extends IBasePresenter {
        /**
         * 申请提现
         *
         * @param fee
         */
        void addCashOrder(long id, String fee);

    }
}
