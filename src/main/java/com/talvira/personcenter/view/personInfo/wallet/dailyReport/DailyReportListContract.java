/*
 * Pairs one daily report page with its presenter: the page asks getCountData for a DailyReportType
 * and a date, and the matching entries come back as a list through onGetCountData.
 */
package com.talvira.personcenter.view.personInfo.wallet.dailyReport;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

import java.util.List;

public interface DailyReportListContract {
    interface IView extends IBaseView{
        /**
         * 获得日统计数据
         * @param models 数据
         */
        void onGetCountData(List<DailyReportListModel> models);
    }
    interface IPresenter extends IBasePresenter{
        /**
         * 获得日统计数据
         * @param type 哪种类型的统计
         * @param date 日期
         */
        void getCountData(DailyReportType type, String date);
    }
}
