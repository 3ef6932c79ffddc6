/*
 * Declares the presenter calls that reload or extend the user's shared-case list, and the view
 * callbacks that receive a fresh first page or an appended page with a flag telling whether more
 * pages may follow.
 */
package com.talvira.health.circle.view.main.main.myShareCollection.myShare;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.GroupShareViewModel;

import java.util.List;

public interface MyShareContract{
    interface IPresenter extends IBasePresenter{
        void refreshShare();
        void loadMoreShare();
    }

    interface IView extends IBaseView {
        void onGetMyShareData(List<GroupShareViewModel> list);
        void onLoadMoreShare(List<GroupShareViewModel> list, boolean hanMore);
    }
}
