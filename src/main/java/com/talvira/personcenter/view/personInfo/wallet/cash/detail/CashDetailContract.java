/*
 * Declares the view and presenter types for the withdrawal detail screen. Neither one adds any
 * method to its base interface.
 */
package com.talvira.personcenter.view.personInfo.wallet.cash.detail;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

/*
* 文件名字：CashDetailContract
* 使用描述：提现详情契约
*/
public interface CashDetailContract {
    interface IView extends IBaseView {

    }

    interface IPresenter extends IBasePresenter {

    }
}
