/*
 * Pairs the guide screen's view and presenter: the presenter's getGuideList fetches entries and
 * reports them through the view's onLoadGuideList.
 */
package com.talvira.personcenter.view.guide;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.personcenter.viewModel.GuideViewModel;

import java.util.List;

public interface GuideContract {

    interface IView extends IBaseView {

        void onLoadGuideList(List<GuideViewModel> data);
    }

    interface IPresenter extends IBasePresenter {


        void getGuideList();

    }
}
