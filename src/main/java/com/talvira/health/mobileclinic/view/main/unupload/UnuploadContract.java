/*
 * Pairs the waiting-list view and presenter: the presenter loads rows filtered by a keyword and
 * hands them back through the view's completion callback.
 */
package com.talvira.health.mobileclinic.view.main.unupload;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

import java.util.List;

public interface  UnuploadContract {

    interface IView extends IBaseView

    {

        /**
         *获取数据完成后返回数据
         * @param list
         */
        void onGetUnuploadDataComplite(List<MainPagerModel> list);
    }

    interface IPresenter extends IBasePresenter {

        void getUnuploadData(String keyword);
    }
}
