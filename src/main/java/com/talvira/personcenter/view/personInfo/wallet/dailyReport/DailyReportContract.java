/*
 * Pairs the daily report screen with its presenter: the view asks getCountData for the date string
 * the activity holds and gets the four chart totals back through onGetCountData.
 */
package com.talvira.personcenter.view.personInfo.wallet.dailyReport;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

public interface DailyReportContract {
    interface IView extends IBaseView{
        /**
         * 获得日统计数据
         * @param model model数据
         */
        void onGetCountData(DailyReportCountModel model);
    }
    interface IPresenter extends IBasePresenter{
        /**
         * 获得日统计数据
         * @param date 日期
         */
        void getCountData(String date);
    }
}
