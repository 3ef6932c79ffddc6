/*
 * Links the bill screen to its presenter: the presenter fetches one month's entries by year and
 * month (1 to 12 in the shown callers), and the view receives the list through onGetMonthBill.
 */
package com.talvira.personcenter.view.personInfo.wallet.bill;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.personcenter.model.BillEntity;

import java.util.List;

public interface BillContract {
    interface IView extends IBaseView{
        void onGetMonthBill(List<BillEntity> entity);
        void showEmptyLayout();
    }
    interface IPresenter extends IBasePresenter{
        void getMonthBill(int year,int month);
    }
}
